package solt.process;

import java.util.StringTokenizer;

/**
 * ChildProcessのExecCommandのデフォルト型.
 * @see ChildProcessManager
 * @see ChildProcessManager#exec(ExecCommandInterface)
 */
public class DefaultExecCommand implements ExecCommandInterface {
    
    private String[] commands;
    private String sName;
    
    /**
     * コマンド定義を設定します.
     * 複数コマンドの設定には対応していません.
     * @param sCommand sCommand コマンドライン定義.
     */
    public DefaultExecCommand(String sCommand) {
    	this(sCommand, null);
    }
    
    /**
     * コマンド定義を設定します.
     * 複数コマンドの設定には対応していません.
     * @param sCommand sCommand コマンドライン定義.
     * @param sName このコマンドの名前.
     */
    public DefaultExecCommand(String sCommand, String sName) {
		// Splits on whitespace only, with no quoting: "javac -d out A.java" gives 4 elements, and
		// an argument containing a space cannot be passed. An empty string gives an empty array.
		StringTokenizer st = new StringTokenizer(sCommand);
	    
	    int iCount = st.countTokens();
	    this.commands = new String[iCount];
		for(int i = 0; i < iCount; i++) {
			this.commands[i] = st.nextToken();	
		}
		
		this.sName = sName;
    }
    
	public String[] getCommands() {
		return this.commands;
	}
	
	public String getName() {
		return sName;
	}
}
