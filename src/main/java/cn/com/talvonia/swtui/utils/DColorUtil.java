/*
 * Caches SWT Color objects by RGB value, so repeated requests for the same color get one shared
 * instance. It also maps named int constants to fixed RGB triples. Both getColor and getColorByRGB
 * go through getColorFromMap. That method builds a key from the triple and returns the cached
 * color unless it is missing or disposed; otherwise it creates a new color and stores it. The
 * static map is shared by all callers. cleanCache disposes the cached colors but keeps their
 * entries, so later lookups see them as disposed and rebuild them.
 */
package cn.com.talvonia.swtui.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

/**
 * 颜色获取单例模式消费<br>
 * 类型名称：DColorUtil<br>
 * 主要功能：<br>
 * 1、根据指定的参数获取相应的Color的单例对象<br>
 * 2、记录已创建的Color的单例对象<br>
 * 提供系统常量的色值<br>
 * 项目不应直接使用new Color...的方式<br>
 */
public class DColorUtil {

	public static final int SYSTEM_BACKGROUD = 100; // 系统背景色
	public static final int SYSTEM_FRAME = 101; // 系统边框色
	public static final int SYSTEM_TITAL = 102; // 系统表头色
	public static final int SYSTEM_QUERY_COL = 103; // 查询表单色
	/**
	 * WHITE is 255, outside the 100–110 range of the other codes; getColor still matches it as its
	 * own case.
	 */
	public static final int WHITE = 255; // 白色
	public static final int RED = 104; // 红色
	// 该色为自定义查询条件的表格列表背景色,勿用为系统技术色
	public static final int MAINWINDOW_SEARCH_BG = 105;
	// 该色为用户中心目录树背景色,勿用为系统技术色
	public static final int MAINWINDOW_TREE_BG = 106;
	// 该色为用户中心导航菜单色,勿用为系统技术色
	public static final int MAINWINDOW_MENU_TEXT = 107;
	// 该色为用户中心主窗体第二层导航菜单色,勿用为系统技术色
	public static final int MAINWINDOW_MENU_TEXT2 = 108;
	// 该色为用户中心主窗体导航菜单线条色,勿用为系统技术色
	public static final int MAINWINDOW_MENU_TLINE = 109;
	public static final int MAINWINDOW_MENU_BLINE = 110;

	/** 颜色对象缓存 **/
	private static Map<String, Color> colorMap = new HashMap<String, Color>();
	/** 键 分隔符 **/
	private static final String SEPERATOR = "$";

	/**
	 * 使用RGB色值匹配数据字典
	 */
	private static Color getColorFromMap(int red, int green, int blue) {
		// The separator keeps triples apart, for example (1,23,4) gives "1$23$4" and (12,3,4)
		// gives "12$3$4"; red is "255$0$0".
		String key = red + SEPERATOR + green + SEPERATOR + blue;
		boolean isColor = false;
		Color color = null;
		if (colorMap.containsKey(key)) {
			color = colorMap.get(key);
			// A disposed entry counts as a miss, so it is replaced instead of returned.
			if (color != null && !(color.isDisposed())) {
				isColor = true;
			}
		}
		if (!isColor) {
			// Display.getCurrent() returns null on a thread that has no Display, so this is called
			// from the UI thread.
			color = new Color(Display.getCurrent(), red, green, blue);
			colorMap.put(key, color);
		}
		return color;
	}

	/**
	 * 获取单例颜色, 通过数据字典转换
	 * 
	 * @param value
	 *            Color常量
	 * @return Color实例
	 */
	public static Color getColor(int value) {
		Color color = null;
		switch (value) {
		// Placing default first does not change matching: any unlisted value falls through to
		// black (0,0,0).
		default:
			color = getColorFromMap(0, 0, 0);
			break;
		case SYSTEM_BACKGROUD:
			color = getColorFromMap(247, 247, 247);
			break;
		case SYSTEM_FRAME:
			color = getColorFromMap(67, 117, 150);
			break;
		case SYSTEM_TITAL:
			color = getColorFromMap(93, 165, 205);
			break;
		case SYSTEM_QUERY_COL:
			color = getColorFromMap(248, 249, 253);
			break;
		case RED:
			color = getColorFromMap(255, 0, 0);
			break;
		case WHITE:
			color = getColorFromMap(255, 255, 255);
			break;
		case MAINWINDOW_SEARCH_BG:
			color = getColorFromMap(190, 208, 218);
			break;
		case MAINWINDOW_TREE_BG:
			color = getColorFromMap(235, 240, 244);
			break;
		case MAINWINDOW_MENU_TEXT:
			color = getColorFromMap(0, 67, 105);
			break;
		case MAINWINDOW_MENU_TEXT2:
			color = getColorFromMap(23, 76, 156);
			break;
		case MAINWINDOW_MENU_TLINE:
			color = getColorFromMap(253, 254, 254);
			break;
		case MAINWINDOW_MENU_BLINE:
			color = getColorFromMap(186, 213, 229);
			break;
		}
		return color;
	}

	/**
	 * 获取自定义RGB单例色值,
	 * 使用此方法将其自定义的RGB色值获取到Color实例
	 * 
	 * @return Color实例
	 */
	public static Color getColorByRGB(int red, int green, int blue) {
		// Shares the cache with getColor, so getColorByRGB(255, 0, 0) returns the same instance as
		// getColor(RED).
		return getColorFromMap(red, green, blue);
	}

	/**
	 * 清空Color缓存 (用于Display结束和项目终止时)
	 */
	public static void cleanCache() {
		// Only disposes; the map keeps every entry.
		Set<Map.Entry<String, Color>> colorSet = colorMap.entrySet();
		for (Map.Entry<String, Color> en : colorSet) {
			Color color = en.getValue();
			if (color != null && !color.isDisposed()) {
				color.dispose();
			}
		}
	}

}
