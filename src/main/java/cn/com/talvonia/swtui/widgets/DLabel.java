/*
 * A CLabel that takes its parent's background color when it is created and shows null text as
 * empty; later background changes in the parent are not followed.
 */
package cn.com.talvonia.swtui.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;

public class DLabel extends CLabel {

	public DLabel(Composite parent, int style, String name) {
		super(parent, style);
		this.setText(name);
		setBackground(parent.getBackground());
	}

	public DLabel(Composite parent, String name) {
		super(parent, SWT.LEFT);
		this.setText(name);
		setBackground(parent.getBackground());
	}

	/**
	 * The bounds are set before the text, and the background is copied from the parent last.
	 */
	public DLabel(Composite parent, String name, Rectangle rectangle) {
		super(parent, SWT.LEFT);
		setBounds(rectangle);
		this.setText(name);
		setBackground(parent.getBackground());
	}

	@Override
	protected void checkSubclass() {
		// Allow subclassing
	}

	/**
	 * 重写textSet方法，增加判空处理
	 * 
	 * */
	@Override
	public void setText(String str) {
		// Each constructor comes through here too, so a null name gives an empty label.
		str = str == null ? "" : str;
		super.setText(str);
	}

	public void setFormLayoutData(FormAttachment top, FormAttachment left,
			FormAttachment right, FormAttachment bottom) {
		FormData formData = new FormData();

		formData.top = top;
		formData.left = left;
		formData.right = right;
		formData.bottom = bottom;
		setLayoutData(formData);
	}
}
