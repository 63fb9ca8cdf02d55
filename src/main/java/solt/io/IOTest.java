/*
 * Reads one serialized object from test.ofs in the working directory and prints it.
 */
package solt.io;

public class IOTest
{

	public static void main( String[] arg )
	{
		ObjectFileStream	ipf = new ObjectFileStream();
		try
		{
			System.out.println( ipf.read("test.ofs") );
		}
		catch( Exception ex )
		{
			
		}
	}

}



//end of class
