/*
 * Measures the pixel width of each string by summing its characters' advance widths from a
 * temporary GC on the given drawable. It returns one width per input, in order, and disposes the
 * GC in finally.
 */
package cn.com.talvonia.swtui.utils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Drawable;
import org.eclipse.swt.graphics.GC;

/**
 * 计算字符串在控件上的显示宽度<br>
 * <br>
 * 实现方案如下：<br>
 * 1、使用widget的drawable<br>
 * 2、在其上创建gc<br>
 * 3、通过字体的advancewidth计算出宽度<br>
 */
public class DGCUtil {

	/**
	 * 计算每个字符串的显示宽度
	 * 
	 * @param draw
	 *            传入需要使用的gc的父对象
	 * @param strings
	 *            传入需要计算的字符串
	 * 
	 * @return 返回长度集合
	 */
	public static Integer[] getWidthOfStrsOnDrawable(Drawable draw,
			String[] strings) {
		GC gc = null;
		try {
			if (strings == null || draw == null) {
				// Null input gives the one-element array {0}, not an empty array.
				return new Integer[] { 0 };
			}
			List<Integer> widthList = new ArrayList<Integer>();
			gc = new GC(draw);
			String[] ss = strings;
			int length = strings.length;
			for (int k = 0; k < length; k++) {
				String string = ss[k];
				int width = 0;
				for (int i = 0; i < string.length(); i++) {
					// Widths are summed per character: if "ab" has advances 7 and 6, its width is
					// 13.
					width += gc.getAdvanceWidth(string.charAt(i));
				}
				widthList.add(width);
			}
			return widthList.toArray(new Integer[widthList.size()]);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (gc != null && !gc.isDisposed()) {
				try {
					gc.dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return new Integer[] { 0 };
	}

}
