/*
 * Runs one external command at a time on its own thread, relaying the child's standard output and
 * error to consoles and reporting start, end and failures. exec starts run in a fresh thread
 * group. run spawns the process, sends START to listeners and registers the process in a static
 * set read by hasRunningProcess. It then starts two InputStreamMonitor threads, waits for the exit
 * value, cleans up and sends END. The command, and optionally an environment, must be set before
 * exec, and a manager can run again once its previous run has finished.
 */
package solt.process;

import java.io.OutputStream;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import solt.io.ConsoleInterface;
import solt.io.DefaultConsole;
import solt.io.InputStreamMonitor;

/**
 * 子プロセス作成クラス.
 */
public class ChildProcessManager implements Runnable {
		
	/**
	 * Gotten message when child process ends by an Exception.
	 */
	public static final int BREAK_BY_EXCEPTION = -999;
	
	//child process event
	public static final int START = 0;
	/**
	 * Event codes for sendMessage; any other value notifies no one.
	 */
	public static final int END = 1;
	
	/**
	 * Processes currently running across all managers, always accessed under its own lock.
	 */
	private static HashSet childProcesses = new HashSet();
	
	/**
	 * Set only from spawn until the finally block of run clears it.
	 */
	protected Process childprocess;
	/**
	 * Non-null from exec until run finishes, which is what exec checks to refuse a second start.
	 */
	protected ThreadGroup threadGroup;
	protected Thread mainThread;
	protected InputStreamMonitor errorMonitor;
	protected InputStreamMonitor outMonitor;
	
	protected ExecCommandInterface command;
	protected EnvVariableInterface envVar;
	protected ConsoleInterface mng_console;
	protected ConsoleInterface out_console;
	protected ConsoleInterface err_console;
	    
	protected Integer iExitValue;
	
	protected HashSet listeners;
	
	// コンストラクタ
	
	public ChildProcessManager() {
		this(null, null
				, new DefaultConsole(), new DefaultConsole(), new DefaultConsole());
	}
	
	public ChildProcessManager(ConsoleInterface mng_console
			, ConsoleInterface out_console, ConsoleInterface err_console) {
		this(null, null, mng_console, out_console, err_console);
	}
	
	public ChildProcessManager(ExecCommandInterface command, EnvVariableInterface envVar
			, ConsoleInterface mng_console
			, ConsoleInterface out_console, ConsoleInterface err_console) {
		
	    this.command = command;
	    this.envVar = envVar;
	    this.mng_console = mng_console;
	    this.out_console = out_console;
	    this.err_console = err_console;
	    
	    
	    listeners = new HashSet();
	}

	/**
	 * ChildProcessListenerを追加します.
	 */
	public void addChildProcessListener(ChildProcessListener listener) {
		// A HashSet, so adding the same listener twice keeps one entry.
		listeners.add(listener);
	}
	
	private static void beginProcess(Object process) {
		synchronized(childProcesses) {
			childProcesses.add(process);
		}
	}
	
	/**
	 * 子プロセスを終了させます.
	 */
	public void breakChildProcess() {
		// No-op before start or after the end. After destroy, waitFor returns normally, so the
		// recorded exit value is the killed process's own code, not BREAK_BY_EXCEPTION. The field
		// is read once, since the process thread clears it when the process ends.
		Process process = childprocess;
		if(process == null) {
			return;
		}
		
		// Reported before destroy, so the END message that destroy brings comes after it.
		onBreak();
		process.destroy();
	}
	
	private static void endProcess(Object process) {
		synchronized(childProcesses) {
			childProcesses.remove(process);
		}
	}
	
	/**
	 * 子プロセスを作成します.
	 */
	public ThreadGroup exec() {
		// Returns null instead of starting while a run is in progress.
		if(threadGroup != null) {
			return null;
		}

		// Group named "CHILD_PROCESS<current date>"; the reader threads started by run join it.
		threadGroup = new ThreadGroup(new StringBuffer("CHILD_PROCESS<").append((new Date()).toString()).append(">").toString());
	    mainThread = new Thread(threadGroup, this);
	    mainThread.start();
	    return threadGroup;
	}
		
	/**
	 * 子プロセスを作成します.
	 * @param command プロセスを作成する元定義.
	 */
	public ThreadGroup exec(ExecCommandInterface command) {
	    this.command = command;
	    
	    return this.exec();
	}
	  
	/**
	 * 終了ステータスを返します.
	 * ChildProcessの終了後以外は正しい値は返りません.
	 * @return 終了ステータス
	 *	 -999 : 起動中に例外が発生 or コマンド起動中止
	 */
	public int exitValue() {
		return iExitValue.intValue();
	}
	
	/**
	 * 仕込みをいれたメッセージを取得します.
	 */
	protected String getEditedMessage(String message) {
		// With name "javac", the message "start." becomes "javac start.".
		if(command.getName() != null) {
			return new StringBuffer(command.getName()).append(" ").append(message).toString();
		} else {
			return message;
		}
	}
	
	/**
	 * 子プロセスの出力ストリームを取り出します.
	 */
	public OutputStream getOutputStream() {
		// The child's standard input; null when no process is running.
		if(childprocess == null) {
			return null;
		}
		
		return childprocess.getOutputStream();
	}
	
	/**
	 * プロセスが動いているかどうかを返します.
	 */
	public static boolean hasRunningProcess() {
		// True if any manager has a process between its spawn and the end of its run.
		boolean result = false;
		
		synchronized(childProcesses) {
			result = !childProcesses.isEmpty();
		}
		
		return result;
	}
	
	// イベントメソッド

	/**
	 * 子プロセス起動時にイベントされます.
	 */
	protected void onBeginChildProcess() {
		mng_console.println(this.getEditedMessage("start."));
	}				
	
	/**
	 * プロセス中止時にイベントされます.
	 */
	protected void onBreak() {
		mng_console.println(this.getEditedMessage("break."));
	}
	
	/**
	 * 子プロセス終了時にイベントされます.
	 * @param exitValue 終了ステータス.
	 * @see ChildProcessListener#onEndChildProcess()
	 */
	protected void onEndChildProcess(Integer exitValue) {
		mng_console.println(this.getEditedMessage("end."));
	}

	/**
	 * プロセスが例外発生によりエラー中止時にイベントされます.
	 */
	protected void onErrorBreak() {
		mng_console.println(this.getEditedMessage("break by error."));
	}	
	
	/**
	 * ChildProcessListenerを削除します.
	 */
	public void removeChildProcessListener(ChildProcessListener listener) {
		listeners.remove(listener);
	}

    public void run() {
    	
	    // Runs before the spawn, so "start." is printed even when exec then fails.
	    onBeginChildProcess();
	    
	   	try {         	      
			 if(envVar != null) {
				 // With envVar set, the child gets only its strings as environment; otherwise it
				 // inherits this JVM's environment.
				 childprocess = Runtime.getRuntime().exec(this.command.getCommands(), this.envVar.getEnvVariables());
			 } else {
			 	childprocess = Runtime.getRuntime().exec(this.command.getCommands());
			 }
			          
			// START is sent only after a successful spawn, while END is always sent.
			sendMessage(START);
			
			beginProcess(childprocess);
			
			/*
			 * incase process takes many output data,
			 *  threads must be started for both streams
			 *  to avoid process block.
			 */
			errorMonitor = new InputStreamMonitor(childprocess.getErrorStream(), err_console);
			outMonitor = new InputStreamMonitor(childprocess.getInputStream(), out_console);
			
			Thread errorThread;
			Thread outThread;
			
			// threadGroup is null when run is called directly rather than through exec, and the
			// readers then join the caller's group.
			if(threadGroup != null) {
				errorThread = new Thread(threadGroup, errorMonitor);
				outThread = new Thread(threadGroup, outMonitor);
			} else {
				errorThread = new Thread(errorMonitor);
				outThread = new Thread(outMonitor);
			}
			
			errorThread.start();
			outThread.start();
	         
	        // Blocks this thread until the child exits.
	        iExitValue = new Integer(childprocess.waitFor());
         } catch(Exception e) {
						
			try {
				// Any failure here is printed to the manager console instead of escaping the
				// handler.
				childprocess.destroy();
			} catch(Exception e2) {
				mng_console.println(e2.toString());
			}
         
			err_console.println(e.toString());
			this.onErrorBreak();
			// BREAK_BY_EXCEPTION (-999) marks a run that failed with an exception rather than a
			// real exit code.
			iExitValue = new Integer(ChildProcessManager.BREAK_BY_EXCEPTION);
         } finally {
         	
         	// Cleared first so exec can start a new run once this one ends.
         	threadGroup = null;
         	mainThread = null;
         	
	        if(errorMonitor != null) {
	        	// Stops the reader threads whether the run ended normally or by exception.
	        	errorMonitor.kill();
				errorMonitor = null;
	        }
	        
	    	if(outMonitor != null) {
	    		outMonitor.kill();
	    		outMonitor = null;
	    	}
	    	
	    	// Removes the process so hasRunningProcess stops counting it.
	    	endProcess(childprocess);
	    	
	    	childprocess = null;
         }
	         
	     // Listeners hear END on this process thread after cleanup; then the subclass hook reports
	     // the exit value.
	     sendMessage(END);
	    
	     onEndChildProcess(iExitValue);
    }
    
    /**
     * ChildProcessListenerのonStartChildProcess,onEndChildProcessのいずれか適当のを呼び出します.
     * 要するに個々呼べば子プロセスのイベントをすべて監視してるリスナーにメッセージが行くわけです.
     */
    protected void sendMessage(int event) {
    	
    	Iterator iterator = listeners.iterator();
    	
    	// Listeners are called on the calling thread in HashSet order, which is unspecified.
    	switch(event) {
    		
    		case START :
    			while(iterator.hasNext()) {
    				((ChildProcessListener)iterator.next()).onStartChildProcess();
    			}
    			break;
    			
    		case END :
    			while(iterator.hasNext()) {
	    			((ChildProcessListener)iterator.next()).onEndChildProcess();
    			}
    			break;
    	}
    }

	// Setter
	
	public void setCommand(ExecCommandInterface command) {
	    // Takes effect on the next run; command, envVar and the out and error consoles are read
	    // when run spawns the process.
	    this.command = command;
	}
	
	public void setEnvVar(EnvVariableInterface envVar) {
		this.envVar = envVar;
	}
	
	public void setErrorConsole(ConsoleInterface err_console) {
		this.err_console = err_console;
	}
	
	public void setMngConsole(ConsoleInterface mng_console) {
		this.mng_console = mng_console;
	}
	
	public void setOutConsole(ConsoleInterface out_console) {
		this.out_console = out_console;
	}
}
