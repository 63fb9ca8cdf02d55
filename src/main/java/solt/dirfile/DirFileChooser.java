package solt.dirfile;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileFilter;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import solt.io.ConsoleInterface;
import solt.io.DefaultConsole;

/**
 * 目錄檔案選取器
 * 
 */
public class DirFileChooser extends JScrollPane implements 
ListSelectionListener{
	/**
	 * 內容顯示表格
	 */
	private DirFileTable table;
	
	/**
	 * 文字看板實例物件處理類別
	 */
	private ConsoleInterface console;
	
	/**
	 * <code>DirFileChooserHandler</code> 實例物件
	 */
	private Vector vecHandler;
	
	/**
	 * 輔助 <code>DirFileChooser</code> 監聽
	 */
	class TableListener implements MouseListener{
		/**
		 * 紀錄上次選取檔名
		 */
		private File lastSelectedFile;
		
		/**
		 * 實作 <code>MouseListener</code> 介面
		 */
		public void mouseClicked(MouseEvent e){
			// A single click records the selection. A double click opens only when the selection
			// is the same File instance recorded earlier, because the check uses ==.
			if (e.getClickCount() == 1){
				lastSelectedFile = getSelectedFile();
			}
			else{
				File f = getSelectedFile();
				if (f == lastSelectedFile){
					onDoubleClicked();
				}
				else{
					lastSelectedFile = f;
				}
			}
		}
		
		/**
		 * @see MouseListener#mouseEntered(MouseEvent)
		 */
		public void mouseEntered(MouseEvent e){
		}
		
		/**
		 * @see MouseListener#mouseExited(MouseEvent)
		 */
		public void mouseExited(MouseEvent e){
		}
		
		/**
		 * @see MouseListener#mousePressed(MouseEvent)
		 */
		public void mousePressed(MouseEvent e){
		}
		
		/**
		 * @see MouseListener#mouseReleased(MouseEvent)
		 */
		public void mouseReleased(MouseEvent e){
			// Handlers are also notified from valueChanged, so one click can reach each handler
			// more than once.
			console.println("");
			
			//若回傳為 null 則表示無選取
			File f = getSelectedFile();
			if (f == null){
				return;
			}
			
			int nCount = vecHandler.size();
			for (int i = 0; i < nCount; ++i){
				((DirFileChooserHandler)vecHandler.get(i)).onFileSelected(f);
			}
		}
	}
	
	/**
	 * 讓 <code>DirFileChooser</code> 實例物件
	 */
	public DirFileChooser(){
		this(null, null, null);
	}
	
	/**
	 * 讓 <code>DirFileChooser</code> 實例物件
	 * @param dir 初始顯示的工作目錄
	 * @param filter 檔名過濾器
	 */
	public DirFileChooser(File dir, FileFilter filter){
		this(dir, filter, null);
	}
	
	/**
	 * 讓 <code>DirFileChooser</code> 實例物件
	 * @param dir 初始顯示的工作目錄
	 * @param fileFilter 檔名過濾器
	 * @param con 文字看板實例物件處理類別
	 */
	public DirFileChooser(File dir, FileFilter fileFilter, 
	ConsoleInterface con){
		super();
		
		//產生內容顯示表格
		table = new DirFileTable(dir, fileFilter, con);
		// The table is given the original con and creates its own default when con is null.
		if (con == null){
			console = new DefaultConsole();
		}
		else{
			console = con;
		}
		setViewportView(table);
		table.addMouseListener(new TableListener());
		// Selection changes in the table are forwarded to the handlers through valueChanged.
		table.getSelectionModel().addListSelectionListener(this);
		
		//產生 Vector
		vecHandler = new Vector();
	}
	
	/**
	 * 讓 <code>DirFileChooser</code> 實例物件
	 * @param console 文字看板實例物件處理類別
	 */
	public DirFileChooser(ConsoleInterface console){
		this(null, null, console);
	}
	
	/**
	 * 加入選取檔案事件處理者
	 * @param handler <code>DirFileChooserHandler</code> 實例物件
	 */
	public void addHandler(DirFileChooserHandler handler){
		vecHandler.add(handler);
	}
	
	/**
	 * 取得選取的檔案
	 * @return 選取的檔名 <code>File</code> 物件，若無選取則是 <code>null</code>
	 */
	public File getSelectedFile(){
		return (table.getSelectedFile());
	}
	
	/**
	 * 當選取檔名已雙擊後發生的事件
	 */
	protected void onDoubleClicked(){
		console.println("");
		// The listener is detached while the directory changes, so selecting row 0 afterwards does
		// not notify the handlers.
		table.getSelectionModel().removeListSelectionListener(this);
		// Passing row 0, the current directory itself, makes the model go up one level.
		table.setDirectory(table.getSelectedFile());
		table.getSelectionModel().addListSelectionListener(this);
	}
	
	/**
	 * 指定工作目錄，可以是無效目錄或檔名，但是會印出警告訊息
	 * @param dir dir 指定顯示的工作目錄
	 */
	public void setDirectory(File dir){
		table.setDirectory(dir);
	}
	
	/**
	 * 指定檔名過濾器
	 * @param fileFilter FileFilter 檔名過濾器
	 */
	public void setFileFilter(FileFilter fileFilter){
		table.setFileFilter(fileFilter);
	}
	
	/**
	 * 實作 <code>ListSelectionListener</code> 介面
	 */
	public void valueChanged(ListSelectionEvent e){
		// Empty selections, such as after the model is reloaded, notify nobody. The cast expects
		// the table's default selection model.
		if (((DefaultListSelectionModel)e.getSource()).isSelectionEmpty()){
			return;
		}
		
		console.println("");
		
		//若回傳為 null 則表示無選取
		File f = getSelectedFile();
		if (f == null){
			return;
		}
		
		// Handlers run in the order they were added.
		int nCount = vecHandler.size();
		for (int i = 0; i < nCount; ++i){
			((DirFileChooserHandler)vecHandler.get(i)).onFileSelected(f);
		}
	}
}
