/*
 * Holds application-wide settings: a static table of string properties filled once at class load,
 * plus per-instance state for the current project and a safety-mode flag. Other classes read the
 * properties through getProperty, including the project file path built from the working
 * directory.
 */
package solt.jc;

import java.util.HashMap;

import solt.jc.project.JcProject;

/**
 *  $JcApplicationInfo.java$
 */
public class JcApplicationInfo
{

	private JcProject		project;
	private boolean		bSafetyMode;
	
	// for external use
	private static HashMap	properties;
	
	
	static	// class initializer
	{
		properties = new HashMap();
		
		/* Just for application information. */
		//--------------------------------------------
		// title
		properties.put( "winona.title", "Winona" );
		// version
		properties.put( "winona.version", "β0.7" );
		// release date
		properties.put( "winona.date", "2000.09.22" );
		// author
		properties.put( "winona.author", "A.Writer" );
		// mail address
		properties.put( "winona.mail", "author@mail.example" );
		// project file name.
		String pfn;
		// Adds a separator only when user.dir lacks a trailing one: /home/u becomes
		// /home/u/winona.prj, while a root such as / becomes /winona.prj.
		if( System.getProperties().getProperty("user.dir").endsWith( System.getProperties().getProperty("file.separator") ) )
			pfn = new StringBuffer(System.getProperties().getProperty("user.dir")).append( "winona.prj" ).toString();
		else
			pfn = new StringBuffer(System.getProperties().getProperty("user.dir")).append( System.getProperties().getProperty("file.separator") ).append("winona.prj").toString();
		properties.put( "winona.filename.prj", pfn );
		//--------------------------------------------
	}
	
	
	public JcApplicationInfo()
	{
		project = new JcProject();
		// Safety mode starts on for each new instance.
		bSafetyMode = true;
	}
	
	
	public JcProject getProjectInfo()	{	return project;			}
	
	public static String getProperty( String key )
	{
		Object obj = properties.get( key );
		// Missing keys and non-String values both return null.
		if( obj instanceof String )
			return (String)obj;
		return null;
	}
	
	public boolean	isSafetyMode()		{	return bSafetyMode;		}
	
	public void setProjectInfo( JcProject project )	{	this.project = project;	}
	
	public void	setSafetyMode( boolean bSafetyMode )	{	this.bSafetyMode = bSafetyMode;	}


}



//end of class
