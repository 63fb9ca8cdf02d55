/*
 * Draws the directory table's cells. File values get an icon and a name, Date values get a
 * zero-padded "year/month/day hour:minute:second" string, and any other value is passed to
 * DefaultTableCellRenderer. The same component is reused for every cell, so colours, font, icon
 * and text are set again on each call. File cells first go through isRoot, which compares them
 * with the array from DirFileInfo so that drive entries get drive icons and their full path.
 */
package solt.dirfile;

import java.awt.Component;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import solt.system.SoltSystemInfo;

/**
 * <code>DirFileTable</code> 顯示資料模型用的類別
 * 
 */
public class DirFileCellRenderer extends DefaultTableCellRenderer{
	/**
	 * 系統中最後一筆使用到的物件
	 */
	protected Object lastValue;
	
	/**
	 * 目錄圖示
	 */
	protected Icon directoryIcon;
	
	/**
	 * 檔名圖示
	 */
	protected Icon fileIcon;
	
	/**
	 * 電腦圖示
	 */
	protected Icon computerIcon;
	
	/**
	 * 硬碟圖示
	 */
	protected Icon hardDriveIcon;
	
	/**
	 * 磁片磁碟機圖示
	 */
	protected Icon floppyDriveIcon;
	
	/**
	 * 讓 <code>DirFileCellRenderer</code> 實例物件
	 */
	public DirFileCellRenderer(){
		super();
		
		// Icons come from the look-and-feel defaults once, at construction; if a key is missing
		// the field stays null and such cells show no icon.
		directoryIcon = UIManager.getIcon("FileView.directoryIcon");
		fileIcon = UIManager.getIcon("FileView.fileIcon");
		computerIcon = UIManager.getIcon("FileView.computerIcon");
		hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
		floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
	}
	
	/**
	 * 傳回最後修改時間的字串
	 * @param date 最後修改的 <code>Date</code> 物件
	 * @return 格式為「yyyy/mm/dd hh:mm:ss」字串
	 */
	protected String getDateString(Date date){
		// A null date yields null text, so the cell shows nothing.
		if (date == null){
			return (null);
		}
		
		// The calendar uses the default time zone, and MONTH is zero-based, so a MONTH field of 2
		// is written as "03".
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		StringBuffer sb = new StringBuffer()
		.append(
		getZeroString(cal.get(Calendar.YEAR), 4)
		).append("/")
		.append(
		getZeroString(cal.get(Calendar.MONTH) + 1, 2)
		).append("/")
		.append(
		getZeroString(cal.get(Calendar.DATE), 2)
		).append(" ")
		.append(
		getZeroString(cal.get(Calendar.HOUR_OF_DAY), 2)
		).append(":")
		.append(
		getZeroString(cal.get(Calendar.MINUTE), 2)
		).append(":")
		.append(
		getZeroString(cal.get(Calendar.SECOND), 2)
		);
		
		return (sb.toString());
	}
	
	/**
	 * 實作 TableCellRenderer 介面
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, 
	boolean isSelected, boolean hasFocus, int row, int column){
		// Only File and Date values are drawn here, and this method returns this same shared
		// instance after setting it up for the current cell.
		if (value instanceof File || value instanceof Date){
			//依是否已被選取來決定前景、背景顏色
			if (isSelected){
				// Colours are set on every call because the previous cell may have been selected.
				super.setForeground(table.getSelectionForeground());
				super.setBackground(table.getSelectionBackground());
			}
			else{
				super.setForeground(table.getForeground());
				super.setBackground(table.getBackground());
			}
			
			//決定顯示的字型
			setFont(table.getFont());
			
			//依實際傳入的物件型態來決定如何顯示
			if (value instanceof File){
				setValue((File)value, column);
			}
			else{
				setValue((Date)value);
			}
			
			//傳回本實例物件
			return (this);
		}
		else{
			//把繪圖交給基礎類別處理
			return (super.getTableCellRendererComponent(table, value, 
			isSelected, hasFocus, row, column));
		}
	}
	
	/**
	 * 輔助將整數加上「0」字串，並且補足規定的「位數」字串
	 * @param val 準備加上「0」字串的整數
	 * @param length 指定補足的「位數」字串長度
	 * @return 補上「0」字串後的字串
	 */
	protected String getZeroString(int val, int length){
		StringBuffer sb = new StringBuffer();
		
		String str = String.valueOf(val);
		// When the number already has at least length digits, the count is zero or negative and
		// nothing is padded: 12345 with length 4 stays "12345", while 7 with length 2 becomes
		// "07".
		int nZeroLength = length - str.length();
		for (int i = 0; i < nZeroLength; ++i){
			sb.append('0');
		}
		sb.append(str);
		
		return (sb.toString());
	}
	
	/**
	 * 顯示一個根目錄，若收到的檔名是磁碟代號則顯示磁碟機圖示
	 * @param file 根目錄檔名 <code>File</code> 物件
	 * @return 顯示完成則為 <code>true</code>，否則為 <code>false</code>
	 */
	protected boolean isRoot(File file){
		// A root is found by File.compareTo path comparison. On Windows the first root gets the
		// floppy icon and every other root gets the hard drive icon. Roots show their full path
		// instead of a bare name, since a drive's getName is empty.
		File[] roots = DirFileInfo.getRoots();
		int rootCount = roots.length; 
		
		for (int i = 0; i < rootCount; ++i){
			if (file.compareTo(roots[i]) == 0){
				if (i == 0 && SoltSystemInfo.isWindows()){
					setIcon(floppyDriveIcon);
				}
				else{
					setIcon(hardDriveIcon);
				}
				setText(file.toString());
				
				return (true);
			}
		}
		
		return (false);
	}
	
	/**
	 * 指定顯示的檔名圖示、檔名字串
	 * @param file 檔名 <code>File</code> 物件
	 * @param column 指定顯示的欄位
	 */
	protected void setValue(File file, int column){
		// The root check comes first so that roots keep their drive icon and full-path text.
		if (isRoot(file)){
			return;
		}
		else if (file.isFile()){
			setIcon(fileIcon);
		}
		else if (file.isDirectory()){
			setIcon(directoryIcon);
		}
		else{
			// Paths that are neither a file nor a directory, for example ones missing on disk,
			// fall back to the hard drive icon.
			setIcon(hardDriveIcon);
		}
		// Column 0 shows the bare name. Any other column gets the name indented by four spaces.
		if (column == 0){
			setText(file.getName());
		}
		else{
			setText(new StringBuffer()
			.append("    ")
			.append(file.getName()).toString());
		}
	}
	
	/**
	 * 指定顯示的最後修改時間字串
	 * @param date 最後修改時間的 <code>Date</code> 物件
	 */
	protected void setValue(Date date){
		setText(getDateString(date));
	}
}
