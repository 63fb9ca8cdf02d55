/*
 * Builds the main window: a tabbed body with compile, execute, batch and config panels above a
 * status bar label. One JcApplicationInfo and one status-bar console are shared by every panel.
 * Construction loads the saved project from the project file before the panels are created.
 * Closing the window saves the project back before asking for confirmation.
 */
package solt.jc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;

import solt.io.ConsoleInterface;
import solt.io.ObjectFileStream;
import solt.jc.batch.BatchMainPanel;
import solt.jc.compile.CompileMainPanel;
import solt.jc.config.ConfigMainPanel;
import solt.jc.exec.ExecMainPanel;
import solt.jc.project.JcProject;
import solt.process.ChildProcessManager;
import solt.view.ExitConfirmDialog;
import solt.view.event.TabListener;
import solt.view.layout.BasicPanelLayout;

/**
 * $Winona.java$
 */
public class Winona extends JFrame
{

	private JPanel							pnlBasePanel;
	
	private JTabbedPane					pnlBody;
	private JLabel							lblStatus;
	
		// panels on tab.
	private CompileMainPanel			pnlCompile;
	private ConfigMainPanel				pnlConfig;
	private BatchMainPanel				pnlBatch;
	private ExecMainPanel					pnlExec;

	private ConsoleInterface				console;
	private JcApplicationInfo			info;
	

	
	/**
	 *  constructor.
	 */
	public Winona()
	{
			// frame objects.
		String title = JcApplicationInfo.getProperty( "winona.title" );
		String ver	= JcApplicationInfo.getProperty( "winona.version" );
		setTitle( new StringBuffer(title).append(" ver ").append(ver).toString() );
		Dimension size = this.getToolkit().getScreenSize();
		// Centres the 800-wide window horizontally and leaves 30 pixels below its 400-pixel
		// height; on a 1920x1080 screen it lands at x=560, y=650.
		setBounds( (size.width/2-400), (size.height-430), 800, 400 );
		lblStatus = new JLabel("");
		lblStatus.setForeground( Color.black );
		lblStatus.setBorder( new BevelBorder( BevelBorder.LOWERED ) );
		// Every panel gets this writer, so their status messages all land in lblStatus.
		console = new StatusbarWriter( lblStatus );
		info= new JcApplicationInfo();
		// Must follow the creation of info, since a loaded project is stored into it, and precede
		// the panels, which receive info.
		readProperty();
		pnlBody = new JTabbedPane();
		pnlCompile	= new CompileMainPanel( console, info );
		pnlConfig		= new ConfigMainPanel( console, info );
		pnlBatch			= new BatchMainPanel( console, info );
		pnlExec		= new ExecMainPanel( console, info );
		pnlBody.add( "COMPILE", pnlCompile );
		pnlBody.add( "EXECUTE", pnlExec );
		pnlBody.add( "BATCH", pnlBatch );
		pnlBody.add( "CONFIG", pnlConfig );
		pnlBasePanel = new JPanel( new BasicPanelLayout(0,20) );
		pnlBasePanel.add( pnlBody, "BODY" );
		pnlBasePanel.add( lblStatus, "FOOT" );

			// set objects to layout.
		getContentPane().add( pnlBasePanel );
		
			// set listeners.
		this.addWindowListener( new CloseEventListener( this ) );
		pnlBody.addChangeListener( new TabListener() );
	}



	public static void main( String s[] )
	{
		try
		{
			Winona	ss = new Winona();
			ss.start();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();	// only error information.
		}
	}



	protected void readProperty()
	{
		// With no readable project file, the default JcProject from the JcApplicationInfo
		// constructor stays in place.
		if( !new File( JcApplicationInfo.getProperty("winona.filename.prj") ).canRead() )
			return;
		try
		{
			ObjectFileStream	ipf = new ObjectFileStream();
			Object				obj = ipf.read( JcApplicationInfo.getProperty( "winona.filename.prj" ) );
			// Anything other than a JcProject in the file is ignored, leaving the default project.
			if( obj instanceof JcProject && obj!=null )
				info.setProjectInfo( (JcProject)obj );
		}
		catch( Exception ex )
		{
			// Errors while loading are shown in a dialog and startup continues with the default
			// project.
			JOptionPane.showMessageDialog( null, ex.toString() );
			return;
		}
	}



	public void start()
	{
		setVisible( true );
		console.clear();
	}



	protected void writeProperty()
	{
		try
		{
			ObjectFileStream	opf = new ObjectFileStream();
			JcProject			pi = this.info.getProjectInfo();
			opf.write( JcApplicationInfo.getProperty("winona.filename.prj"), pi );
		}
		catch( Exception ex )
		{
 			JOptionPane.showMessageDialog( null, ex.toString() );
			return;
		}
	}




	/**
	 * Console that shows only the latest message: print and println both replace the label text,
	 * and null clears it.
	 */
	class StatusbarWriter implements ConsoleInterface
	{
		JLabel		console;

		StatusbarWriter( JLabel console )
		{
			this.console = console;
		}
		
		public void clear()
		{
			console.setText( "" );
		}
		
		public void print( Object s )
		{
			if( s!=null )
				console.setText( s.toString() );
			else
				console.setText( "" );
		}
		
		public void println( Object s )
		{
			if( s!=null )
				console.setText( s.toString() );
			else
				console.setText( "" );
		}
			
	}



	static class CloseEventListener extends WindowAdapter
	{
		private final Winona		winona;
		
		CloseEventListener( Winona winona )
		{
			this.winona = winona;
		}
		
		public void windowClosing( WindowEvent e )
		{
			// Saves the project first, so it is written even if the exit is then cancelled or
			// blocked.
			winona.writeProperty();

			String title =  new StringBuffer( "Message from " ).append( JcApplicationInfo.getProperty( "winona.title" ) ).toString();
			if( ChildProcessManager.hasRunningProcess() )
			{
				// The last dialog argument is true only when safety mode is off.
				boolean	bCloseWindow = !winona.info.isSafetyMode();
				new ExitConfirmDialog(winona, title, new String[]{ "Caution!", "Some child processes are running yet.", "Please break them in right way." }, bCloseWindow ).setVisible( true );
				return;
			}
			else
				new ExitConfirmDialog(winona, title, new String[]{ new StringBuffer("Exit ").append( JcApplicationInfo.getProperty( "winona.title" ) ).append("?").toString() } ).setVisible( true );
		}	
		
	}
	
			

	


//end of class
}
