/*
 * Lets the user pick an exec entry of the project from a combo box and runs it as a child process,
 * either normally or under a debugger with a DebugDialog attached. ChildProcessManager runs the
 * command and calls back onStartChildProcess and onEndChildProcess. A non-null tg marks a run in
 * progress and blocks a second launch. On start the buttons are disabled and the child's input
 * stream, if there is one, goes to the debug dialog; on end the buttons are re-enabled and the
 * dialog and stream are closed and reset. onSelected refills the combo from the project each time
 * the panel is shown.
 */
package solt.jc.exec;

import java.awt.Container;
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
import solt.jc.project.JcExec;
import solt.process.ChildProcessListener;
import solt.process.ChildProcessManager;
import solt.view.OutErrConsolePanel;
import solt.view.event.SelectableInterface;
import solt.view.layout.BasicPanelLayout;

public class ExecMainPanel extends JPanel implements SelectableInterface, ChildProcessListener{
	public static final int BREAK_SIGNAL = 0x0003;		//< Control-C
	protected ConsoleInterface console;
	protected JcApplicationInfo info;
	protected OutErrConsolePanel execConsole;
	protected JComboBox cboJavaClass;
	protected JButton btnExecJavaClass;
	protected JButton btnDebugJavaClass;
	protected ComboListener comboListener;
	protected boolean bFirst;
	
	protected DataOutputStream dos;
	/**
	 * Holds the result of processManager.exec. It is non-null while a child runs and is cleared
	 * only in onEndChildProcess.
	 */
	protected ThreadGroup tg;
	/**
	 * Set only for debug runs, which lets onStartChildProcess tell a debug run from a plain one.
	 */
	protected DebugDialog debugger;
	protected ChildProcessManager processManager;
	public ExecMainPanel(ConsoleInterface console, JcApplicationInfo info){
		super(new BasicPanelLayout(40, 0));
		this.console = console;
		this.info = info;
		bFirst = true;
		tg = null;
		cboJavaClass = new JComboBox();
		btnExecJavaClass = new JButton("EXECUTE");
		btnDebugJavaClass = new JButton("DEBUG");
		ButtonListener btnListener = new ButtonListener();
		btnExecJavaClass.addActionListener(btnListener);
		btnDebugJavaClass.addActionListener(btnListener);
		btnExecJavaClass.setEnabled(true);

		Container contButton = new JPanel(new GridLayout(1, 3));
		contButton.add(btnExecJavaClass);
		contButton.add(btnDebugJavaClass);
		contButton.add(new JLabel(""));
		
		JPanel cont = new JPanel();
		cont.setLayout(new GridLayout(2, 2));
		cont.setBorder(new EtchedBorder());
		cont.add(new JLabel("JavaClass"));
		cont.add(new JLabel(""));
		cont.add(cboJavaClass);
		cont.add(contButton);
		
		execConsole = new OutErrConsolePanel();
		add("HEAD", cont);
		add("BODY", execConsole);
		processManager = new ChildProcessManager(this.console, execConsole.getOutConsole(), execConsole.getErrConsole());
		processManager.addChildProcessListener(this);
		comboListener = new ComboListener();
		cboJavaClass.addItemListener(comboListener);
	}
	protected void debugJavaClass(){
		// Ignores the request while a run is active.
		if(tg != null) return;
		Object o = info.getProjectInfo().getSelectedExec();
		// Requires a JcExec to be selected. A null selection or the empty-string placeholder added
		// by onSelected fails this check.
		if(!(o instanceof JcExec)){
			console.println("Select something Java Class.");
			return;
		}
		execConsole.getOutConsole().clear();
		execConsole.getErrConsole().clear();
		JavaDebugCommand command = new JavaDebugCommand(info);
		// The dialog has to exist before exec is called, because the start callback hands the
		// child stream to it. It stays hidden until begin runs.
		debugger = new DebugDialog();
		tg = processManager.exec(command);
	}
	protected void execJavaClass(){
		if(tg != null) return;
		Object o = info.getProjectInfo().getSelectedExec();
		if(!(o instanceof JcExec)){
			console.println("Select something Java Class.");
			return;
		}
		execConsole.getOutConsole().clear();
		execConsole.getErrConsole().clear();
		JavaExecCommand command = new JavaExecCommand(info);
		tg = processManager.exec(command);
	}
	/**
	 * Copies the combo choice into the project. Any item that is not a JcExec, such as the empty
	 * placeholder, clears the selection.
	 */
	public void onChangeJavaClass(){
		Object o = cboJavaClass.getSelectedItem();
		if(o instanceof JcExec){
			info.getProjectInfo().setSelectedExec((JcExec)o);
		}else{
			info.getProjectInfo().setSelectedExec(null);
		}
	}
	/**
	 * Undoes onStartChildProcess: it re-enables the buttons, ends and drops the dialog, closes the
	 * stream, and clears tg so that a new run can start.
	 */
	public void onEndChildProcess(){
		btnExecJavaClass.setEnabled(true);
		btnDebugJavaClass.setEnabled(true);
		if(debugger != null){
			debugger.end();
			debugger = null;
		}
		if(dos != null){
			try{
				dos.close();
			}catch(Exception e){}
			dos = null;
		}
		tg = null;
	}
	public void onSelected(){
		console.clear();
		//< The divider position is set only on the first selection.
		if(bFirst){
			execConsole.setDividerLocation(0.5);
			bFirst = false;
		}
		// The listener is detached while the combo is refilled so that removeAllItems and addItem
		// do not write intermediate selections back to the project. It is reattached before the
		// stored selection is restored.
		cboJavaClass.removeItemListener(comboListener);
		cboJavaClass.removeAllItems();
		Object[] o = info.getProjectInfo().getExecs();
		if(o != null && o.length != 0){
			for(int i = 0 ; i < o.length ; i ++){
				cboJavaClass.addItem(o[i]);
			}
		}else{
			// The empty string keeps the combo non-empty when the project has no execs.
			cboJavaClass.addItem("");
		}
		cboJavaClass.addItemListener(comboListener);
		cboJavaClass.setSelectedItem(info.getProjectInfo().getSelectedExec());
	}
	public void onStartChildProcess(){
		btnExecJavaClass.setEnabled(false);
		btnDebugJavaClass.setEnabled(false);
		dos = null;
		OutputStream os = processManager.getOutputStream();
		// With no stream the dialog is never begun, so it stays hidden with its buttons disabled.
		if(os == null) return;
		dos = new DataOutputStream(os);
		if(debugger != null){
			debugger.begin(dos);
		}
	}
	
	/**
	 * Picks the action by comparing the event source with each button.
	 */
	class ButtonListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			if(e.getSource() == btnExecJavaClass){
				execJavaClass();
			}else if(e.getSource() == btnDebugJavaClass){
				debugJavaClass();
			}
		}
	}
	class ComboListener implements ItemListener{
		public void itemStateChanged(ItemEvent e){
			if(e.getStateChange() == ItemEvent.SELECTED){
				onChangeJavaClass();
			}
		}
	}
}
