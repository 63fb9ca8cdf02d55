/*
 * Reports whether the JVM runs on Windows, read once from os.name at class load.
 */
package solt.system;

/**
 * システム共通情報取得用.
 */
public final class SoltSystemInfo {
	
	protected static boolean bWinOS;
	
	static {
		if(System.getProperty("os.name").startsWith("Windows")) {
			bWinOS = true;
		} else {
			bWinOS = false;
		}
	}
	
	/**
	 * 動いてるOSがWindowsだと true を返します.
	 */
	public static boolean isWindows() {
		return bWinOS;
	}
}
