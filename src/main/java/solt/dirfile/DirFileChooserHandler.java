package solt.dirfile;

import java.io.File;

/**
 * <code>DirFileChooser</code> 元件用到的事件處理介面
 * 
 */
public interface DirFileChooserHandler{
	/**
	 * 當選取檔案事件產生後的處理動作
	 * @param file 已選定的檔名或目錄 <code>File</code> 物件
	 */
	public abstract void onFileSelected(File file);
}
