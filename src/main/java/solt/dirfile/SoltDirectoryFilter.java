/*
 * Accepts only directories; the table model uses it when no filter is given.
 */
package solt.dirfile;

import java.io.File;
import java.io.FileFilter;

public class SoltDirectoryFilter implements FileFilter{
	public SoltDirectoryFilter(){
		super();
	}

	/**
	 * 實作 <code>FileFilter</code> 的介面
	 */
	public boolean accept(File pathname){
		return (pathname.isDirectory());
	}
}
