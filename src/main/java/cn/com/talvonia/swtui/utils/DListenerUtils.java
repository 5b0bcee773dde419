/*
 * Factory methods that build SWT mouse and paint listeners for hover image or color swaps, close
 * and minimize buttons that act on release, and stretched background painting. Each method returns
 * a new listener without registering it, so the caller must add it to the control, for example
 * with addMouseTrackListener or addPaintListener. The images and colors are captured as given and
 * are not disposed here.
 */
package cn.com.talvonia.swtui.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class DListenerUtils {
	
	/**
	 * 新增ControlMouseTrackAdapter监听
	 * 
	 * @param control
	 * @param image1
	 * @param image2
	 */
	public static MouseTrackAdapter newMouseTrackAdapter(final Control control, final Image image1,
			final Image image2) {
		// image1 is shown again on exit and image2 on enter, so image1 is the resting state.
		MouseTrackAdapter mouseTrAd = new MouseTrackAdapter() {

			@Override
			public void mouseEnter(MouseEvent e) {
				control.setBackgroundImage(image2);
			}

			@Override
			public void mouseExit(MouseEvent e) {
				control.setBackgroundImage(image1);
			}
		};
		return mouseTrAd;
	}

	/**
	 * 新增Control背景颜色切换监听
	 * 
	 * @param control
	 * @param color1
	 * @param color2
	 */
	public static MouseTrackAdapter newMouseTrackAdapter4Color(final Control control,
			final Color color1, final Color color2) {
		MouseTrackAdapter mouseTrAd = new MouseTrackAdapter() {

			@Override
			public void mouseEnter(MouseEvent e) {
				control.setBackground(color2);
			}

			@Override
			public void mouseExit(MouseEvent e) {
				control.setBackground(color1);
			}
		};
		return mouseTrAd;
	}

	/**
	 * 新增CloseControlMouseAdapter监听
	 * 
	 * @param control
	 * @param shell
	 * @param image
	 */
	public static MouseAdapter newMouseAdapterForClose(final Control control, final Shell shell,
			final Image image) {
		MouseAdapter mouseAd = new MouseAdapter() {

			// With a null image the background stays unchanged on press.
			@Override
			public void mouseDown(MouseEvent e) {
				if (image != null) {
					control.setBackgroundImage(image);
				}
			}

			@Override
			public void mouseUp(MouseEvent e) {
				// The shell is disposed only if the button is released strictly inside the
				// control's bounds; releasing after dragging off the control, or exactly on an
				// edge where x or y is 0, does nothing. For a 20x20 control, a release at (10, 10)
				// closes the shell and one at (25, 10) does not.
				if (e.x > 0 && e.x < control.getBounds().width && e.y > 0
						&& e.y < control.getBounds().height) {
					shell.dispose();
				}
			}
		};
		return mouseAd;
	}

	/**
	 * 新增MinControlMouseAdapter监听
	 * 
	 * @param control
	 * @param shell
	 * @param image
	 */
	public static MouseAdapter newMouseAdapterForMinButton(final Control control, final Shell shell,
			final Image image) {
		MouseAdapter mouseAd = new MouseAdapter() {

			@Override
			public void mouseDown(MouseEvent e) {
				if (image != null) {
					control.setBackgroundImage(image);
				}
			}

			@Override
			public void mouseUp(MouseEvent e) {
				// Uses the same strictly-inside test as the close listener, but minimizes the
				// shell instead of disposing it.
				if (e.x > 0 && e.x < control.getBounds().width && e.y > 0
						&& e.y < control.getBounds().height) {
					shell.setMinimized(true);
				}
			}
		};
		return mouseAd;
	}

	/**
	 * Redraws the whole image scaled to the control's current size on every paint, so the picture
	 * follows resizes.
	 */
	public static PaintListener newPaintListener(final Control control, final Image image) {
		PaintListener paintList = new PaintListener() {

			@Override
			public void paintControl(PaintEvent e) {
				Point size = control.getSize();
				// The source rectangle is the full image and the destination starts at 0,0 with
				// the control's size, so a 10x10 image on a 200x30 control is stretched to 200x30.
				e.gc.drawImage(image, 0, 0, image.getBounds().width, image.getBounds().height, 0, 0,
						size.x, size.y);
			}
		};
		return paintList;
	}
	
	/**
	 *新增DCLabel监听
	 * 
	 * @param cLabel
	 * @param image1
	 * @param image2
	 */
	public static MouseTrackAdapter newMouseTrackAdapter(final CLabel cLabel, final Image image1,
			final Image image2) {
		// Uses CLabel.setBackground(Image) rather than setBackgroundImage, and also switches the
		// cursor to a hand on enter and back to the arrow on exit.
		MouseTrackAdapter mouseTrAd = new MouseTrackAdapter() {

			@Override
			public void mouseEnter(MouseEvent e) {
				cLabel.setBackground(image2);
				// Display.getCurrent works here because mouse events are delivered on the UI
				// thread.
				cLabel.setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_HAND));
			}

			@Override
			public void mouseExit(MouseEvent e) {
				cLabel.setBackground(image1);
				cLabel.setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_ARROW));
			}
		};
		return mouseTrAd;
	}
}
