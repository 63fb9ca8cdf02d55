/*
 * Serves as a program's main class. It shows a small control window, then loads the class named by
 * the first argument and invokes that class's static main with the remaining arguments. The
 * buttons act on the shared JVM: one exits it, one requests garbage collection, and one prints
 * total and free heap bytes to the dialog's console. Because the target runs in the same process,
 * EXIT ends the target as well.
 */
package solt.jc.exec;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import solt.view.BasicConsolePanel;
import solt.view.layout.BasicPanelLayout;

public class ExecutionMonitorDialog extends JDialog{
	protected JButton btnExit;
	protected JButton btnGc;
	protected JButton btnMemory;
	protected BasicConsolePanel console;
	/**
	 * Twenty spaces that format uses as left padding.
	 */
	protected final String SPACE = "                    ";
	protected ExecutionMonitorDialog(){
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setTitle("Winona Execution Monitor");
		
		Dimension d = getToolkit().getScreenSize();
		setBounds((d.width - getDefaultWidth())/2, (d.height - getDefaultHeight())/2, getDefaultWidth(), getDefaultHeight());
		Container cont = new JPanel();
		getContentPane().add(cont);
		cont.setLayout(new BasicPanelLayout(24, 0));
		GridBagLayout gbaglay = new GridBagLayout();
		GridBagConstraints gbagcon = new GridBagConstraints();
		Container contButton = new JPanel(gbaglay);
		
		btnExit = new JButton("EXIT");
		btnGc = new JButton("GC");
		btnMemory = new JButton("MEMORY");
		btnExit.setPreferredSize(new Dimension(100, 20));
		btnGc.setPreferredSize(new Dimension(100, 20));
		btnMemory.setPreferredSize(new Dimension(100, 20));
		ButtonListener btnlistener = new ButtonListener();
		
		gbaglay.setConstraints(btnExit, gbagcon);
		gbaglay.setConstraints(btnGc, gbagcon);
		gbaglay.setConstraints(btnMemory, gbagcon);
		contButton.add(btnExit);
		contButton.add(btnGc);
		contButton.add(btnMemory);
		btnExit.addActionListener(btnlistener);
		btnGc.addActionListener(btnlistener);
		btnMemory.addActionListener(btnlistener);
		cont.add(contButton, "HEAD");
		
		console = new BasicConsolePanel();
		cont.add(console, "BODY");
	}
	/**
	 * Right-aligns a number by padding it and keeping the last iWidth characters, so format(1234,
	 * 15) gives eleven spaces followed by 1234. A number longer than iWidth loses its leading
	 * digits. An iWidth greater than 20 plus the digit count throws
	 * StringIndexOutOfBoundsException.
	 */
	protected String format(long iSize, int iWidth){
		String s = SPACE + iSize;
		return s.substring(s.length() - iWidth, s.length());
	}
	protected int getDefaultHeight(){
		return 200;
	}
	protected int getDefaultWidth(){
		return 320;
	}
	public static void main(String[] arg) {
		ExecutionMonitorDialog dlg = new ExecutionMonitorDialog();
		// Shown before the target starts, so the controls are already up while its main runs.
		dlg.setVisible(true);
		try{
			// With no arguments the length here is -1, and the array creation throws, which the
			// catch below reports.
			String[] asArg = new String[arg.length - 1];
			System.arraycopy(arg, 1, asArg, 0, asArg.length);
			Class[] c = new Class[1];
			// Looks up main(String[]) by passing the class of a String array as the parameter
			// type.
			c[0] = asArg.getClass();
			Method method = Class.forName(arg[0]).getMethod("main", c);
			Object[] o = new Object[1];
			o[0] = asArg;
			// A null receiver is allowed because main is static.
			method.invoke(null, o);
		}catch(Exception e){
			// Any failure to load or run the target prints the exception, the target's own one in
			// place of its reflection wrapper, and exits with status 1.
			System.err.println((e instanceof InvocationTargetException ? e.getCause() : e).toString());
			System.exit(1);
		}
	}
	protected void onExit(){
		console.println("Exit");
		console.println("");
		System.exit(0);
	}
	protected void onGc(){
		console.println("Call Garbage Collection");
		console.println("");
		// System.gc only requests a collection; it does not force one.
		System.gc();
	}
	protected void onMemory(){
		Runtime r = Runtime.getRuntime();
		console.println("Memory");
		console.println("Total:" + format(r.totalMemory(), 15));
		console.println("Free :" + format(r.freeMemory(), 15));
		console.println("");
	}
	class ButtonListener implements ActionListener{
		protected ButtonListener(){}
		public void actionPerformed(ActionEvent e){
			if(e.getSource() == btnExit){
				onExit();
			}else if(e.getSource() == btnGc){
				onGc();
			}else if(e.getSource() == btnMemory){
				onMemory();
			}
		}
	}
}
