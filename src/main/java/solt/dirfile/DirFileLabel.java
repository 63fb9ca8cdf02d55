/*
 * Shows one chosen File as an icon and its full path; the chooser dialog calls setValue on each
 * selection, and a null value clears both. Roots get drive icons: on Windows the first root gets a
 * floppy icon, and every other root gets a hard drive icon.
 */
package solt.dirfile;

import java.io.File;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;

import solt.system.SoltSystemInfo;

/**
 * 顯示檔名或磁碟代號的元件
 * 
 */
public class DirFileLabel extends JLabel{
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
	 * 讓 <code>DirFileLabel</code> 實例物件
	 */
	public DirFileLabel(){
		super();
		
		directoryIcon = UIManager.getIcon("FileView.directoryIcon");
		fileIcon = UIManager.getIcon("FileView.fileIcon");
		computerIcon = UIManager.getIcon("FileView.computerIcon");
		hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
		floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
	}
	
	/**
	 * 顯示一個根目錄，若收到的檔名是磁碟代號則顯示磁碟機圖示
	 * @param file 根目錄檔名 <code>File</code> 物件
	 * @return 顯示完成則為 <code>true</code>，否則為 <code>false</code>
	 */
	protected boolean isRoot(File file){
		// Roots are matched by path comparison against the array cached in DirFileInfo, and their
		// text is the full path.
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
	 */
	protected void setValue(File file){
		// Null means the selection was rejected or cleared, so the icon and text are emptied.
		if (file == null){
			setIcon(null);
			setText("");
			
			return;
		}
		else if (isRoot(file)){
			return;
		}
		else if (file.isFile()){
			setIcon(fileIcon);
		}
		else if (file.isDirectory()){
			setIcon(directoryIcon);
		}
		else{
			// Paths that are neither a file nor a directory get the hard drive icon. The text is
			// always the full path.
			setIcon(hardDriveIcon);
		}
		setText(file.toString());
	}
}
