/*
 * Console whose clear, print and println calls all do nothing, discarding any output.
 */
package solt.io;

/**
 *  $DummyConsole.java$
 */
public class DummyConsole implements ConsoleInterface
{
	
	public void clear()
	{
		return;
	}
	
	public void print( Object s )
	{
		return;
	}
	
	public void println( Object s )
	{
		return;
	}
	
}




//end of class
