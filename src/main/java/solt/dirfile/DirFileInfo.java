/*
 * Reads the file system view's roots once, at class load; getRoots returns that same array
 * instance every time.
 */
package solt.dirfile;

import java.io.File;

import javax.swing.filechooser.FileSystemView;

/**
 * 系統檔案資訊類別
 * 
 */
public class DirFileInfo{
	/**
	 * 系統根目錄陣列
	 */
	protected static File[] ROOTS = FileSystemView.getFileSystemView().getRoots();
	
	/**
	 * 傳回系統根目錄陣列
	 * @return 系統根目錄陣列
	 */
	public static File[] getRoots(){
		return (ROOTS);
	}
}
