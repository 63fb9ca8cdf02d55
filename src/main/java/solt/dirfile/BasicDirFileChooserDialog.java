package solt.dirfile;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import solt.view.layout.BasicPanelLayout;

/**
 * 檔案或目錄選取交談窗基礎類別
 * <p>輔助 <code>selectFile</code> 方法可方便使用本類別</p>
 *
 */
public class BasicDirFileChooserDialog extends JDialog implements 
DirFileChooserHandler{
	/**
	 * 選定的檔案或目錄，在「取消」的狀況時為 <code>null</code>
	 */
	protected File selectedfile_;
	
	/**
	 * 是否允許選取目錄
	 */
	protected boolean bDir_;
	
	/**
	 * 是否允許選取檔案
	 */
	protected boolean bFile_;
	
	protected DirFileLabel label_;
	
	/**
	 * 「確定」按鈕
	 */
	protected JButton btnOk_;
	
	/**
	 * 「取消」按鈕
	 */
	protected JButton btnCancel_;
	
	/**
	 * 讓 <code>BasicDirFileChooserDialog</code> 實例物件
	 * @param parent 父 <code>Frame</code>
	 * @param filter 檔案、目錄過濾器
	 * @param bDir 是否允許選取目錄
	 * @param bFile 是否允許選取檔案
	 */
	protected BasicDirFileChooserDialog(Frame parent, FileFilter filter, 
	boolean bDir, boolean bFile){
		// The dialog is modal, so setVisible(true) in selectFile blocks until onOk or onCancel
		// hides it.
		super(parent, true);
		
		//關閉視窗時不做任何動作，只能以按鈕結束
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		//記錄是否允許選取檔案或目錄
		bDir_ = bDir;
		bFile_ = bFile;
		
		//置中在父 Frame 上
		if (parent != null){
			Rectangle r = parent.getBounds();
			// Centers on the parent: a parent at x=100 with width 800 puts the 400-wide dialog at
			// x=100+(800-400)/2=300. A parent narrower than the dialog gives a negative offset.
			setBounds(r.x + (r.width - getDefaultWidth())/2,
			r.y + (r.height - getDefaultHeight())/2,
			getDefaultWidth(), getDefaultHeight());
		}
		else{
			Dimension d = getToolkit().getScreenSize();
			setBounds((d.width - getDefaultWidth())/2,
			(d.height - getDefaultHeight())/2,
			getDefaultWidth(), getDefaultHeight());
		}
		
		//加入內容面版
		Container container = new JPanel();
		getContentPane().add(container);
		
		//指定內容面版的配置管理員
		container.setLayout(new BasicPanelLayout(24, 30));
		
		//加入標籤
		label_ = new DirFileLabel();
		label_.setForeground(Color.black);
		label_.setBorder(new BevelBorder(BevelBorder.LOWERED));
		container.add(label_, "HEAD");
		
		//加入選取器
		DirFileChooser fs = new DirFileChooser();
		fs.setFileFilter(filter);
		// Registers this dialog so that selections in the chooser reach onFileSelected.
		fs.addHandler(this);
		container.add(fs, "BODY");
		
		//加入按鈕列面版
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		Container btnPanel = new JPanel(layout);
		
		//加入按鈕
		btnOk_ = new JButton("OK");
		btnCancel_ = new JButton("CANCEL");
		btnOk_.setPreferredSize(new Dimension(80, 25));
		btnCancel_.setPreferredSize(new Dimension(80, 25));
		ButtonListener listener = new ButtonListener();
		layout.setConstraints(btnOk_, c);
		layout.setConstraints(btnCancel_, c);
		btnPanel.add(btnOk_);
		btnPanel.add(btnCancel_);
		btnOk_.addActionListener(listener);
		btnCancel_.addActionListener(listener);
		container.add(btnPanel, "FOOT");
		
		// OK stays disabled until onFileSelected accepts a non-null file, so OK never closes the
		// dialog with a null selection.
		btnOk_.setEnabled(false);
	}
	
	/**
	 * 取得 <code>BasicDirFileChooserDialog</code> 實例物件的預設高度
	 * @return <code>BasicDirFileChooserDialog</code> 實例物件的預設高度
	 */
	protected int getDefaultHeight(){
		return 200;
	}
	
	/**
	 * 取得 <code>BasicDirFileChooserDialog</code> 實例物件的預設寬度
	 * @return <code>BasicDirFileChooserDialog</code> 實例物件的預設寬度
	 */
	protected int getDefaultWidth(){
		return 400;
	}
	
	/**
	 * 取得選取好的目錄、檔名 <code>File</code> 物件
	 * @return 選取好的目錄、檔名 <code>File</code> 物件
	 */
	protected File getSelectedFile(){
		return (selectedfile_);
	}
	
	/**
	 * 當「取消」按鈕被按下後的事件
	 */
	protected void onCancel(){
		// Clearing the selection is what makes selectFile return null on cancel.
		selectedfile_ = null;
		setVisible(false);
	}
	
	/**
	 * 實作 <code>DirFileChooserHandler</code> 介面
	 */
	public void onFileSelected(File file){
		if (file != null){
			// A file when files are not allowed, or a directory when directories are not allowed,
			// becomes null. An entry that is neither file nor directory passes unchanged.
			if (file.isFile() & !bFile_){
				file = null;
			}
			else if (file.isDirectory() & !bDir_){
				file = null;
			}
		}
		
		// A rejected entry clears the label and disables OK.
		selectedfile_ = file;
		label_.setValue(selectedfile_);
		
		btnOk_.setEnabled(selectedfile_ != null);
	}
	
	/**
	 * 當「確定」按鈕被按下後的事件
	 */
	protected void onOk(){
		setVisible(false);
	}
	
	/**
	 * 輔助產生「檔案開啟交談窗」本類別的實例，並等待使用者選取檔名
	 * @param parent 父 <code>Frame</code>
	 * @param title 視窗標題
	 * @param filter 檔案、目錄過濾器
	 * @param bDir 是否允許選取目錄
	 * @param bFile 是否允許選取檔案
	 * @return 選取好的目錄、檔名 <code>File</code> 物件，取消按鈕則是
	 * <code>null</code>
	 */
	public static File selectFile(Frame parent, String title, 
	FileFilter filter, boolean bDir, boolean bFile){
		//產生「檔案開啟交談窗」本類別的實例
		BasicDirFileChooserDialog dlg = new BasicDirFileChooserDialog(
		parent, filter, bDir, bFile);
		dlg.setTitle(title);
		
		//讓本交談窗等待使用者選取檔名，Modal Dialog 關閉後才會繼續
		dlg.setVisible(true);
		dlg.dispose();
		
		// Reached only after the modal dialog is hidden and released. It is null after cancel,
		// otherwise the last accepted selection.
		return (dlg.getSelectedFile());
	}
	
	/**
	 * 按鈕事件監聽者
	 *
	 */
	class ButtonListener implements ActionListener{
		/**
		 * 讓 <code>ButtonListener</code> 實例物件
		 */
		protected ButtonListener(){
			super();
		}
		
		/**
		 * 實作 <code>ActionListener</code> 介面
		 */
		public void actionPerformed(ActionEvent event){
			if (event.getSource() == btnOk_){
				onOk();
			}
			else if (event.getSource() == btnCancel_){
				onCancel();
			}
		}
	}

}
