/*
 * Plays an animated GIF on a canvas of the requested size, centred in the parent's client area.
 * The constructor loads every frame and creates an off-screen image the size of the GIF's logical
 * screen. A timer runnable then draws the current frame onto that image, asks the canvas to
 * repaint, and reschedules itself after that frame's delay. The paint listener scales the
 * off-screen image into the canvas. Disposing the canvas cancels the timer and frees the image.
 * frameIndex is the state that the runnable and drawFrame share.
 */
package cn.com.talvonia.swtui.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * 动画Gif显示：在父窗口中居中的width*height画布上，按每帧的延时循环播放gif(相对IMAGEPATH)；
 * 画布销毁时停止播放并释放图片
 */
public class DGIFViewer {

	private Canvas canvas;
	private ImageData[] imageDatas;
	private Image screen;// 合成后的当前画面
	private int frameIndex = 0;

	public DGIFViewer(Composite parent, String gifName, final int width, final int height) {
		ImageLoader loader = new ImageLoader();
		imageDatas = DImageUtils.getLoadImageData(loader, gifName);

		canvas = new Canvas(parent, SWT.NONE);
		Rectangle rt = parent.getClientArea();
		// Centring example: a client area 400 wide with a canvas width of 100 gives x = rt.x +
		// 150. A canvas larger than the area gets a negative offset.
		canvas.setBounds(rt.x + (rt.width - width) / 2, rt.y + (rt.height - height) / 2, width, height);
		// With no frames the canvas is still created and placed but stays blank: no listeners are
		// added and screen stays null.
		if (imageDatas == null || imageDatas.length == 0) {
			return;
		}

		final Display display = canvas.getDisplay();
		// When the loader reports a logical screen size of 0, the first frame's size is used
		// instead.
		final int screenWidth = loader.logicalScreenWidth > 0 ? loader.logicalScreenWidth : imageDatas[0].width;
		final int screenHeight = loader.logicalScreenHeight > 0 ? loader.logicalScreenHeight : imageDatas[0].height;
		screen = new Image(display, screenWidth, screenHeight);

		final Runnable step = new Runnable() {
			public void run() {
				if (canvas.isDisposed()) {
					return;
				}
				drawFrame();
				canvas.redraw();
				// GIF delays are in hundredths of a second, so a delayTime of 5 becomes 50 ms. The
				// delay is read before frameIndex advances, so it belongs to the frame just drawn.
				int delay = imageDatas[frameIndex].delayTime * 10;
				// After the last frame the index wraps to 0, and drawFrame then clears the whole
				// composite to start the loop again.
				frameIndex = (frameIndex + 1) % imageDatas.length;
				// A frame delay of 0 would reschedule immediately, so 100 ms is used in that case.
				display.timerExec(delay > 0 ? delay : 100, this);
			}
		};
		canvas.addListener(SWT.Paint, e -> e.gc.drawImage(screen, 0, 0, screenWidth, screenHeight, 0, 0, width, height));
		canvas.addListener(SWT.Dispose, e -> {
			// A delay of -1 cancels the pending run of step, so it does not fire after screen is
			// disposed. A run already dispatched returns early through the isDisposed check.
			display.timerExec(-1, step);
			screen.dispose();
		});
		// The first call draws frame 0 synchronously and starts the timer chain.
		step.run();
	}

	/**
	 * 把当前帧画到合成画面上
	 */
	private void drawFrame() {
		// Composites onto the shared screen image rather than replacing it, so areas a frame does
		// not cover keep earlier frames' pixels.
		ImageData data = imageDatas[frameIndex];
		GC gc = new GC(screen);
		// Frame 0 clears the whole composite to the canvas background. For later frames, only the
		// previous frame's rectangle is cleared, and only when that frame's disposal method asks
		// for the background.
		if (frameIndex == 0) {
			gc.setBackground(canvas.getBackground());
			gc.fillRectangle(screen.getBounds());
		} else {
			ImageData prev = imageDatas[frameIndex - 1];
			if (prev.disposalMethod == SWT.DM_FILL_BACKGROUND) {
				gc.setBackground(canvas.getBackground());
				gc.fillRectangle(prev.x, prev.y, prev.width, prev.height);
			}
		}
		// A temporary Image is built per call. Both it and the GC are disposed before returning,
		// so each tick releases its native resources.
		Image frame = new Image(canvas.getDisplay(), data);
		gc.drawImage(frame, data.x, data.y);
		frame.dispose();
		gc.dispose();
	}
}
