/*
 * Supplies the argument array to execute and a name prefixed to manager messages.
 */
package solt.process;

/**
 * 外部プロセス呼び出しコマンド情報取得インターフェース.
 * @see ChildProcessManager
 */
public interface ExecCommandInterface {
    
    public String[] getCommands();
    
    public String getName();
}
