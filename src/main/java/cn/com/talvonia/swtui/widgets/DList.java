/*
 * An SWT List that allows subclassing and can attach FormData built from four attachments.
 */
package cn.com.talvonia.swtui.widgets;

import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

public class DList extends List {

	public DList(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
		// Allow subclassing
	}

	@Deprecated
	public void setFormLayoutData(FormAttachment top, FormAttachment left,
			FormAttachment right, FormAttachment bottom) {
		// Each call builds a new FormData that replaces any layout data set before, and a null
		// attachment is stored as null.
		FormData formData = new FormData();

		formData.top = top;
		formData.left = left;
		formData.right = right;
		formData.bottom = bottom;

		setLayoutData(formData);
	}
}
