package solt.dirfile;

import java.io.File;

/**
 * 讓 DirFileTable 的資料模型排序用的類別
 * 
 */
public class BasicDirFileSorter{
	/**
	 * 讓目錄、檔名 <code>File</code> 物件陣列排序
	 * @param files 目錄、檔名 <code>File</code> 物件陣列
	 * @return 重新排序好的目錄、檔名 <code>File</code> 物件陣列，會自動將目錄置前、
	 * 依字母順序排列 
	 */
	public File[] sort(File[] files){
		//將檔名、目錄分開：左邊為目錄，右邊為檔名
		int left = -1;
		// Two-pointer partition that moves directories to the front and files to the back, in
		// place.
		int right = files.length;
		while (left < right){
			while (++left < files.length
			&& files[left].isDirectory());
			while (--right >= 0
			&& files[right].isFile());
			
			if (left < right){
				swap(files, left, right);
			}
		}
		
		//找出分開檔名、目錄的位置
		int center = 0;
		// center ends at the first file, or at files.length if there is none. The range
		// 0..center-1 is sorted as directories and center..end as files. An empty range returns at
		// once.
		while (center < files.length
		&& !files[center].isFile()){
			++center;
		}
		
		//執行左半邊目錄的快速排序，再執行右半邊檔名的快速排序
		return (sortByName(sortByName(files, 0, center - 1), center, files.length - 1));
	}
	
	/**
	 * 快速 sort 目錄、檔名 <code>File</code> 物件陣列
	 * @param files 目錄、檔名 <code>File</code> 物件陣列，全部必須都是目錄或者都是檔名
	 * @param left 欲排序部份 <code>File</code> 物件陣列的開始
	 * @param right 欲排序部份 <code>File</code> 物件陣列的結束
	 * @return 重新排序好的目錄、檔名 <code>File</code> 物件陣列，會依字母順序排列 
	 */
	protected File[] sortByName(File[] files, int left, int right){
		// Empty or one-element ranges are already sorted.
		if (left >= right){
			return (files);
		}
		else if (left + 1 == right){
			// Names compare with String.compareTo, which is case-sensitive: "Zeta" sorts before
			// "alpha".
			if (files[left].getName().compareTo(files[right].getName())
			> 0){
				swap(files, left, right);
			}
			return (files);
		}
		
		//找出中間值
		String mid = files[(left + right)/2].getName();
		
		//記錄最初始開頭、結尾
		int start = left;
		int end = right;
		
		//執行快速排序
		left--;
		// Both bounds start one step outside because the do-while loops step before they compare.
		// The pivot name stops both scans, so they stay inside the range.
		right++;
		while (left < right){
			do{
				++left;
			}while (mid.compareTo(files[left].getName()) > 0);
			do{
				--right;
			}while (mid.compareTo(files[right].getName()) < 0);
			
			if (left < right){
				swap(files, left, right);
			}
			else if (left == right){
				// When the pointers meet or cross, both halves are sorted recursively and the loop
				// ends because left >= right.
				files = sortByName(sortByName(files, start, left - 1), 
				right + 1, end);
			}
			else{
				files = sortByName(sortByName(files, start, right), 
				left, end);
			}
		}
		
		return (files);
	}
	
	/**
	 * 交換目錄、檔名 <code>File</code> 物件陣列中兩個指定的 <code>File</code> 物件位置
	 * @param files 目錄、檔名 <code>File</code> 物件陣列
	 * @param src 來源的 <code>File</code> 物件索引
	 * @param dest 目的的 <code>File</code> 物件索引
	 * @return 傳入的目錄、檔名 <code>File</code> 物件陣列
	 */
	protected File[] swap(File[] files, int src, int dest){
		File tmp = files[src];
		files[src] = files[dest];
		files[dest] = tmp;
		
		return (files);
	}
}
