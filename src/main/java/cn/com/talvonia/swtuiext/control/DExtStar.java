/*
 * Places a red asterisk label just to the right of another control, inside that control's parent.
 * The constructor copies the parent's background and attaches the label to the control's top and
 * bottom edges, starting right pixels past the control's right edge and spanning startWidth
 * pixels. For example, right = 4 puts the star 4 to 16 pixels past the right edge.
 */
package cn.com.talvonia.swtuiext.control;

import cn.com.talvonia.swtui.utils.DColorUtil;
import cn.com.talvonia.swtui.utils.DLayoutUtils;
import cn.com.talvonia.swtui.widgets.DLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.widgets.Control;

/**
 * 显示扩展必选项
 */
public class DExtStar extends DLabel {

    // 必选星号的宽度
    public static int startWidth = 12;

    // 必选项星号的颜色
    private static final Color COLOR_START = DColorUtil.getColorByRGB(0xff, 0x00, 0x00);

    /**
     * 说明： 创建必选项红色*
     *
     * @param ctrl
     *            需要标*的控件
     * @param right
     *            距离控件右边的距离
     */
    public DExtStar(Control ctrl, int right) {
        super(ctrl.getParent(), SWT.CENTER, "*");
        setBackground(ctrl.getParent().getBackground());
        setForeground(COLOR_START);
        // Moves the star before the control in the parent's sibling order, so it is drawn over the
        // control where they overlap.
        moveAbove(ctrl);
        // 设置布局
        DLayoutUtils.setFormLayout(this, new FormAttachment(ctrl, 0, SWT.TOP), new FormAttachment(ctrl, right, SWT.RIGHT),
                new FormAttachment(ctrl, right + startWidth, SWT.RIGHT), new FormAttachment(ctrl, 0, SWT.BOTTOM));
    }

}
