/*
 * Accepts every directory and any file whose name ends with an added extension string. With no
 * extensions added, only directories pass.
 */
package solt.dirfile;

import java.io.File;
import java.io.FileFilter;
import java.util.Vector;

public class SoltFileFilter implements FileFilter{
	private Vector extension;
	public SoltFileFilter(){
		super();
		extension = new Vector();
	}

	/**
	 * @see java.io.FileFilter#accept(File)
	 */
	public boolean accept(File pathname){
		if (pathname.isDirectory()){
			return (true);
		}
		else{
			int nCount = extension.size();
			String str = pathname.getName();
			
			for (int i = 0; i < nCount; ++i){
				// The suffix test is case-sensitive, so ".TXT" does not match "a.txt".
				if (str.endsWith((String)extension.get(i))){
					return (true);
				}
			}
			return (false);
		}
	}
	
	/**
	 * 加入可接受的副檔名
	 * @param str 副檔名字串
	 */
	public void addExtension(String str){
		extension.add(str);
	}
}
