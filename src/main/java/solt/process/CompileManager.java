/*
 * Child process manager for compile commands that replaces the end message with a success or
 * failure line chosen by the exit value.
 */
package solt.process;

import solt.io.ConsoleInterface;

/**
 * コンパイル用
 */
public class CompileManager extends ChildProcessManager {
		
	public CompileManager() {
		super();
	}
	
	public CompileManager(ConsoleInterface mng_console
			, ConsoleInterface out_console, ConsoleInterface err_console) {
		super(mng_console, out_console, err_console);
	}
	
	public CompileManager(ExecCommandInterface command, EnvVariableInterface envVar
			, ConsoleInterface mng_console
			, ConsoleInterface out_console, ConsoleInterface err_console) {
		super(command, envVar, mng_console, out_console, err_console);
	}
	
	protected void onEndChildProcess(Integer iExitValue) {
		// Exit value 0 prints "<name> succeed."; any other value, including BREAK_BY_EXCEPTION,
		// prints "<name> failed.", and a null name shows as "null".
		switch(iExitValue.intValue()) {
			case 0 :
				mng_console.println(new StringBuffer(String.valueOf(command.getName())).append(" succeed.").toString());
				break;
			default :
				mng_console.println(new StringBuffer(String.valueOf(command.getName())).append(" failed.").toString());
		}
	}
}
