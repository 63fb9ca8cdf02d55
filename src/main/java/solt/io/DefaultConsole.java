package solt.io;

/**
 *  $DefaultConsole.java$
 */
public class DefaultConsole implements ConsoleInterface
{
		// function which 'solt.io.ConsoleInterface' has.
	private static ConsoleInterface		console = null;
	
	
		// constructor
	public DefaultConsole()
	{
		// Every instance delegates to one static console, created by the first constructor call
		// and reused afterwards.
		if( console==null )
			console = new SingletonDefaultConsole();
	}
	
	
	/**
	 * Does nothing, because text already written to standard output cannot be erased.
	 */
	public void clear()
	{
		
	}
	
	public void print( Object s )
	{	console.print( s );		}
	
	public void println( Object s )
	{	console.println( s );	}



	// inner class for singleton.
	class SingletonDefaultConsole implements ConsoleInterface
	{
		public void clear()
		{
			return;
		}
		/**
		 * Synchronized on the shared delegate, so each call finishes before another thread's call
		 * starts.
		 */
		public synchronized void print( Object s )
		{
			System.out.print( s );
		}
	
		public synchronized void println( Object s )
		{
			System.out.println( s );
		}
		
	}	// end of [class SingletonDefaultConsole]
	
}



//end of class
