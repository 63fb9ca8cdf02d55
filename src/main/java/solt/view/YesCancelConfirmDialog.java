/*
 * Modal YES/CANCEL dialog whose static showDialog methods block until a button is pressed and
 * return YES_OPTION or CANCEL_OPTION. Each button stores its value in iReturn and calls close,
 * which hides and disposes the dialog and then notifies under the dialog's monitor. showDialog
 * shows the dialog while holding that monitor and waits until iReturn leaves DEFAULT_OPTION. The
 * caller therefore gets the choice whether the modal setVisible returned first or the notify woke
 * it.
 */
package solt.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import solt.view.layout.BasicPanelLayout;

/**
 * 多重フレームYES/CANCEL確認ダイアログ.
 */
public final class YesCancelConfirmDialog extends JDialog {
	
	/**
	 * Volatile so a value set on the event thread is seen by the thread waiting in showDialog.
	 */
	private volatile int iReturn = DEFAULT_OPTION;
	
	public static int DEFAULT_OPTION = -1;
	public static int YES_OPTION = 1;
	public static int CANCEL_OPTION = 0;
	
	public YesCancelConfirmDialog(String title, String message) {
		this(title, new String[] {message});
	}
	
	public YesCancelConfirmDialog(String title, String[] message) {
		// Modal, with no owner frame.
		super((Frame)null, true);
		
		this.init(title, message);
	}
	
	private void close() {
		this.setVisible(false);
		this.dispose();
		
		// 待機中の showDialog を起こすにはモニタの取得が必要
		synchronized(this) {
			this.notifyAll();
		}
	}
	
	private JPanel createButtonPanel(int iWidth) {
		JPanel panel = new JPanel(null);
		
		//yes
		JButton button = new JButton("YES");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				YesCancelConfirmDialog.this.iReturn = YES_OPTION;
				YesCancelConfirmDialog.this.close();
			}
		});
		button.setBounds(iWidth / 2 - 93, 5, 90, 20);
		//cancel
		JButton cancelButton = new JButton("CANCEL");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				YesCancelConfirmDialog.this.iReturn = CANCEL_OPTION;
				YesCancelConfirmDialog.this.close();
			}
		});
		cancelButton.setBounds(iWidth / 2 - 3, 5, 90, 20);
		
		panel.add(button);
		panel.add(cancelButton);
		
		return panel;
	}
	
	private void init(String title, String[] message) {
		
		this.setResizable(false);
		// Closing the window leaves iReturn unchanged, so showDialog keeps waiting for a button.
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
		
		// Widest label plus 5%, at least 200; buttons and height follow the same rules as
		// ExitConfirmDialog.
		iMax = (int)(iMax * 1.05);
		if(iMax < 200) {iMax = 200;}
		
		setDialogBounds(iMax, message.length);
		setDialogMessage(panelMessage, iMax);
	}
	
	private void setDialogBounds(int iWidth, int iLine) {
		Dimension d = this.getToolkit().getScreenSize();
		this.setBounds(d.width / 2 - iWidth / 2, d.height - 430, iWidth, 60 + 20 * iLine);
	}
	
	private void setDialogMessage(JPanel panel, int iWidth) {
		
		JPanel allPanel = new JPanel(new BasicPanelLayout(0, 30));
		allPanel.add(panel, "BODY");
		
		allPanel.add(createButtonPanel(iWidth), "FOOT");
		
		this.getContentPane().add(allPanel);
	}
	
	/**
	 * ダイアログを表示します.
	 * @param title ダイアログのタイトル.
	 * @param message ダイアログに表示するメッセージ.
	 * @return ユーザーのクリックボタンに対応した値.
	 */
	public static int showDialog(String title, String message) {
		YesCancelConfirmDialog dialog = new YesCancelConfirmDialog(title, message);
			
		synchronized(dialog) {
			dialog.setVisible(true);
			
			// The loop rechecks iReturn, so an interrupt or spurious wakeup just resumes waiting;
			// if setVisible already returned after a click, no wait happens.
			while(dialog.iReturn == DEFAULT_OPTION) {
				try {
					dialog.wait();
				} catch(InterruptedException e) {
					// ignore
				}
			}
		}
		
		// YES_OPTION (1) or CANCEL_OPTION (0).
		return dialog.iReturn;
	}
	
	/**
	 * ダイアログを表示します.
	 * @param title ダイアログのタイトル.
	 * @param message ダイアログに表示するメッセージ(１文ごとにわける).
	 * @return ユーザーのクリックボタンに対応した値.
	 */
	public static int showDialog(String title, String[] message) {
		YesCancelConfirmDialog dialog = new YesCancelConfirmDialog(title, message);
			
		synchronized(dialog) {
			dialog.setVisible(true);
			
			// Same wait as the single-message form.
			while(dialog.iReturn == DEFAULT_OPTION) {
				try {
					dialog.wait();
				} catch(InterruptedException e) {
					// ignore
				}
			}
		}
		
		return dialog.iReturn;
	}
}
