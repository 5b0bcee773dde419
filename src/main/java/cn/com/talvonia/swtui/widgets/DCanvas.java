/*
 * A canvas that starts with a background image or color and optional bounds, and can place plain
 * text labels over itself. Setting a background image also installs a paint listener built from
 * that image. The listener from the previous call is removed first, so at most one is registered
 * at a time.
 */
package cn.com.talvonia.swtui.widgets;

import cn.com.talvonia.swtui.utils.DListenerUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class DCanvas extends Canvas {
	public DCanvas(Composite parent, int style) {
		super(parent, style);
	}

	public DCanvas(Composite parent, Image bgImage) {
		super(parent, SWT.NONE);
		setBackgroundImage(bgImage);
	}

	public DCanvas(Composite parent, Color bgColor) {
		super(parent, SWT.NONE);
		setBackground(bgColor);
	}

	public DCanvas(Composite parent, Image bgImage, Rectangle rectangle) {
		super(parent, SWT.NONE);
		setBackgroundImage(bgImage);
		setBounds(rectangle);
	}

	public DCanvas(Composite parent, Color bgColor, Rectangle rectangle) {
		super(parent, SWT.NONE);
		setBackground(bgColor);
		setBounds(rectangle);
	}

	/**
	 * Each call adds a new Label and leaves earlier ones in place. The label gets the same
	 * rectangle the canvas returns from getBounds and copies the canvas background.
	 */
	public void setText(String text) {
		// INHERIT_DEFAULT lets the child labels take the canvas background.
		this.setBackgroundMode(SWT.INHERIT_DEFAULT);
		Label label = new Label(this, SWT.LEFT);
		label.setText(text);
		label.setBounds(this.getBounds());
		label.setBackground(this.getBackground());
		label.setBackgroundImage(this.getBackgroundImage());
	}

	/**
	 * This works like setText(String) but uses the caller's bounds and font.
	 */
	public void setText(String text, Rectangle rectangle, Font font) {
		this.setBackgroundMode(SWT.INHERIT_DEFAULT);
		Label label = new Label(this, SWT.LEFT);
		label.setFont(font);
		label.setText(text);
		label.setBounds(rectangle);
		label.setBackground(this.getBackground());
		label.setBackgroundImage(this.getBackgroundImage());
	}
	
	/** setBackgroundImage加入的绘制监听，再次设置时替换 */
	private PaintListener bgPaintListener = null;

	/**
	 * Each call replaces the paint listener of the previous call.
	 */
	@Override
	public void setBackgroundImage(Image image) {
		if (bgPaintListener != null) {
			this.removePaintListener(bgPaintListener);
		}
		// The field is assigned in the same expression, so the next call can find this listener
		// and remove it.
		this.addPaintListener(bgPaintListener = DListenerUtils.newPaintListener(this, image));
		super.setBackgroundImage(image);
	}
	
	/**
	 * With resize false, only the native background image changes and the paint listener from an
	 * earlier call stays. With true, the listener is replaced as well.
	 */
	public void setBackgroundImage(Image image, boolean resize) {
		if(resize) {
			setBackgroundImage(image);
		}
		super.setBackgroundImage(image);
	}

	@Deprecated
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
