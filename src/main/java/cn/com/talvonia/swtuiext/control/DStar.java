/*
 * Places a red asterisk label just to the left of another control, inside that control's parent.
 * The star takes the control's own background and is attached to the control's top and bottom
 * edges, ending left pixels from the control's left edge and spanning startWidth pixels. For
 * example, left = 0 puts the star in the 12 pixels directly before the control.
 */
package cn.com.talvonia.swtuiext.control;

import cn.com.talvonia.swtui.utils.DColorUtil;
import cn.com.talvonia.swtui.utils.DLayoutUtils;
import cn.com.talvonia.swtui.widgets.DLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.widgets.Control;

public class DStar extends DLabel {

	// 必选星号的宽度
	public static int startWidth = 12;

	//必选项星号的颜色
	private static final Color COLOR_START = DColorUtil.getColorByRGB(255,
			0, 0);

	
	/**
	 * 说明： 创建必选项红色*
	 * 
	 * @param ctrl
	 *            需要标*的控件
	 * @param left
	 *            距离控件左侧的距离
	 */
	public DStar(Control ctrl, int left) {
		super(ctrl.getParent(), SWT.CENTER, "*");
		setBackground(ctrl.getBackground()); 
		setForeground(COLOR_START);
		// Moves the star before the control in the sibling order, so it is drawn over the control
		// where they overlap.
		moveAbove(ctrl);
		// 设置布局
		DLayoutUtils.setFormLayout(
				this,
				new FormAttachment(ctrl, 0,SWT.TOP),
				new FormAttachment(ctrl, left-startWidth,SWT.LEFT),
				new FormAttachment(ctrl, left , SWT.LEFT),
				new FormAttachment(ctrl, 0, SWT.BOTTOM));
	}

}
