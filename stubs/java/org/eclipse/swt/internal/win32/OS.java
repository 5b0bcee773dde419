/*
 * Stand-in for SWT's Windows-only internal class org.eclipse.swt.internal.win32.OS, which the
 * GTK build of SWT does not have. Only the members DLoadingDialog calls are here. There is no
 * user32 on this machine: LoadLibrary answers 0, so the caller skips the transparency step.
 */
package org.eclipse.swt.internal.win32;

public class OS {

	public static final int GWL_EXSTYLE = -20;
	public static final int WS_EX_LAYERED = 0x80000;

	/**
	 * Always 0, where SWT returns the window's current value.
	 */
	public static int GetWindowLong(long hWnd, int nIndex) {
		return 0;
	}

	public static int SetWindowLong(long hWnd, int nIndex, int dwNewLong) {
		return 0;
	}

	public static int LoadLibrary(TCHAR lpLibFileName) {
		return 0;
	}

	public static int GetProcAddress(int hModule, byte[] lpProcName) {
		return 0;
	}

	public static int CallWindowProc(int lpPrevWndFunc, long hWnd, int Msg, int wParam, int lParam) {
		return 0;
	}

	public static boolean FreeLibrary(int hLibModule) {
		return false;
	}
}
