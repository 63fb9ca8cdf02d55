package solt.io;

/**
 * Sink for status and process output; implementations may ignore clear.
 */
public interface ConsoleInterface
{
	void	clear();
	void	print( Object s );
	void	println( Object s );
	
}



//end of interface
