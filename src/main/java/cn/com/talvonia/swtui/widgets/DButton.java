/*
 * A label-based button that paints one of two images as its background, each scaled to its current
 * width and height, and reports clicks to a single ClickListener. Each resize through setSize or
 * setBounds scales both source images again. It then swaps in a hover handler built from the new
 * copies and disposes the copies it replaced. Each constructor adds a mouse listener that fires a
 * click only when the press and the release both happen on this button. The width and height
 * fields hold the last size given, and the scaling reads them.
 */
package cn.com.talvonia.swtui.widgets;

import cn.com.talvonia.swtui.listener.ClickListener;
import cn.com.talvonia.swtui.utils.DImageUtils;
import cn.com.talvonia.swtui.utils.DListenerUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Button具体实现
 * 
 * */
public class DButton extends CLabel {

	public static final int STANDARD_BUTTON_WIDTH = 74;
	public static final int STANDARD_BUTTON_HEIGHT = 23;

	public static final int OP_BUTTON_HEIGHT = 29;
	public static final int OP_BUTTON_WIDTH = 58;
	public static final int SQUARE_BUTTON_HEIGHT = 23;
	public static final int SQUARE_BUTTON_WIDTH = 23;

	// 新方块按钮的高度（与标准方块按钮区分开），创建时注意该属性
	public static final int OPN_BUTTON_HEIGHT = 26;

	/**
	 * These are the defaults when the Rectangle constructor gets a width or height of zero or
	 * less. setWidth and setHeight change only these fields, and the widget and images take the
	 * new size at the next setSize, setBounds or setPoint.
	 */
	private int width = STANDARD_BUTTON_WIDTH;
	private int height = STANDARD_BUTTON_HEIGHT;

	/**
	 * These are the unscaled source images; getImage_01 and getImage_02 scale copies of them, so
	 * an image replaced through a setter shows only after the next resize.
	 */
	private Image image_01 = DImageUtils.getImage(DImageUtils.WIDGET_BUTTON_01);
	private Image image_02 = DImageUtils.getImage(DImageUtils.WIDGET_BUTTON_02);
	/** 按当前尺寸缩放后的图片及其悬停监听，重新缩放时替换，按钮释放时一并释放 */
	private Image scaledImage_01 = null;
	private Image scaledImage_02 = null;
	/**
	 * This stays null until the first resize, which lets replaceImage tell that it must register
	 * the dispose listener.
	 */
	private MouseTrackListener hoverListener = null;

	private ClickListener cListener = null;

	/**
	 * This constructor does not size the button, so there is no scaled image or hover handler
	 * until setSize or setBounds is called, as the factory does.
	 */
	public DButton(Composite parent, int style) {
		super(parent, SWT.CENTER | style);
		clickListener(); // 增加一个鼠标点击后的监听
	}

	public DButton(Composite parent, String text) {
		this(parent, text, new Point(0, 0));
	}

	public DButton(Composite parent, String text, Point point) {
		this(parent, text, new Rectangle(point.x, point.y, 0, 0));
	}

	/**
	 * For example, new DButton(p, "OK", new Point(10, 20)) passes a zero-sized rectangle, so the
	 * button keeps 74 by 23 and is placed at 10, 20.
	 */
	public DButton(Composite parent, String text, Rectangle rectangle) {
		super(parent, SWT.CENTER);

		if (rectangle.width > 0) {
			width = rectangle.width;
		}
		if (rectangle.height > 0) {
			height = rectangle.height;
		}

		setSize(width, height);
		setLocation(new Point(rectangle.x, rectangle.y));
		if (text != null) {
			setText(text);
		}

		clickListener(); // 增加一个鼠标点击后的监听
	}

	public void setClickListener(ClickListener _listener) {
		cListener = _listener;
	}

	public ClickListener getClickListener() {
		return cListener;
	}

	/**
	 * A click fires only when the press and the release both land on this button and the release
	 * is inside its bounds.
	 */
	private void clickListener() {
		this.addMouseListener(new MouseAdapter() {

			boolean isDown = false;

			@Override
			public void mouseDown(MouseEvent e) {
				isDown = true;
			}

			@Override
			public void mouseUp(MouseEvent e) {
				// For example, a release at x 80 on a 74-pixel-wide button fires no click.
				if (e.x >= 0 && e.x < getBounds().width) // 判断鼠标弹起位置是否在按钮范围内
					if (e.y >= 0 && e.y < getBounds().height) // 判断鼠标弹起位置是否在按钮范围内
						if (cListener != null && isDown) // 按钮监听不能为空，且此次为点击事件。防止拖住一个按钮移动到另一个按钮中时触发点击事件
							cListener.click(e);

				// This is reset on every release, whether or not a click fired, so the next click
				// again needs a fresh press on this button.
				isDown = false;
			}
		});
	}

	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;

		// This runs before the native resize so that the background matches the stored width and
		// height.
		replaceImage();

		super.setSize(width, height);
	}

	public void setSize(Point point) {
		setSize(point.x, point.y);
	}

	@Override
	public void setBounds(int x, int y, int width, int height) {
		this.width = width;
		this.height = height;

		replaceImage();

		super.setBounds(x, y, width, height);
	}

	/**
	 * Each call scales both images once and replaces the one hover handler; the previous scaled
	 * images are disposed.
	 */
	private void replaceImage() {
		Image old_01 = scaledImage_01;
		Image old_02 = scaledImage_02;
		scaledImage_01 = getImage_01();
		scaledImage_02 = getImage_02();
		// The first scaled copy is the resting background, and the hover handler built below gets
		// both copies.
		this.setBackground(scaledImage_01);
		if (hoverListener != null) {
			this.removeMouseTrackListener(hoverListener);
			// The old copies are disposed only once the handler holding them has been removed; on
			// the first call they are null and this branch is skipped.
			old_01.dispose();
			old_02.dispose();
		} else {
			// This is registered only on the first call. It disposes whatever scaled copies the
			// fields hold when the widget goes away, while copies replaced earlier are disposed by
			// the branch above.
			this.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					scaledImage_01.dispose();
					scaledImage_02.dispose();
				}
			});
		}
		hoverListener = DListenerUtils.newMouseTrackAdapter(this, scaledImage_01, scaledImage_02);
		this.addMouseTrackListener(hoverListener); // 创建监听器，并初始化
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

	/**
	 * 重写textSet方法，增加判空处理
	 * 
	 * */
	@Override
	public void setText(String str) {
		str = str == null ? "" : str;
		super.setText(str);
	}

	/**
	 * This returns a new copy of image_01 scaled to the current size; image_01 itself is kept, so
	 * each call scales from the original.
	 */
	public Image getImage_01() {
		// Each call makes a new Image on the default display that the caller must dispose, as
		// replaceImage does for the copies it keeps.
		ImageData ig_data = image_01.getImageData();
		ig_data = ig_data.scaledTo(width, height);
		return new Image(Display.getDefault(), ig_data);
	}

	public void setImage_01(Image image_01) {
		this.image_01 = image_01;
	}

	public Image getImage_02() {
		ImageData ig_data = image_02.getImageData();
		ig_data = ig_data.scaledTo(width, height);
		return new Image(Display.getDefault(), ig_data);
	}

	public void setImage_02(Image image_02) {
		this.image_02 = image_02;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * This moves the button and applies the stored width and height again, so the images are
	 * scaled anew.
	 */
	public void setPoint(int x, int y) {
		this.setBounds(x, y, this.width, this.height);
	}

}
