package solt.process;

/**
 * ChildProcessのステータスを取得するためのリスナー.
 */
public interface ChildProcessListener {
	
	/**
	 * 子プロセスの開始を通知されます.
	 */
	public void onStartChildProcess();
	/**
	 * 子プロセスの終了を通知されます.
	 */
	public void onEndChildProcess();
}
