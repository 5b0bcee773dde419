/*
 * Lists candidate locations of WinRAR.exe as a public static array, one nested class per program.
 */
package wenc.common.util.windows;

public class WindowsSoftSettingInfo {
	public static class WINRAR {
		/**
		 * Eighteen entries: the bare name and a relative WinRAR folder first, then the same four
		 * install layouts on each drive from C: to F:.
		 */
		public static String[] commonPaths = { //
				"WinRAR.exe", //
				"WinRAR\\WinRAR.exe", //
				"C:\\Program Files (x86)\\WinRAR\\WinRAR.exe", //
				"C:\\Program Files\\WinRAR\\WinRAR.exe", //
				"C:\\WinRAR\\WinRAR.exe", //
				"C:\\WinRAR.exe", //
				"D:\\Program Files (x86)\\WinRAR\\WinRAR.exe", //
				"D:\\Program Files\\WinRAR\\WinRAR.exe", //
				"D:\\WinRAR\\WinRAR.exe", //
				"D:\\WinRAR.exe", //
				"E:\\Program Files (x86)\\WinRAR\\WinRAR.exe", //
				"E:\\Program Files\\WinRAR\\WinRAR.exe", //
				"E:\\WinRAR\\WinRAR.exe", //
				"E:\\WinRAR.exe", //
				"F:\\Program Files (x86)\\WinRAR\\WinRAR.exe", //
				"F:\\Program Files\\WinRAR\\WinRAR.exe", //
				"F:\\WinRAR\\WinRAR.exe", //
				"F:\\WinRAR.exe", //
		};
	}
}
