/*
 * Reads and writes a single serialized Java object to a file named by a File or a path string.
 * Each public method opens the file stream and hands it to a protected helper that closes it in a
 * finally block. That helper calls the protected overload that does the object stream work.
 */
package solt.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;

public class ObjectFileStream
{
	protected ConsoleInterface	console;
	
	
	public Object read( File file ) throws OptionalDataException, ClassNotFoundException, IOException
	{
		return readAutoStreamClose( new FileInputStream(file) );
	}
	
	
	/**
	 * Wraps the given stream in an ObjectInputStream and returns the first object it holds;
	 * closing the stream is left to the caller.
	 */
	protected Object read( FileInputStream fis ) throws OptionalDataException, ClassNotFoundException, IOException
	{
		return ( new ObjectInputStream(fis) ).readObject();
	}
	
	
	public Object read( String name ) throws OptionalDataException, ClassNotFoundException, IOException
	{
		return readAutoStreamClose( new FileInputStream(name) );
	}
	
	

	protected Object readAutoStreamClose( FileInputStream fis ) throws OptionalDataException, ClassNotFoundException, IOException
	{
		try
		{
			return read( fis );
		}
		catch( OptionalDataException ex )
		{
			throw ex;
		}
		catch( ClassNotFoundException ex )
		{
			throw ex;
		}
		catch( IOException ex )
		{
			throw ex;
		}
		finally
		{
			// Runs on success and on any exception, so the file handle is released before the
			// exception reaches the caller.
			fis.close();
		}
	}




	public void write( File file, Object obj ) throws IOException
	{
		writeAutoStreamClose( new FileOutputStream( file ), obj );
	}
	
	
	protected void write( FileOutputStream fos, Object obj ) throws IOException
	{
		ObjectOutputStream oos = new ObjectOutputStream( fos );
		oos.writeObject( obj );
		// Pushes the object stream's buffered bytes into fos before writeAutoStreamClose closes
		// it.
		oos.flush();
		
	}
	
	
	public void write( String name, Object obj ) throws IOException
	{
		writeAutoStreamClose( new FileOutputStream( name ), obj );
	}
	
	
	protected void writeAutoStreamClose( FileOutputStream fos, Object obj ) throws IOException
	{
		try
		{
			write( fos, obj );
		}
		catch( IOException ex )
		{
			throw ex;
		}
		finally
		{
			fos.close();
		}				
	}
	
	
	
//end of class
}
