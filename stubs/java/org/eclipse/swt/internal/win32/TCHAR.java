/*
 * Stand-in for SWT's Windows-only internal class org.eclipse.swt.internal.win32.TCHAR, which the
 * GTK build of SWT does not have: it only holds the string handed to OS.LoadLibrary.
 */
package org.eclipse.swt.internal.win32;

public class TCHAR {

	public final String string;

	public TCHAR(int codePage, String string, boolean terminate) {
		this.string = terminate ? string + "\0" : string;
	}
}
