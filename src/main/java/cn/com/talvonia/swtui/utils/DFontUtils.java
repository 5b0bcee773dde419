/*
 * Caches SWT Font objects keyed by family name, point size and style, so equal requests share one
 * instance. getFont(int) maps named constants to a fixed family, size and style. getSWTFont and
 * getFont(String, int, int) accept arbitrary values. All three resolve through getFontFromMap,
 * which reuses a cached font unless it is disposed and otherwise creates it on the default
 * Display. The setFont helpers apply a font to one control or to a list of controls. cleanCache
 * disposes the cached fonts but leaves their entries in the static map, so later lookups rebuild
 * them.
 */
package cn.com.talvonia.swtui.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * 字体获取单例模式消费<br>
 * 类型名称：DFontUtils<br>
 * 主要功能：<br>
 * 1、根据指定的参数获取相应的Font的单例对象<br>
 * 2、记录已创建的Font的单例对象<br>
 * 3、为各个系统组件批量赋值字体<br>
 */
public class DFontUtils {

	public static final int SYSTEM_LABLE = 100; // 系统Lable字体
	public static final int SYSTEM_WINDOW_TITAL = 101; // 系统Window表头字体
	public static final int LINK = 102; // 关联字体
	public static final int MAIN_MENU_TEXT = 103; // 主窗体菜单字体
	public static final int MAIN_MENU_TEXT_TRACK = 104; // 主窗体菜单移动字体
	public static final int MAIN_MENU_TEXT2 = 105; // 主窗体菜单字体
	public static final int MAIN_MENU_TEXT2_TRACK = 106; // 主窗体菜单移动字体
	/**
	 * The family names are passed unchanged to the Font constructor and become part of the cache
	 * key.
	 */
	public static final String FONT_NAME_WRYH = "微软雅黑";
	public static final String FONT_NAME_ST = "宋体";

	/** 字体对象缓存 **/
	private static Map<String, Font> fontMap = new HashMap<String, Font>();
	/** 键 分隔符 **/
	private static final String SEPERATOR = "$";

	/**
	 * 使用fontname+size+style建立索引，获取唯一的Font类型键值对
	 * 
	 * @param fontname
	 *            返回以fontname为名称的Font
	 * @param size
	 *            所要获取的字体高度，单位:point
	 * @param style
	 *            字体风格：SWT.NORMAL/SWT.BOLD......
	 * @return
	 */
	private static Font getFontFromMap(String fontname, int size, int style) {
		// For example, family FONT_NAME_ST at size 10 with SWT.BOLD (1) gives the key "宋体$10$1".
		String key = fontname + SEPERATOR + size + SEPERATOR + style;
		boolean isFont = false;
		Font font = null;
		if (fontMap.containsKey(key)) {
			font = fontMap.get(key);
			// A disposed cached font is treated as absent and is recreated under the same key.
			if (font != null && !(font.isDisposed())) {
				isFont = true;
			}
		}
		if (!isFont) {
			// Display.getDefault() creates a Display when none exists, whereas the color cache
			// uses getCurrent().
			font = new Font(Display.getDefault(), fontname, size, style);
			fontMap.put(key, font);
		}
		return font;
	}

	/**
	 * 获取单例字体
	 * 
	 * @param value
	 *            字体分类
	 * @return
	 */
	public static Font getFont(int value) {
		Font font = null;
		switch (value) {
		// default and SYSTEM_LABLE build the same key, so an unknown code returns the same cached
		// instance as SYSTEM_LABLE: family FONT_NAME_ST, size 10, style 16777216.
		default:
			font = getFontFromMap(FONT_NAME_ST, 10, 16777216);
			break;
		case SYSTEM_LABLE:
			font = getFontFromMap(FONT_NAME_ST, 10, 16777216);
			break;
		case SYSTEM_WINDOW_TITAL:
			font = getFontFromMap(FONT_NAME_ST, 10, SWT.BOLD);
			break;
		// MAIN_MENU_TEXT and MAIN_MENU_TEXT2 share one key and one Font, and so do the two TRACK
		// codes with SWT.BOLD.
		case MAIN_MENU_TEXT:
			font = getFontFromMap(FONT_NAME_WRYH, 10, 16777216);
			break;
		case MAIN_MENU_TEXT_TRACK:
			font = getFontFromMap(FONT_NAME_WRYH, 10, SWT.BOLD);
			break;
		case MAIN_MENU_TEXT2:
			font = getFontFromMap(FONT_NAME_WRYH, 10, 16777216);
			break;
		case MAIN_MENU_TEXT2_TRACK:
			font = getFontFromMap(FONT_NAME_WRYH, 10, SWT.BOLD);
			break;
		}
		return font;
	}

	/**
	 * 通过指定自定义字号,获取SWT_FONT(宋体)
	 * 
	 * @param fontSize
	 *            所要获取的字体高度，单位:point
	 * @param fontSwt
	 *            字体风格：SWT.NORMAL/SWT.BOLD......
	 * @return
	 */
	public static Font getSWTFont(int fontSize, int fontSwt) {
		// The family is fixed, so getSWTFont(10, SWT.BOLD) returns the same instance as
		// getFont(SYSTEM_WINDOW_TITAL).
		return getFontFromMap(FONT_NAME_ST, fontSize, fontSwt);
	}

	/**
	 * 通过指定自定义字体,获取Font对象
	 * 
	 * @param fontName
	 *            字体名称
	 * @param fontSize
	 *            所要获取的字体高度，单位:point
	 * @param fontSwt
	 *            字体风格：SWT.NORMAL/SWT.BOLD......
	 * @return
	 */
	public static Font getFont(String fontName, int fontSize, int fontSwt) {
		// The name enters the key verbatim, so a differently spelled name gets its own Font.
		return getFontFromMap(fontName, fontSize, fontSwt);
	}

	/**
	 * 将一个字体赋予一个控件
	 * 
	 * @param control
	 *            将字体赋予此控件
	 * @param font
	 *            所要赋予的字体
	 */
	public static void setFont(Control control, Font font) {
		// There is no null check; a null control throws NullPointerException.
		control.setFont(font);
	}

	/**
	 * 将一个字体赋予一组控件
	 * 
	 * @param controlList
	 *            将字体赋予这组控件
	 * @param font
	 *            所要赋予的字体
	 */
	public static void setFont(List<Control> controlList, Font font) {
		// An empty list does nothing; a null list throws.
		for (Control control : controlList) {
			setFont(control, font);
		}
	}

	/**
	 * 清空Font缓存，用于Disply和项目有意外时终结项目
	 */
	public static void cleanCache() {
		// Fonts are disposed in place, and no entry is removed from the map.
		Set<Map.Entry<String, Font>> fontSet = fontMap.entrySet();
		for (Map.Entry<String, Font> en : fontSet) {
			Font font = en.getValue();
			if (font != null && !font.isDisposed()) {
				font.dispose();
			}
		}
	}

}
