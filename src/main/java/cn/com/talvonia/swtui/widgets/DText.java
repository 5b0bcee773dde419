/*
 * A Text with a bordered, left-aligned default style, optional initial bounds, a setText that
 * accepts null, and helpers for FormData and trimming.
 */
package cn.com.talvonia.swtui.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class DText extends Text {
	public DText(Composite composite, int style) {
		super(composite, style);

	}

	public DText(Composite composite) {
		super(composite, ( SWT.BORDER | SWT.LEFT ));
	}
	
	public DText(Composite composite,Rectangle rectangle) {
		super(composite, ( SWT.BORDER | SWT.LEFT ));
		this.setBounds(rectangle);
		
	}

	/**
	 * SWT's Text throws from checkSubclass for subclasses, so this empty override lets DText
	 * extend it.
	 */
	protected void checkSubclass() {
		// Do nothing , Allow subclass
	}

	/**
	 * 显示内容为null时按空字符串处理
	 * @param value
	 */
	public void setText(String value) {
		value = (value == null ? "" : value);
		super.setText(value);
	}

	/**
	 * Any attachment may be null, and the new FormData replaces any earlier layout data.
	 */
	public void setFormLayoutData(FormAttachment top, FormAttachment left,
			FormAttachment right, FormAttachment bottom) {
		FormData formData = new FormData();
		formData.top = top;
		formData.left = left;
		formData.right = right;
		formData.bottom = bottom;
		this.setLayoutData(formData);
	}

	/**
	 * 去除去掉前后空格
	 * @return
	 */
	public DText doTrim() {
		// Goes through the null-safe setText and returns this, so calls can be chained.
		this.setText(this.getText().trim());
		return this;
	}
}
