/*
 * Dialog asking whether to quit the application: EXIT ends the JVM, while CANCEL shows the parent
 * frame again and disposes the dialog. The constructors funnel into init, which builds one label
 * per message line and sizes the dialog from the widest label. It places the message and buttons
 * through BasicPanelLayout. With isActive false the EXIT button is disabled, so only CANCEL works.
 */
package solt.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import solt.view.layout.BasicPanelLayout;

/**
 * 多重フレームEXIT確認ダイアログ.
 */
public final class ExitConfirmDialog extends JDialog {
	
	/**
	 * Frame shown again on CANCEL; cleared afterwards so it is shown only once.
	 */
	private JFrame parentFrame;
	
	public ExitConfirmDialog(JFrame parentFrame, String title, String message) {
		this(parentFrame, title, message, true);
	}
	
	public ExitConfirmDialog(JFrame parentFrame, String title, String message, boolean isActive) {
		this(parentFrame, title, new String[] {message}, isActive);
	}
	
	public ExitConfirmDialog(JFrame parentFrame, String title, String[] message) {
		this(parentFrame, title, message, true);
	}
	
	public ExitConfirmDialog(JFrame parentFrame, String title, String[] message, boolean isActive) {
		super();
		this.init(parentFrame, title, message, isActive);
	}
	
	private JPanel createButtonPanel(boolean isActive, int iWidth) {
		JPanel panel = new JPanel(null);
		
		//exit
		JButton button = new JButton("EXIT");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Ends the whole JVM with status 0, not just this window.
				System.exit(0);
			}
		});
		// Both buttons are 90 wide and sit edge to edge from iWidth/2-93 to iWidth/2+87; at width
		// 200, EXIT spans 7 to 97 and CANCEL 97 to 187.
		button.setBounds(iWidth / 2 - 93, 5, 90, 20);
		//cancel
		JButton cancelButton = new JButton("CANCEL");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ExitConfirmDialog.this.showParent();
				ExitConfirmDialog.this.setVisible(false);
				ExitConfirmDialog.this.dispose();
			}
		});
		cancelButton.setBounds(iWidth / 2 - 3, 5, 90, 20);
		
		panel.add(button);
		panel.add(cancelButton);
		
		if(!isActive) {
			button.setEnabled(false);
		}
		
		return panel;
	}
	
	private void init(JFrame parentFrame, String title, String[] message, boolean isActive) {
		
		this.setResizable(false);
		this.parentFrame = parentFrame;
		
		// The window's close button does nothing, so the dialog ends only through a button.
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		
		this.setTitle(title);
		
		JPanel panelMessage = new JPanel(new GridLayout(message.length, 1));
		
		int iWidth = 0;
		int iMax = 0;
		JLabel labelTemp;
		
		for(int i = 0; i < message.length; i++) {
			labelTemp = new JLabel(new StringBuffer(" ").append(message[i]).toString());
			labelTemp.setForeground(Color.black);
			iWidth = labelTemp.getPreferredSize().width;
			if(iWidth > iMax) {
				iMax = iWidth;
			}
			
			panelMessage.add(labelTemp);
		}
		
		// Adds a 5% margin with a floor of 200, so a widest label of 300 px gives 315.
		iMax = (int)(iMax * 1.05);
		if(iMax < 200) {iMax = 200;}
		
		setDialogBounds(iMax, message.length);
		setDialogMessage(panelMessage, isActive, iMax);
	}
	
	private void setDialogBounds(int iWidth, int iLine) {
		Dimension d = this.getToolkit().getScreenSize();
		// Centered horizontally, 430 px above the screen bottom, 60 px tall plus 20 per line, so
		// two lines give 100.
		this.setBounds(d.width / 2 - iWidth / 2, d.height - 430, iWidth, 60 + 20 * iLine);
	}
	
	private void setDialogMessage(JPanel panel, boolean isActive, int iWidth) {
		
		JPanel allPanel = new JPanel(new BasicPanelLayout(0, 30));
		allPanel.add(panel, "BODY");
		
		allPanel.add(createButtonPanel(isActive, iWidth), "FOOT");
		
		this.getContentPane().add(allPanel);
	}
	
	private void showParent() {
		if(parentFrame != null) {
			this.parentFrame.setVisible(true);
		}
		parentFrame = null;
	}
}
