package cn.com.talvonia.swtui.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A check box whose background copies the parent's background at construction time; later changes
 * to the parent are not followed. On GTK the button is transparent and shows the parent instead.
 */
public class DCheck extends Button {

	public DCheck(Composite parent, int style) {
		super(parent, SWT.CHECK | style);

		setParentBackground(parent); // 底色设置为与父容器一样的
	}

	public DCheck(Composite parent) {
		super(parent, SWT.CHECK);

		setParentBackground(parent); // 底色设置为与父容器一样的
	}

	/**
	 * The text is set before the bounds and background; the order has no dependency.
	 */
	public DCheck(Composite parent, String text) {
		super(parent, SWT.CHECK);
		this.setText(text);
		setParentBackground(parent); // 底色设置为与父容器一样的
	}

	public DCheck(Composite parent, String text, Rectangle rectangle) {
		super(parent, SWT.CHECK);
		this.setText(text);
		this.setBounds(rectangle);
		setParentBackground(parent); // 底色设置为与父容器一样的
	}

	/**
	 * 底色与父容器一样。GTK下单选/复选按钮本身透明，显示的就是父容器的背景，设置背景色反而会盖住选中标记
	 */
	private void setParentBackground(Composite parent) {
		if (!"gtk".equals(SWT.getPlatform())) {
			setBackground(parent.getBackground());
		}
	}

	@Override
	protected void checkSubclass() {
		// Allow subclassing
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
