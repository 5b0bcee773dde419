/*
 * Radio button that matches its parent's background and can be placed with a FormData in one call.
 * Every constructor adds SWT.RADIO to the style, so the button is always a radio, and then copies
 * the parent background except on GTK.
 */
package cn.com.talvonia.swtui.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * 单选按钮
 * @see org.eclipse.swt.widgets.Button
 */
public class DRadio extends Button {
	
	public DRadio(Composite parent, int style) {
		super(parent, SWT.RADIO | style);
		setParentBackground(parent);
	}

	public DRadio(Composite parent) {
		super(parent, SWT.RADIO);
		setParentBackground(parent);
	}

	public DRadio(Composite parent, String value) {
		super(parent, SWT.RADIO);
		setText(value);
		setParentBackground(parent);
	}

	public DRadio(Composite parent, String value, Rectangle rectangle) {
		super(parent, SWT.RADIO);
		setText(value);
		setBounds(rectangle);
		setParentBackground(parent);
	}
	
	/**
	 * 底色与父容器一样。GTK下单选/复选按钮本身透明，显示的就是父容器的背景，设置背景色反而会盖住选中标记
	 */
	private void setParentBackground(Composite parent) {
		// SWT.getPlatform returns "gtk" on GTK builds, so the parent color is applied only on
		// other platforms.
		if (!"gtk".equals(SWT.getPlatform())) {
			setBackground(parent.getBackground());
		}
	}

	/**
	 * Allows this class to subclass Button.
	 */
	protected void checkSubclass() {
	}
	
	/**
	 * 设置当前控件的布局数据，四个位置
	 * @param top 顶端位置
	 * @param left 左端位置
	 * @param right 右端位置
	 * @param bottom 底端位置
	 */
	public void setFormLayoutData(FormAttachment top, FormAttachment left, 
			FormAttachment right, FormAttachment bottom){
		// Each of the four attachments is stored as given, null included, and replaces any earlier
		// layout data. It only takes effect when the parent uses a FormLayout.
		FormData formData = new FormData();
		formData.top = top;
		formData.left = left;
		formData.right = right;
		formData.bottom = bottom;
		this.setLayoutData(formData);
	}
}
