/*
 * Holds a two-slot command array with the editor in slot 0 and the file in slot 1. getCommands
 * returns that same array, and a slot stays null until its setter runs.
 */
package solt.jc.edit;

import solt.process.ExecCommandInterface;

public class EditExecCommand implements ExecCommandInterface{
	private String[] asCommands = new String[2];
	
	public EditExecCommand(){
	}

	public String[] getCommands() {
		return asCommands;
	}
	public String getName() {
		return "Editor call command";
	}
	public void setEditor(String sEditor){
		asCommands[0] = sEditor;
	}
	public void setFile(String sFile){
		asCommands[1] = sFile;
	}
}
