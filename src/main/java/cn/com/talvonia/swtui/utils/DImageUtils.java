/*
 * Loads SWT images from the class path under IMAGEPATH (through the IMG constants) or from a file
 * system path, optionally rescales them, and caches each result in a static map keyed by path and
 * requested size. The four public getImage overloads all delegate to getImageFromMap. Each of them
 * turns any exception into a printed message and a null return. Cached images are shared, so every
 * caller asking for the same path and size gets the same Image object, and an image disposed by
 * any caller is reloaded on the next request. getLoadImageData reads animation frames without
 * caching, and getImageRegion builds a Region from the visible pixels of an image.
 */
package cn.com.talvonia.swtui.utils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Display;

/**
 * 图片加载工具类
 */
public class DImageUtils {

	/**
	 * 指定的图片路径，必须为相对于DImageUtils.class.getClassLoader()
	 */
	public static final String IMAGEPATH = "cn/com/talvonia/swtui/images/";

	/**
	 * 图片枚举
	 */
	public static class IMG {

		/**
		 * File name relative to IMAGEPATH; it is package-visible so the getImage overloads can
		 * build the class-path resource name from it.
		 */
		String name;

		/**
		 * The constructor is private, so the only instances are the constants declared in
		 * DImageUtils.
		 */
		private IMG(String name) {
			this.name = name;
		}
	}

	/**
	 * 桌面背景图片1 mono Glass style
	 */
	public static final IMG IMG_BKG = new IMG("bkg.png");

	/**
	 * 桌面背景图片2 Fresh look
	 */
	public static final IMG IMG_BKG1 = new IMG("bkg_1.gif");

	/**
	 * 桌面背景图片3 Mean in blue
	 */
	public static final IMG IMG_BKG2 = new IMG("bkg_2.gif");

	/**
	 * 提示框背景
	 */
	public static final IMG TIP_BG = new IMG("bg_01.jpg");

	
	/*==============================================对话框按钮=========================================================*/
	/**
	 * Control(按钮控件)背景img,尺寸较小
	 */
	public static final IMG BTN_SMALL_OFF = new IMG("btn02.jpg");
	public static final IMG BTN_SMALL_ON = new IMG("btn02_b.jpg");
	/**
	 * Control(按钮控件)背景img,中等尺寸
	 */
	public static final IMG BTN_NORMAL_OFF = new IMG("btn03.jpg");
	public static final IMG BTN_NORMAL_ON = new IMG("btn03_b.jpg");
	/**
	 * Control(按钮控件)背景img,尺寸较大
	 */
	public static final IMG BTN_LARGE_OFF = new IMG("btnOt.jpg");
	public static final IMG BTN_LARGE_ON = new IMG("btnOt_b.jpg");
	/**
	 * Control(按钮控件)背景img,主功能按钮(抄报)(统筹)等
	 */
	public static final IMG BTN_MAIN_OFF = new IMG("btn05.jpg");
	public static final IMG BTN_MAIN_ON = new IMG("btn05_b.jpg");
	
	/**
	 * Control()背景img 圆角箭头 右
	 */
	public static final IMG BTN_ARROW_RIGHT_OFF = new IMG("btn18_01.bmp");
	public static final IMG BTN_ARROW_RIGHT_ON = new IMG("btn18_02.bmp");

	/**
	 * Control()背景img 圆角箭头 左
	 */
	public static final IMG BTN_ARROW_LEFT_OFF = new IMG("btn19_01.bmp");
	public static final IMG BTN_ARROW_LEFT_ON = new IMG("btn19_02.bmp");
	
	/**
	 * Control()背景img 圆角箭头 双箭头 右
	 */
	public static final IMG BTN_ARROW_DOUBLE_RIGHT_OFF = new IMG("btn20_01.bmp");
	public static final IMG BTN_ARROW_DOUBLE_RIGHT_ON = new IMG("btn20_02.bmp");
	
	/**
	 * Control()背景img 圆角箭头 双箭头 左
	 */
	public static final IMG BTN_ARROW_DOUBLE_LEFT_OFF = new IMG("btn21_01.bmp");
	public static final IMG BTN_ARROW_DOUBLE_LEFT_ON = new IMG("btn21_02.bmp");
	
	/*=================================================================================================================*/
	
	public static final IMG EMPTY_IMAGE = new IMG("empty_image.jpg");

	
	/*==============================================WidgetButton(一般按钮)=========================================================*/
	/**
	 * WidgetButton(一般按钮) bk1
	 */
	public static final IMG WIDGET_BUTTON_01 = new IMG("widget_button_01.bmp");

	/**
	 * WidgetButton(一般按钮) bk2 hover
	 */
	public static final IMG WIDGET_BUTTON_02 = new IMG("widget_button_02.bmp");

	/**
	 * WidgetButton(新增按钮) bk1
	 */
	public static final IMG WIDGET_BUTTON_NEW_01 = new IMG(
			"widget_button_new_01.bmp");

	/**
	 * WidgetButton(新增按钮) bk2 hover
	 */
	public static final IMG WIDGET_BUTTON_NEW_02 = new IMG(
			"widget_button_new_02.bmp");

	/**
	 * WidgetButton(修改按钮) bk1
	 */
	public static final IMG WIDGET_BUTTON_MODIFY_01 = new IMG(
			"widget_button_modify_01.bmp");

	/**
	 * WidgetButton(修改按钮) bk2 hover
	 */
	public static final IMG WIDGET_BUTTON_MODIFY_02 = new IMG(
			"widget_button_modify_02.bmp");

	/**
	 * WidgetButton(删除按钮) bk1
	 */
	public static final IMG WIDGET_BUTTON_DELETE_01 = new IMG(
			"widget_button_delete_01.bmp");

	/**
	 * WidgetButton(删除按钮) bk2 hover
	 */
	public static final IMG WIDGET_BUTTON_DELETE_02 = new IMG(
			"widget_button_delete_02.bmp");

	/**
	 * WidgetButton (浏览按钮) bk1
	 */
	public static final IMG WIDGET_BUTTON_BROWSER_01 = new IMG(
			"widget_button_browser_01.bmp");

	/**
	 * WidgetButton(浏览按钮) bk2 hover
	 */
	public static final IMG WIDGET_BUTTON_BROWSER_02 = new IMG(
			"widget_button_browser_02.bmp");

	/**
	 * WidgetButton(导入按钮) bk1
	 */
	public static final IMG WIDGET_BUTTON_IMPORT_01 = new IMG(
			"widget_button_import_01.bmp");

	/**
	 * WidgetButton(导入按钮) bk2 hover
	 */
	public static final IMG WIDGET_BUTTON_IMPORT_02 = new IMG(
			"widget_button_import_02.bmp");

	/**
	 * WidgetButton(方形按钮) bk1
	 */
	public static final IMG WIDGET_BUTTON_SQUARE_01 = new IMG("widget_button_square_01.bmp");

	/**
	 * WidgetButton(方形按钮) bk2 hover
	 */
	public static final IMG WIDGET_BUTTON_SQUARE_02 = new IMG("widget_button_square_02.bmp");

	/**
	 * WidgetButton(一般按钮) bk1
	 */
	public static final IMG WIDGET_BUTTON_OP49_01 = new IMG("widget_button_op49_01.jpg");

	/**
	 * WidgetButton(一般按钮) bk2 hover
	 */
	public static final IMG WIDGET_BUTTON_OP49_02 = new IMG("widget_button_op49_02.jpg");

	/**
	 * WidgetButton(一般按钮) bk1
	 */
	public static final IMG WIDGET_BUTTON_OP70_01 = new IMG("widget_button_op70_01.jpg");

	/**
	 * WidgetButton(一般按钮) bk2 hover
	 */
	public static final IMG WIDGET_BUTTON_OP70_02 = new IMG("widget_button_op70_02.jpg");

	/**
	 * WidgetButton(一般按钮) bk1
	 */
	public static final IMG WIDGET_BUTTON_OP82_01 = new IMG("widget_button_op82_01.jpg");

	/**
	 * WidgetButton(一般按钮) bk2 hover
	 */
	public static final IMG WIDGET_BUTTON_OP82_02 = new IMG("widget_button_op82_02.jpg");

	/**
	 * WidgetButton(一般按钮) bk1
	 */
	public static final IMG WIDGET_BUTTON_OP94_01 = new IMG("widget_button_op94_01.jpg");

	/**
	 * WidgetButton(一般按钮) bk2 hover
	 */
	public static final IMG WIDGET_BUTTON_OP94_02 = new IMG("widget_button_op94_02.jpg");

	/*=================================================Table(纸牌表格控件)============================================================*/
	public static final IMG WIDGET_TABLE_UNCHECK = new IMG("widget_table_uncheck.png");

	public static final IMG WIDGET_TABLE_CHECKED = new IMG("widget_table_checked.png");

	public static final IMG DIALOG_BOTTOM_COL = new IMG("dialog_bottom_col.png");

	public static final IMG WIDGET_TREE_CLOSE = new IMG("widget_tree_close.gif");

	public static final IMG WIDGET_TREE_OPEN = new IMG("widget_tree_open.gif");

	/*===================================================主窗口(mainWindow)============================================================*/
	public static final IMG WINDOW_CLOSE_01 = new IMG("window_close_01.jpg");

	public static final IMG WINDOW_CLOSE_02 = new IMG("window_close_02.jpg");

	public static final IMG WINDOW_CLOSE_03 = new IMG("window_close_03.jpg");
	
	public static final IMG WINDOW_MIN_01 = new IMG("window_min_01.jpg");

	public static final IMG WINDOW_MIN_02 = new IMG("window_min_02.jpg");

	public static final IMG WINDOW_MIN_03 = new IMG("window_min_03.jpg");
	
	public static final IMG WINDOW_MAX_01 = new IMG("window_max_01.jpg");

	public static final IMG WINDOW_MAX_02 = new IMG("window_max_02.jpg");

	public static final IMG WINDOW_MAX_03 = new IMG("window_max_03.jpg");
	
	public static final IMG WINDOW_MAXED_01 = new IMG("window_maxed_01.jpg");

	public static final IMG WINDOW_MAXED_02 = new IMG("window_maxed_02.jpg");

	public static final IMG WINDOW_MAXED_03 = new IMG("window_maxed_03.jpg");

	public static final IMG MAINWINDOW_HELP_01 = new IMG("mainWindow_help_01.jpg");
	
	public static final IMG MAINWINDOW_HELP_02 = new IMG("mainWindow_help_02.jpg");
	
	public static final IMG MAINWINDOW_HELP_03 = new IMG("mainWindow_help_03.jpg");
	
	public static final IMG MAINWINDOW_TOP_BG = new IMG("mainWindow_top_bg.jpg");

	public static final IMG MAINWINDOW_TOP_TITLE = new IMG("mainWindow_top_title.jpg");
	
	public static final IMG MAINWINDOW_RIGHT_BG = new IMG("mainWindow_right_bg.jpg");
	public static final IMG MAINWINDOW_TAB = new IMG("mainWindow_tab.gif");
	
	public static final IMG MAINWINDOW_TAB_HOME = new IMG("mainWindow_tab_home.gif");
	public static final IMG MAINWINDOW_MENU_HOME = new IMG("mainWindow_menu_home.jpg");
	public static final IMG MAINWINDOW_MENU_IC = new IMG("mainWindow_menu_ic.jpg");
	public static final IMG MAINWINDOW_MENU_EX = new IMG("mainWindow_menu_ex.jpg");
	public static final IMG MAINWINDOW_MENU_UNEX = new IMG("mainWindow_menu_unex.jpg");
	
	/*===================================================分页符(WidgetPager)============================================================*/
	public static final IMG WIDGET_PAGER_FIRST_01 = new IMG("widget_pager_first_01.gif");

	public static final IMG WIDGET_PAGER_FIRST_02 = new IMG("widget_pager_first_02.gif");

	public static final IMG WIDGET_PAGER_LAST_01 = new IMG("widget_pager_last_01.gif");

	public static final IMG WIDGET_PAGER_LAST_02 = new IMG("widget_pager_last_02.gif");

	public static final IMG WIDGET_PAGER_PER_01 = new IMG("widget_pager_per_01.gif");

	public static final IMG WIDGET_PAGER_PER_02 = new IMG("widget_pager_per_02.gif");

	public static final IMG WIDGET_PAGER_NEXT_01 = new IMG("widget_pager_next_01.gif");

	public static final IMG WIDGET_PAGER_NEXT_02 = new IMG("widget_pager_next_02.gif");
	
	/**
	 * DLoading动画
	 */
	public static final String LOADING_GIF = "loading.gif";

	/**
	 * Cache shared by all callers, keyed as fileName$width$height, for example
	 * "cn/com/talvonia/swtui/images/bkg.png$-1$-1" for an unscaled class-path image. Entries are
	 * never removed; an entry is replaced only when its image has been disposed.
	 */
	private final static Map<String, Image> imageMap = new HashMap<String, Image>();
	//指定地址中不可能出现的内容
	private static final String SEPERATOR = "$";
	/**
	 * 从图像map中获取图片，有可能是null
	 * 
	 * @param isInJar
	 * @param fileName
	 * @param width
	 * @param height
	 * @return
	 */
	private static Image getImageFromMap(boolean isInJar,String fileName, int width, int height) throws Exception {
		// The same file requested at different sizes gets separate entries, so getImage(img) and
		// getImage(img, 40, 20) return two distinct Image objects.
		String key = fileName + SEPERATOR + width + SEPERATOR + height;
		Image image = null;
		boolean imageInMap = false;
		// A key whose image is null or disposed counts as missing, so the image is loaded again
		// below and the entry is overwritten.
		if (imageMap.containsKey(key)) {
			image = imageMap.get(key);
			if (image != null && !image.isDisposed()) {
				imageInMap = true;
			}
		}
		/* 读取并加入MAP */
		if (!imageInMap) {
			if (isInJar) {
				InputStream stream = null;
				try {
					// The resource name has no leading slash because
					// ClassLoader.getResourceAsStream resolves names from the class-path root.
					stream = DImageUtils.class.getClassLoader()
							.getResourceAsStream(fileName);
					image = new Image(Display.getDefault(), new ImageData(stream));
				} catch (Exception e) {
					// Load failures propagate to the public getImage overloads, which print the
					// name and return null.
					throw e;
				} finally {
					// The stream is closed whether loading succeeded or failed, after the
					// ImageData constructor has finished reading from it.
					if (stream != null) {
						try {
							stream.close();
						} catch (Exception ex) {
							throw ex;
						}
					}
				}
			} else {
				// In this branch fileName is a file system path rather than a class-path resource.
				image = new Image(Display.getDefault(), fileName);
			}
			// Scaling happens only when at least one dimension is positive; the overloads without
			// a size pass -1, -1 and keep the original size. For example, getImage(img, 40, 20)
			// turns a 100x50 source into a 40x20 image.
			if (width > 0 || height > 0) {
				ImageData imageData = image.getImageData();
				// The unscaled Image is disposed once its pixel data has been copied out, because
				// only the scaled copy is cached and returned.
				image.dispose();
				imageData = imageData.scaledTo(width, height);
				image = new Image(Display.getDefault(), imageData);
			}
			// Stores the newly loaded image, replacing any disposed entry under the same key.
			imageMap.put(key, image);
		}
		return image;
	}

	/**
	 * 获取图像,绝对路径
	 * 
	 * @param fileName
	 * @return
	 */
	public static Image getImage(String fileName) {
		Image image = null;
		try {
			// Sizes of -1 mean no scaling, and the file is read from the file system.
			image = getImageFromMap(false,fileName, -1, -1);
		} catch (Exception e) {
			// On failure the file name is printed before the stack trace and null is returned, so
			// callers must check the result for null.
			System.out.println(fileName);
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * 获取图像，相对路径(打包至jar)
	 * 
	 * @param img
	 * @return
	 */
	public static Image getImage(IMG img) {
		Image image = null;
		try {
			// Resolved against the class loader, e.g. IMG_BKG becomes
			// "cn/com/talvonia/swtui/images/bkg.png".
			image = getImageFromMap(true,IMAGEPATH + img.name, -1, -1);
		} catch (Exception e) {
			// Printing the bare IMG name rather than the full resource path identifies which
			// constant failed to load.
			System.out.println(img.name);
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * 伸缩图片显示，绝对路径
	 * 
	 * @param fileName
	 * @param width
	 * @param height
	 * @return
	 */
	public static Image getImage(String fileName, int width, int height) {
		Image image = null;
		try {
			// Loads from the file system and scales through the shared cache; getImageFromMap
			// decides from width and height whether to rescale.
			image = getImageFromMap(false,fileName, width, height);
		} catch (Exception e) {
			System.out.println(fileName);
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * 伸缩图片显示,相对路径
	 * 
	 * @param img
	 * @param width
	 * @param height
	 * @return
	 */
	public static Image getImage(IMG img, int width, int height) {
		Image image = null;
		try {
			// Class-path counterpart of the scaled load, cached under the full resource name plus
			// the requested size.
			image = getImageFromMap(true,(IMAGEPATH + img.name), width, height);
		} catch (Exception e) {
			System.out.println(img.name);
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * 加载带动画的Gif
	 * 
	 * @param loader
	 * @param fileName
	 * @return
	 */
	public static ImageData[] getLoadImageData(ImageLoader loader, String fileName) {
		// Not cached. The stream is closed after loading, and on failure the result is null.
		ImageData[] imageDatas = null;
		// As in the class-path getImage overloads, the name is resolved under IMAGEPATH, so
		// LOADING_GIF is passed as a bare file name.
		try (InputStream stream = DImageUtils.class.getClassLoader().getResourceAsStream(
					IMAGEPATH + fileName)) {
			// ImageLoader.load returns one ImageData per frame and also stores the frames and
			// animation settings, such as repeatCount, in the loader the caller supplied.
			imageDatas = loader.load(stream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageDatas;
	}

	/**
	 * Uses a threshold of 255, so for images with per-pixel alpha only fully opaque pixels are
	 * included.
	 */
	public static Region getImageRegion(Image image) {
		return getImageRegion0(image,255);
	}
	
	/**
	 * minAlpha is compared with alpha values from 0 to 255; for example, 128 includes pixels that
	 * are at least about half opaque, and 0 includes every pixel.
	 */
	public static Region getImageRegion(Image image,int minAlpha) {
		return getImageRegion0(image,minAlpha);
	}

	/**
	 * The returned Region is a new graphics resource owned by the caller, who must dispose it.
	 */
	private static Region getImageRegion0(Image image,int minAlpha) {
		Region region = new Region();
		ImageData imageData = image.getImageData();
		// Images with an alpha channel are tested pixel by pixel against minAlpha; for all other
		// images the threshold has no effect.
		if (imageData.alphaData != null) {
			for (int y = 0; y < imageData.height; y++) {
				for (int x = 0; x < imageData.width; x++) {
					if (imageData.getAlpha(x, y) >=minAlpha) {
						// Each qualifying pixel is added as a 1x1 rectangle, offset by the x and y
						// origin of the image data.
						region.add(imageData.x + x, imageData.y + y, 1, 1);
					}
				}
			}
			return region;
		}
		// Without alpha data the transparency mask decides, and a non-zero mask pixel counts as
		// visible. An image with no transparency yields a mask with every pixel set, so the region
		// covers the whole image.
		ImageData mask = imageData.getTransparencyMask();
		for (int y = 0; y < mask.height; y++) {
			for (int x = 0; x < mask.width; x++) {
				if (mask.getPixel(x, y) != 0) {
					region.add(imageData.x + x, imageData.y + y, 1, 1);
				}
			}
		}
		return region;
	}

}
