/*
 * Builds a DButton for a DUI style code by picking its pair of resting and hover images and a
 * fixed size. Each branch sets both images before it calls setSize, because setSize is what scales
 * the current images and installs them; the reverse order would show the images that were there
 * before. The new, modify, delete, browser and import styles get no text and ignore the text
 * argument, while the other styles apply it.
 */
package cn.com.talvonia.swtui.widgets;

import cn.com.talvonia.swtui.constants.DUI;
import cn.com.talvonia.swtui.utils.DImageUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * The class is package-private, so only widgets in this package can call it.
 */
class DButtonFactory {

	public static DButton createDButton(Composite parent) {
		// This uses the standard style with empty text, which gives a 74 by 23 button.
		return createDButton(parent, DUI.BUTTON_STYLE_STANDARD, "");
	}

	public static DButton createDButton(Composite parent, int buttonStyle) {
		return createDButton(parent, buttonStyle, "");
	}

	public static DButton createDButton(Composite parent, int buttonStyle,
			String text) {
		// The int-style constructor adds click handling but sets no size, so the images are scaled
		// only when a branch below calls setSize.
		DButton dbutton = new DButton(parent, SWT.CENTER);

		switch (buttonStyle) {
		case DUI.BUTTON_STYLE_STANDARD: // 标准button
			dbutton.setImage_01(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_01));
			dbutton.setImage_02(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_02));
			dbutton.setSize(DButton.STANDARD_BUTTON_WIDTH,
					DButton.STANDARD_BUTTON_HEIGHT);
			// A null text becomes empty through DButton.setText.
			dbutton.setText(text);
			break;
		case DUI.BUTTON_STYLE_NEW: // 新增button
			dbutton.setImage_01(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_NEW_01));
			dbutton.setImage_02(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_NEW_02));
			// The five operation styles share the 58 by 29 size and differ only in their images.
			dbutton.setSize(DButton.OP_BUTTON_WIDTH, DButton.OP_BUTTON_HEIGHT);
			break;

		case DUI.BUTTON_STYLE_MODIFY: // 修改button
			dbutton.setImage_01(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_MODIFY_01));
			dbutton.setImage_02(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_MODIFY_02));
			dbutton.setSize(DButton.OP_BUTTON_WIDTH, DButton.OP_BUTTON_HEIGHT);
			break;

		case DUI.BUTTON_STYLE_DELETE: // 删除button
			dbutton.setImage_01(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_DELETE_01));
			dbutton.setImage_02(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_DELETE_02));
			dbutton.setSize(DButton.OP_BUTTON_WIDTH, DButton.OP_BUTTON_HEIGHT);
			break;

		case DUI.BUTTON_STYLE_BROWSER: // 浏览
			dbutton.setImage_01(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_BROWSER_01));
			dbutton.setImage_02(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_BROWSER_02));
			dbutton.setSize(DButton.OP_BUTTON_WIDTH, DButton.OP_BUTTON_HEIGHT);
			break;

		case DUI.BUTTON_STYLE_IMPORT: // 导入
			dbutton.setImage_01(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_IMPORT_01));
			dbutton.setImage_02(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_IMPORT_02));
			dbutton.setSize(DButton.OP_BUTTON_WIDTH, DButton.OP_BUTTON_HEIGHT);
			break;

		case DUI.BUTTON_STYLE_SQUARE: // 方块老按钮
			dbutton.setImage_01(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_SQUARE_01));
			dbutton.setImage_02(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_SQUARE_02));
			dbutton.setSize(DButton.SQUARE_BUTTON_WIDTH,
					DButton.SQUARE_BUTTON_HEIGHT);
			dbutton.setText(text);
			break;

		case DUI.BUTTON_STYLE_OP49: // 方块新按钮49
			dbutton.setImage_01(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_OP49_01));
			dbutton.setImage_02(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_OP49_02));
			// The four OP styles give their widths inline and all use the 26-pixel height.
			dbutton.setSize(49, DButton.OPN_BUTTON_HEIGHT);
			dbutton.setText(text);
			break;

		case DUI.BUTTON_STYLE_OP70: // 方块新按钮70
			dbutton.setImage_01(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_OP70_01));
			dbutton.setImage_02(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_OP70_02));
			dbutton.setSize(70, DButton.OPN_BUTTON_HEIGHT);
			dbutton.setText(text);
			break;

		case DUI.BUTTON_STYLE_OP82: // 方块新按钮82
			dbutton.setImage_01(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_OP82_01));
			dbutton.setImage_02(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_OP82_02));
			dbutton.setSize(82, DButton.OPN_BUTTON_HEIGHT);
			dbutton.setText(text);
			break;

		case DUI.BUTTON_STYLE_OP94: // 方块新按钮94
			dbutton.setImage_01(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_OP94_01));
			dbutton.setImage_02(DImageUtils
					.getImage(DImageUtils.WIDGET_BUTTON_OP94_02));
			dbutton.setSize(94, DButton.OPN_BUTTON_HEIGHT);
			dbutton.setText(text);
			break;

		// An unknown code keeps the images DButton loads by default and takes the standard 74 by
		// 23 size.
		default: // 默认是标准按钮
			dbutton.setSize(DButton.STANDARD_BUTTON_WIDTH,
					DButton.STANDARD_BUTTON_HEIGHT);
			dbutton.setText(text);
		}

		return dbutton;

	}
}
