/*
 * Panel for running a batch file from the project as a child process and talking to it. The user
 * picks a batch file and starts it through a ChildProcessManager, which is given the two halves of
 * the split console. The user can then send a zero byte or a break byte to the child's input. The
 * manager calls onStartChildProcess and onEndChildProcess back, which toggle the buttons and open
 * or drop the stream to the child. A non-null tg marks a batch as running, so only one runs at a
 * time.
 */
package solt.jc.batch;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.DataOutputStream;
import java.io.OutputStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import solt.io.ConsoleInterface;
import solt.jc.JcApplicationInfo;
import solt.jc.project.JcFile;
import solt.process.ChildProcessListener;
import solt.process.ChildProcessManager;
import solt.process.DefaultExecCommand;
import solt.view.OutErrConsolePanel;
import solt.view.YesCancelConfirmDialog;
import solt.view.event.SelectableInterface;
import solt.view.layout.BasicPanelLayout;

/**
 *  $BatchMainPanel.java$
 */
public class BatchMainPanel extends JPanel implements SelectableInterface, ChildProcessListener
{
		// just for application.
	public static final int BREAK_SIGNAL		= 0x03;		// end of text.
	
	protected ConsoleInterface		console;
	protected JcApplicationInfo		info;
	
	protected OutErrConsolePanel	batchConsole;
	
	protected JComboBox			cboBatch;
	protected JButton				btnExecBatch;
	protected JButton				btnKickBatch;
	protected JButton				btnBreakBatch;
	
	protected ComboListener		comboListener;
	
	/**
	 * True until the first onSelected call, so the console divider is centred only once.
	 */
	protected boolean				bFirst;
	protected DataOutputStream	dos;			// for piped-stream.
	protected ThreadGroup		tg;				// lookup batch-process.

	protected ChildProcessManager	processManager;	// manager of child-process.
	
	
	
	/**
	 *  constructor.
	 */
	public BatchMainPanel( ConsoleInterface console, JcApplicationInfo info )
	{
		super( new BasicPanelLayout(40,0) );
		this.console = console;
		this.info = info;
		bFirst = true;
		tg = null;

		cboBatch		= new JComboBox();
		btnExecBatch	= new JButton("DO BATCH");
		btnKickBatch	= new JButton("KICK");
		btnBreakBatch	= new JButton("TRY TO BREAK");
		btnExecBatch.addActionListener( new ButtonListener() );
		btnKickBatch.addActionListener( new ButtonListener() );
		btnBreakBatch.addActionListener( new ButtonListener() );
		btnExecBatch.setEnabled( true );
		btnKickBatch.setEnabled( false );
		btnBreakBatch.setEnabled( false );
		JPanel pnlKick = new JPanel( new GridLayout(1,3) );
		pnlKick.add( btnExecBatch );
		pnlKick.add( btnKickBatch );
		pnlKick.add( btnBreakBatch );
		JPanel	pnlBatch = new JPanel();
		pnlBatch.setLayout( new GridLayout(2,2) );
		pnlBatch.setBorder( new EtchedBorder() );
		pnlBatch.add( new JLabel("BatchFile") );
		pnlBatch.add( new JLabel("") );
		pnlBatch.add( cboBatch );
		pnlBatch.add( pnlKick );
		
		batchConsole	= new OutErrConsolePanel();

		this.add( "HEAD", pnlBatch );
		this.add( "BODY", batchConsole );
		
		// The manager is handed the out and err halves of batchConsole along with the status
		// console, and this panel registers for its start and end callbacks.
		processManager = new ChildProcessManager( this.console, batchConsole.getOutConsole(), batchConsole.getErrConsole() );
		processManager.addChildProcessListener( this );
		
		comboListener = new ComboListener();
		cboBatch.addItemListener( comboListener );
	}
	
	
	
	
	/**
	 * After confirmation, sends BREAK_SIGNAL (0x03) to the child's input, then has the manager
	 * break the process. A failed write is ignored, and the process is broken all the same.
	 */
	protected void breakBatch()
	{
		// No stream means no batch is running or the manager gave no output stream, so there is
		// nothing to send the signal to.
		if( dos==null )
			return;
		String title = new StringBuffer( "Message from " ).append( JcApplicationInfo.getProperty( "winona.title" ) ).toString();
		if( YesCancelConfirmDialog.showDialog( title, new String[]{ "Break batch process?", "Maybe arise trouble..." } ) != YesCancelConfirmDialog.YES_OPTION )
			return;				
		try
		{
			dos.write( BREAK_SIGNAL );
			dos.flush();
		}
		catch( Exception ex ){}
		processManager.breakChildProcess();
		return;
	}
	
	
	protected void execBatch()
	{
		// A batch counts as running until onEndChildProcess clears tg, so a second start is
		// refused.
		if( tg!=null )
			return;
		// The empty placeholder item added by onSelected fails this check and leads to the prompt.
		if( cboBatch.getSelectedItem() instanceof JcFile )
		{
			JcFile jFile = (JcFile)cboBatch.getSelectedItem();
			batchConsole.getOutConsole().clear();
			batchConsole.getErrConsole().clear();
			DefaultExecCommand dec = new DefaultExecCommand( jFile.getFullPath(), new StringBuffer( "Batch<" ).append( jFile.getName() ).append( ">" ).toString() );
			tg = processManager.exec( dec );
		}
		else
			console.println( "Select something batchfile." );
		return;
	}
	
	
	protected void kickBatch()
	{
		if( dos==null )
			return;
		try
		{
			// Sends one zero byte to the child's input and flushes it at once; write errors are
			// dropped.
			dos.write( 0 );
			dos.flush();
		}
		catch( Exception ex ){}
		return;
	}
	
	
	public void onChangeBatch()
	{
		// Stores the choice in the project, so the next onSelected call can restore it.
		info.getProjectInfo().setSelectedBatch( cboBatch.getSelectedItem() );
	}
	
	
	/* SelectableInterface */
	public void onSelected()
	{
		console.clear();
		if( bFirst )
			batchConsole.setDividerLocation( 0.5 );
		bFirst = false;
		// The listener is detached while refilling, because adding the first item to an empty
		// combo box selects it and would otherwise overwrite the stored batch choice.
		cboBatch.removeItemListener( comboListener );
		cboBatch.removeAllItems();
		Object[] bFiles = info.getProjectInfo().getBatchFiles();
		for( int i=0; i<bFiles.length; i++ )
			cboBatch.addItem( bFiles[i] );
		// An empty string keeps the combo box non-empty when the project has no batch files.
		if( bFiles.length==0 )
			cboBatch.addItem( "" );
		// Reattached first, so restoring the stored selection also passes through onChangeBatch.
		cboBatch.addItemListener( comboListener );
		cboBatch.setSelectedItem( info.getProjectInfo().getSelectedBatch() );
	}
	
	
	/* ChildProcessListener */
	public void onEndChildProcess()
	{
		btnExecBatch.setEnabled( true );
		btnKickBatch.setEnabled( false );
		btnBreakBatch.setEnabled( false );
		if( dos!=null )
		{
			try
			{
				// Closing dos also closes the underlying stream from the manager; errors are
				// dropped because the process is already over.
				dos.close();
			}
			catch( Exception ex ){}
			dos = null;
		}
		tg = null;
		return;
	}
	
	
	public void onStartChildProcess()
	{
		btnExecBatch.setEnabled( false );
		btnKickBatch.setEnabled( true );
		btnBreakBatch.setEnabled( true );
		// Cleared first, so when the manager has no output stream, KICK and TRY TO BREAK stay
		// enabled but do nothing.
		dos = null;
		OutputStream os = processManager.getOutputStream();
		if( os==null )
			return;
		dos = new DataOutputStream( os );
	}



	class ButtonListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			if( e.getSource()==btnExecBatch )
				execBatch();
			else if( e.getSource()==btnKickBatch )
				kickBatch();
			else if( e.getSource()==btnBreakBatch )
				breakBatch();
		}
	}


	class ComboListener implements ItemListener
	{
		public void itemStateChanged( ItemEvent e )
		{
			if( e.getStateChange()==ItemEvent.SELECTED )
				onChangeBatch();
		}
	}


//end of class
}
