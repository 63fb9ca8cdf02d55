/*
 * Split pane holding two BasicConsolePanels, each framed by a titled etched border, and exposing
 * them as consoles. Subclasses set the titles by overriding getLeftName and getRightName, which
 * the constructor calls.
 */
package solt.view;

import javax.swing.JSplitPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import solt.io.ConsoleInterface;

/**
 * コンソール表示パネル.
 */
public class TwinConsolePanel extends JSplitPane {
	
	protected ConsoleInterface leftConsole;
	protected ConsoleInterface rightConsole;
	
	public TwinConsolePanel() {
		super();
		
		BasicConsolePanel leftPanel = new BasicConsolePanel();
		BasicConsolePanel rightPanel = new BasicConsolePanel();
		
		EtchedBorder etchedBorder = new EtchedBorder();
		
		leftPanel.setBorder(new TitledBorder(etchedBorder, this.getLeftName()
				, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP));

		rightPanel.setBorder(new TitledBorder(etchedBorder, this.getRightName()
				, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.ABOVE_TOP));

		// In JSplitPane's default horizontal split, the top component is the left one.
		this.setTopComponent(leftPanel);
		this.setBottomComponent(rightPanel);

		leftConsole = leftPanel;
		rightConsole = rightPanel;
	}
	
	public ConsoleInterface getLeftConsole() {
		return leftConsole;
	}
	
	protected String getLeftName() {
		// Called from the constructor, so overrides cannot rely on subclass fields; null gives an
		// untitled border.
		return null;
	}
	
	public ConsoleInterface getRightConsole() {
		return rightConsole;
	}
	
	protected String getRightName() {
		return null;
	}
}
