package solt.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import solt.util.ByteArray;

/**
 * Copies a stream to a console line by line. Run it on its own thread and stop it with kill().
 */
public class InputStreamMonitor implements Runnable
{
	private volatile DataInputStream		dataInputStream;
	private volatile boolean	bLife;
	
	private ConsoleInterface	console;
	
	
	
	public InputStreamMonitor( InputStream in, ConsoleInterface console )
	{
		super();
		dataInputStream = new DataInputStream( in );
		this.console = console;
		bLife = true;
	}
	
	
	/**
	 * Nulls the stream after closing it, so a second call does nothing.
	 */
	public synchronized void	close()
	{
		try
		{
			if( dataInputStream!=null )
			{
				dataInputStream.close();
				dataInputStream = null;
			}
		}
		catch( Throwable ex )
		{
			console.println( ex.toString() );
		}

	}
	
	
	/**
	 * Called once the process has ended: reading then goes on only while bytes are already
	 * waiting, so nothing the process wrote is lost and a pipe held by another program does not
	 * keep the reader. Only checked between reads, so a blocked read returns first.
	 */
	public void	kill()
	{
		bLife = false;
	}


	/* Thread */
	public void run()
	{
		final int	BUFSIZE = 254;
		int			n;
		int			length;
		byte[]		buffer	= new byte[ BUFSIZE ];
		ByteArray	out		= new ByteArray( 1024 );		
		String		s;
		String		line;
		int			from;
		int			to;
		copying:
		{
			// read from processing-stream.
			try
			{
				n = dataInputStream.read( buffer );
			}
			catch( Exception ex )
			{
				console.print( ex.toString() );
				break copying;
			}
			// Ends at end of stream (-1), on a zero-byte read, or after kill() once no bytes wait.
			while( n>0 )
			{
				out.append( buffer, n );
				s		= new String( out.getBytes(), 0, out.length() );
				length	= 0;
				from	= 0;
				to		= 0;
				// print every complete line and keep the rest buffered.
				do
				{
					// Each search starts after the previous newline, and each printed line keeps
					// its trailing 0x0a.
					to = s.indexOf( 0x0a, from );
					if( to>=0 )
					{
						line	= s.substring( from, (to+1) );
						from = (to+1);
						console.print( line );
						// Counted in bytes, because out is a byte buffer and bytes differ from
						// chars in multibyte text.
						length += line.getBytes().length;
					}
				}
				while( to>=0 );
				// Drops the printed lines and keeps an unterminated tail for the next read.
				out.cut( 0, length );
				// read again from stream.
				try
				{
					if( bLife || dataInputStream.available()>0 )
						n = dataInputStream.read( buffer );
					else
						break;
				}
				catch( IOException ex )
				{
					console.println( ex.toString() );
					break copying;
				}				
			}
			// A final line with no newline is flushed here.
			if( out.length()>0 )
			{
				s = new String( out.getBytes(), 0, out.length() );
				console.println( s );
			}
		}
		// exit
		close();
	}



//end of class
}
