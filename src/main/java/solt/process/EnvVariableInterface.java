/*
 * Supplies the environment strings a ChildProcessManager passes to Runtime.exec.
 */
package solt.process;

/**
 * 外部プロセスの環境変数取得用インターフェース.
 * @see ChildProcessManager
 */
public interface EnvVariableInterface {    
    
    public String[] getEnvVariables();
}
