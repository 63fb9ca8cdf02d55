/*
 * Split console panel with standard output on the left titled "Output" and errors on the right
 * titled "Error".
 */
package solt.view;

import solt.io.ConsoleInterface;

/**
 * 出力と、エラーコンソールパネル.
 */
public class OutErrConsolePanel extends TwinConsolePanel {
	
	public OutErrConsolePanel() {
		super();
	}
	
	public ConsoleInterface getErrConsole() {
		return getRightConsole();
	}	

	public ConsoleInterface getOutConsole() {
		return getLeftConsole();
	}
	
	protected String getLeftName() {
		return "Output";
	}
	
	protected String getRightName() {
		return "Error";
	}
}
