package solt.dirfile;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

import javax.swing.JTable;

import solt.io.ConsoleInterface;
import solt.io.DefaultConsole;

/**
 * 可顯示目錄內容的表格元件
 * 
 */
public class DirFileTable extends JTable{
	/**
	 * 內容顯示資料模型
	 */
	private DirFileTableModel dirfilemodel;
	
	/**
	 * 文字看板實例物件處理類別
	 */
	private ConsoleInterface console;
	
	/**
	 * 讓 <code>DirFileTable</code> 實例物件
	 */
	public DirFileTable(){
		this(null, null, null);
	}
	
	/**
	 * 讓 <code>DirFileTable</code> 實例物件
	 * @param dir 初始顯示的工作目錄
	 * @param fileFilter 檔名過濾器
	 */
	public DirFileTable(File dir, FileFilter fileFilter){
		this(dir, fileFilter, null);
	}
	
	/**
	 * 讓 <code>DirFileTable</code> 實例物件
	 * @param dir 初始顯示的工作目錄
	 * @param fileFilter 檔名過濾器
	 * @param con 文字看板實例物件處理類別
	 */
	public DirFileTable(File dir, FileFilter fileFilter, 
	ConsoleInterface con){
		// The model already lists dir here, before this table's console is assigned.
		super(new DirFileTableModel(dir, fileFilter, con));
		
		//設定資料模型
		setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
		// The cast holds because the constructor passed a DirFileTableModel.
		dirfilemodel = (DirFileTableModel)getModel();
		// These classes match the model's getColumnClass, so columns 0 and 1 use these renderers.
		setDefaultRenderer(File.class, new DirFileCellRenderer());
		setDefaultRenderer(Date.class, new DirFileCellRenderer());
		
		if (con != null){
			console = con;
		}
		else{
			console = new DefaultConsole();
		}
	}
	
	/**
	 * 讓 <code>DirFileTable</code> 實例物件
	 * @param console 文字看板實例物件處理類別
	 */
	public DirFileTable(ConsoleInterface console){
		this(null, null, console);
	}
	
	/**
	 * 取得選取的檔案
	 * @return 選取的檔名 <code>File</code> 物件，若無選取則是 <code>null</code>
	 */
	public File getSelectedFile(){
		int row = getSelectedRow();
		if (row < 0){
			return (null);
		}
		return (dirfilemodel.getFileAt(row));
	}
	
	/**
	 * 設定選擇欄位
	 * @param col int 選擇欄位
	 * @see JTable#setColumnSelectionInterval(int, int)
	 */
	public void setColumnSelection(int col){
		setColumnSelectionInterval(col, col);
	}
	
	/**
	 * 指定工作目錄，可以是無效目錄或檔名，但是會印出警告訊息
	 * @param dir dir 指定顯示的工作目錄
	 */
	public void setDirectory(File dir){
		if (dirfilemodel.setDirectory(dir)){
			// Row 0 is selected only on success; on failure the previous listing and selection
			// stay.
			setRowSelection(0);
		}
	}
	
	/**
	 * 指定檔名過濾器
	 * @param fileFilter FileFilter 檔名過濾器
	 */
	public void setFileFilter(FileFilter fileFilter){
		dirfilemodel.setFileFilter(fileFilter);
	}
	
	/**
	 * 設定選擇列
	 * @param row int 選擇列
	 * @see JTable#setRowSelectionInterval(int, int)
	 */
	public void setRowSelection(int row){
		setRowSelectionInterval(row, row);
	}
}
