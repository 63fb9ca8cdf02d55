package solt.dirfile;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

import javax.swing.event.TableModelEvent;

import solt.io.ConsoleInterface;
import solt.io.DefaultConsole;
import solt.view.table.SoltBasicTableModel;

/**
 * <code>DirFileTable</code> 的內容資料模型類別
 * 
 */
public class DirFileTableModel extends SoltBasicTableModel{
	/**
	 * 顯示用的檔名陣列
	 */
	protected File[] files;
	
	/**
	 * 工作目錄
	 */
	protected File curdir;
	
	/**
	 * 檔名檢視過濾器
	 */
	protected FileFilter filter;
	
	/**
	 * 文字看板實例物件處理類別
	 */
	protected ConsoleInterface console;
	
	/**
	 * 檔名、目錄排序器
	 */
	protected BasicDirFileSorter sorter;
	
	/**
	 * 讓 <code>DirFileTableModel</code> 實例物件
	 */
	protected DirFileTableModel(){
		this(null, null, null);
	}
	
	/**
	 * 讓 <code>DirFileTableModel</code> 實例物件
	 * @param dir 初始顯示的工作目錄
	 * @param fileFilter 檔名過濾器
	 */
	protected DirFileTableModel(File dir, FileFilter fileFilter){
		this(dir, fileFilter, null);
	}
	
	/**
	 * 讓 <code>DirFileTableModel</code> 實例物件
	 * @param dir 初始顯示的工作目錄
	 * @param fileFilter 檔名過濾器
	 * @param con 文字看板實例物件處理類別
	 */
	protected DirFileTableModel(File dir, FileFilter fileFilter, 
	ConsoleInterface con){
		super();
		
		//紀錄檔名、目錄排序器
		sorter = new BasicDirFileSorter();
		
		//指定文字看板實例物件處理類別，若未給定則使用預設類別
		if (con == null){
			console = new DefaultConsole();
		}
		else{
			console = con;
		}
		
		//指定檔名檢視過濾器，若未給定則使用預設類別
		if (fileFilter == null){
			// The default filter accepts directories only, so files are listed only when a caller
			// supplies a filter that accepts them.
			filter = new SoltDirectoryFilter();
		}
		else{
			filter = fileFilter;
		}
		
		//指定欲檢視的目錄
		setDirectory(dir);
	}
	
	/**
	 * 讓 <code>DirFileTableModel</code> 實例物件
	 * @param console 文字看板實例物件處理類別
	 */
	protected DirFileTableModel(ConsoleInterface console){
		this(null, null, console);
	}
	
	/**
	 * 取得指定欄位的 <code>Class</code>
	 */
	public Class getColumnClass(int column){
		switch(column){
		case 0:
			// These column classes decide which renderer DirFileTable applies to each column.
			return (File.class);
		case 1:
			return (Date.class);
		default:
			return (Object.class);
		}
	}
	
	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount(){
		return (2);
	}
	
	/**
	 * 取得指定欄位名稱
	 */
	public String getColumnName(int column){
		switch (column){
		case 0:
			return ("Name");
		case 1:
			return ("LastUpdate");
		default:
			return (null);
		}
	}
	
	/**
	 * 取得指定列索引的 <code>File</code> 物件
	 * @param index int 列索引
	 * @return 指定列索引的 <code>File</code>
	 */
	public File getFileAt(int index){
		// Row 0 is the current directory in directory view. An out-of-range index throws
		// ArrayIndexOutOfBoundsException.
		return (files[index]);
	}
	
	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount(){
		return (files == null ? 0: files.length);
	}
	
	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int column){
		switch(column){
		case 0:
			return (files[row]);
		case 1:
			// Identity check against the shared roots array. In roots view every row shows
			// Date(0), the epoch, instead of a modification time.
			if (files != DirFileInfo.getRoots()){
				return (new Date(files[row].lastModified()));
			}
			else{
				return (new Date(0));
			}
		default:
			return (null);
		}
	}
	
	/**
	 * 是否可編輯欄位
	 */
	public boolean isCellEditable(int row, int column){
		return (false);
	}
	
	/**
	 * 指定工作目錄，可以是無效目錄或檔名，但是會印出警告訊息；
	 * 若指定的就是目前工作目錄則改為其上層目錄
	 * @param dir dir 指定顯示的工作目錄
	 */
	public boolean setDirectory(File dir){
		File olddir = curdir;
		//依指定工作目錄設定準備顯示陣列 files
		if (dir == null){
			curdir = null;
		}
		else if (dir == curdir){
			curdir = curdir.getParentFile();
		}
		else{
			curdir = dir;
		}
		
		// When listing fails, curdir goes back to the directory that the old listing shows.
		if (!showDirectory()){
			curdir = olddir;
			return (false);
		}
		return (true);
	}
	
	/**
	 * 指定檔名過濾器
	 * @param fileFilter FileFilter 檔名過濾器
	 */
	public void setFileFilter(FileFilter fileFilter){
		//紀錄檔名過濾器，若沒有則使用現成過濾器
		if (fileFilter == null){
			filter = new SoltDirectoryFilter();
		}
		else{
			filter = fileFilter;
		}
		
		//更新目錄顯示
		showDirectory();
	}
	
	/**
	 * 顯示目前目錄的目錄、檔名內容
	 * @return 若顯示完成則是 <code>true</code>，否則為 <code>false</code>
	 */
	public boolean showDirectory(){
		//如果沒有指定顯示目錄則表示顯示磁碟代號
		if (curdir == null){
			showRoots();
			return (true);
		}
		
		//若工作目錄是檔案則印出警告訊息
		if (curdir.isFile()){
			console.println("Can't open file.");
			return (false);
		}
		
		//以指定的檔名檢視過濾器取得目錄內容
		File[] tmp;
		try{
			// listFiles may throw, for example a SecurityException; any Throwable is reported as
			// unopenable.
			tmp = curdir.listFiles(filter);
		}catch (Throwable e){
			console.println("Can't open directory.");
			return (false);
		}
		
		//若無法列出目錄內容
		if (tmp == null){
			// listFiles returns null when curdir is not a directory or cannot be read.
			console.println("Can't open directory.");
			return (false);
		}
		
		//將檔名、目錄排列
		tmp = sorter.sort(tmp);
		
		//第一項為工作目錄本身，其後接排序好的目錄、檔名
		int size = tmp.length + 1;
		// Sorted entries are shifted by one so that row 0 is curdir: 3 entries give 4 rows.
		files = new File[size];
		files[0] = curdir;
		for (int i = 1; i < size; ++i){
			files[i] = tmp[i - 1];
		}
		
		//通知資料模型已變更，重繪表格
		fireTableChanged(new TableModelEvent(this));
		
		return (true);
	}
	
	/**
	 * 使檢視根目錄，也就是檢視磁碟代號
	 */
	public void showRoots(){
		// Shares the roots array itself; getValueAt relies on this identity.
		files = DirFileInfo.getRoots();
		
		//通知資料模型已變更，重繪表格
		fireTableChanged(new TableModelEvent(this));
	}
}
