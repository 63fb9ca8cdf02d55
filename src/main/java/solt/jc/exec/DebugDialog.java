/*
 * Shows a dialog that sends text lines to a running process through a PrintWriter built on the
 * stream given to begin. Each of the four buttons sends one fixed word. The text field sends what
 * was typed when Enter is pressed, and Up and Down walk a history of recent non-empty commands.
 * The buttons stay disabled until begin supplies the stream, and end hides the dialog, disposes it
 * and closes the writer. Because setVisible is overridden to do nothing, only begin and end can
 * show or hide the dialog.
 */
package solt.jc.exec;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.DataOutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import solt.view.layout.BasicPanelLayout;

public class DebugDialog extends JDialog{
	/**
	 * Caps the history length: adding a 21st entry drops the oldest one.
	 */
	public static final int HISTORY_SIZE = 20;
	protected JButton btnExit;
	protected JButton btnGc;
	protected JButton btnMemory;
	protected JButton btnHelp;
	
	protected JTextField txtCommand;
	/**
	 * Stays null until begin runs. Every send is wrapped in a try, so a send made before begin
	 * fails silently.
	 */
	PrintWriter pw;
	protected Vector vecHistory;
	/**
	 * Cursor into vecHistory. After a send it equals the history size, which is one past the last
	 * entry and so shows an empty field.
	 */
	protected int iHistory;
	public DebugDialog() {
		// The window close button does nothing, so the dialog goes away only through end.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setTitle("Winona Debug Dialog");
		vecHistory = new Vector();
		
		Dimension d = getToolkit().getScreenSize();
		// Centres the 420x90 dialog on the screen, so a 1920x1080 screen places it at (750, 495).
		setBounds((d.width - getDefaultWidth())/2, (d.height - getDefaultHeight())/2, getDefaultWidth(), getDefaultHeight());
		Container cont = new JPanel();
		getContentPane().add(cont);
		cont.setLayout(new BasicPanelLayout(24, 20));
		GridBagLayout gbaglay = new GridBagLayout();
		GridBagConstraints gbagcon = new GridBagConstraints();
		Container contButton = new JPanel(gbaglay);
		
		btnExit = new JButton("EXIT");
		btnGc = new JButton("GC");
		btnMemory = new JButton("MEMORY");
		btnHelp = new JButton("HELP");
		btnExit.setPreferredSize(new Dimension(100, 20));
		btnGc.setPreferredSize(new Dimension(100, 20));
		btnMemory.setPreferredSize(new Dimension(100, 20));
		btnHelp.setPreferredSize(new Dimension(100, 20));
		ButtonListener btnlistener = new ButtonListener();
		
		gbaglay.setConstraints(btnExit, gbagcon);
		gbaglay.setConstraints(btnGc, gbagcon);
		gbaglay.setConstraints(btnMemory, gbagcon);
		gbaglay.setConstraints(btnHelp, gbagcon);
		contButton.add(btnExit);
		contButton.add(btnGc);
		contButton.add(btnMemory);
		contButton.add(btnHelp);
		btnExit.addActionListener(btnlistener);
		btnGc.addActionListener(btnlistener);
		btnMemory.addActionListener(btnlistener);
		btnHelp.addActionListener(btnlistener);
		cont.add(contButton, "HEAD");
		
		cont.add(new JLabel("Command "), "BODY");
		txtCommand = new JTextField();
		cont.add(txtCommand, "FOOT");
		txtCommand.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent e){
				switch(e.getKeyCode()){
					case KeyEvent.VK_ENTER:
						sendCommand();
						break;
					case KeyEvent.VK_UP:
						history_up();
						break;
					case KeyEvent.VK_DOWN:
						history_down();
						break;
				}
			}
		});
		
		// The buttons are enabled only by begin, once a stream to write to exists.
		btnExit.setEnabled(false);
		btnGc.setEnabled(false);
		btnMemory.setEnabled(false);
		btnHelp.setEnabled(false);
	}
	public void setVisible(boolean bVisible){
		//< Disabled; the dialog is shown by begin() and hidden by end().
	}
	public void begin(DataOutputStream dos){
		btnExit.setEnabled(true);
		btnGc.setEnabled(true);
		btnMemory.setEnabled(true);
		btnHelp.setEnabled(true);
		// Closing this writer in end also closes the stream dos that it wraps.
		pw = new PrintWriter(dos);
		super.setVisible(true);
	}
	public void end(){
		super.setVisible(false);
		dispose();
		try{
			pw.close();
		}catch(Exception ex){};
	}
	
	protected int getDefaultHeight(){
		return 90;
	}
	protected int getDefaultWidth(){
		return 420;
	}
	/**
	 * The cursor is not clamped here, and setCommandText blanks the field for any index outside
	 * the history.
	 */
	protected void history_down(){
		setCommandText(++iHistory);
	}
	protected void history_up(){
		setCommandText(--iHistory);
	}
	protected void onExit(){
		try{
			pw.println("exit");
			pw.flush();
		}catch(Exception e){}
	}
	protected void onGc(){
		try{
			pw.println("gc");
			pw.flush();
		}catch(Exception e){}
	}
	protected void onHelp(){
		try{
			pw.println("help");
			pw.flush();
		}catch(Exception e){}
	}
	protected void onMemory(){
		try{
			pw.println("memory");
			pw.flush();
		}catch(Exception e){}
	}
	/**
	 * Sends the text even when it is empty but records only non-empty text. Trimming after the add
	 * keeps at most HISTORY_SIZE entries. Resetting the cursor to the size makes the next Up show
	 * the newest entry.
	 */
	protected void sendCommand(){
		try{
			String str = txtCommand.getText();
			txtCommand.setText("");
			pw.println(str);
			pw.flush();
			if(str.length() > 0) vecHistory.addElement(str);
			if(vecHistory.size() > HISTORY_SIZE) vecHistory.removeElementAt(0);
			iHistory = vecHistory.size();
		}catch(Exception ex){};
	}
	/**
	 * With history [a, b], position 1 shows b, while -1 or 2 clears the field.
	 */
	protected void setCommandText(int iPosition){
		if(iPosition < 0 || iPosition >= vecHistory.size()){
			txtCommand.setText("");
		}else{
			txtCommand.setText((String)vecHistory.elementAt(iPosition));
		}
	}
	/**
	 * Picks the handler by comparing the event source with each button.
	 */
	class ButtonListener implements ActionListener{
		protected ButtonListener(){}
		public void actionPerformed(ActionEvent e){
			if(e.getSource() == btnExit){
				onExit();
			}else if(e.getSource() == btnGc){
				onGc();
			}else if(e.getSource() == btnMemory){
				onMemory();
			}else if(e.getSource() == btnHelp){
				onHelp();
			}
		}
	}
}
