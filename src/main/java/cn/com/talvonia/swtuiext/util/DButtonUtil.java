/*
 * Sizes a DButton and picks its off/on background images by width. Widths fall into three bands,
 * small, normal and large, bounded at 70 and 82. computeBtnWidth either measures the button text
 * plus margins or takes a given width, then raises narrow results to a band size. changeBtnImg
 * sets the button's two images from those same bounds.
 */
package cn.com.talvonia.swtuiext.util;

import cn.com.talvonia.swtui.utils.DGCUtil;
import cn.com.talvonia.swtui.utils.DImageUtils;
import cn.com.talvonia.swtui.widgets.DButton;

import org.eclipse.swt.graphics.Image;

/**
 * 按钮辅助类
 * 
 * 提供了对按钮的增强功能
 * 
 *
 */
public class DButtonUtil {

	//Icon图标-small
	private static final Image IMG_BTN_SMALL_OFF= DImageUtils.getImage(DImageUtils.BTN_SMALL_OFF);
	private static final Image IMG_BTN_SMALL_ON = DImageUtils.getImage(DImageUtils.BTN_SMALL_ON);
	/**
	 * Widths below 70 pick the small images in changeBtnImg, and computeBtnWidth raises any
	 * narrower width to 70.
	 */
	private static final int SIZE_BTN_SMALL_WIDTH = 70;
	//Icon图标-normal
	private static final Image IMG_BTN_NORMAL_OFF= DImageUtils.getImage(DImageUtils.BTN_NORMAL_OFF);
	private static final Image IMG_BTN_NORMAL_ON = DImageUtils.getImage(DImageUtils.BTN_NORMAL_ON);
	/**
	 * Widths from 70 to 81 count as normal, and computeBtnWidth raises them to 82. Widths of 82 or
	 * more are left as they are and take the large images.
	 */
	private static final int SIZE_BTN_NORMAL_WIDTH = 82;
	//Icon图标-large
	private static final Image IMG_BTN_LARGE_OFF= DImageUtils.getImage(DImageUtils.BTN_LARGE_OFF);
	private static final Image IMG_BTN_LARGE_ON = DImageUtils.getImage(DImageUtils.BTN_LARGE_ON);
	
	public static int computeBtnWidth(DButton button){
		// Passes -1 so that the width is measured from the button's current text.
		return computeBtnWidth(button, -1);
	}
	
	public static int computeBtnWidth(DButton button, int witdthOfBtn){
		// 若不存在外部指定按钮宽度，则进行自动计算
		int btnWidth;
		// A negative width means "measure the text"; zero or more is taken as given, so 0 still
		// gets raised to the small size below.
		// 自动计算时加上CLabel的左右边距，否则长文字会被省略
		btnWidth = witdthOfBtn<0 ? DGCUtil.getWidthOfStrsOnDrawable(button, new String[] { button.getText() })[0]
				+ button.getLeftMargin() + button.getRightMargin() : witdthOfBtn;
		// 匹配标准尺寸图，更宽时采用大尺寸图
		if (btnWidth < SIZE_BTN_SMALL_WIDTH) {
			// Example: a text measuring 64 including margins becomes 70.
			btnWidth = SIZE_BTN_SMALL_WIDTH;
		} else if (btnWidth < SIZE_BTN_NORMAL_WIDTH) {
			// Example: a measured 75 becomes 82, while 90 falls through both branches and stays
			// 90.
			btnWidth = SIZE_BTN_NORMAL_WIDTH;
		}
		return btnWidth;
	}
	
	public static void changeBtnImg(DButton button, int width){
		// Example: width 60 gets the small pair, 75 the normal pair, and 82 or more the large
		// pair. setImage_01 always receives the OFF image and setImage_02 the ON image.
		if (width < SIZE_BTN_SMALL_WIDTH) {
			button.setImage_01(IMG_BTN_SMALL_OFF);
			button.setImage_02(IMG_BTN_SMALL_ON);
		} else if (width < SIZE_BTN_NORMAL_WIDTH) {
			button.setImage_01(IMG_BTN_NORMAL_OFF);
			button.setImage_02(IMG_BTN_NORMAL_ON);
		} else {
			button.setImage_01(IMG_BTN_LARGE_OFF);
			button.setImage_02(IMG_BTN_LARGE_ON);
		}
	}
}
