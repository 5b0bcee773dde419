/*
 * Stand-in for SWT's Windows-only internal class org.eclipse.swt.internal.win32.TCHAR, which the
 * GTK build of SWT does not have: DLoadingDialog only builds one to hand to OS.LoadLibrary.
 */
package org.eclipse.swt.internal.win32;

public class TCHAR {

	/**
	 * Stores nothing; SWT's TCHAR holds the encoded characters.
	 */
	public TCHAR(int codePage, String string, boolean terminate) {
	}
}
