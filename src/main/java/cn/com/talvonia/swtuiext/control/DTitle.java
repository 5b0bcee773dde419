/*
 * Draws a centred bold title flanked by a thin horizontal line on each side. The text width is
 * measured, and the label is centred on the composite's midpoint. A left decoration composite runs
 * from the left edge to 8 pixels before the label, and a right one runs from 8 pixels after the
 * label to the right edge. Each decoration holds a 1-pixel line at half its height, so the lines
 * shorten as the title grows.
 */
package cn.com.talvonia.swtuiext.control;

import cn.com.talvonia.swtui.utils.DGCUtil;
import cn.com.talvonia.swtui.utils.DLayoutUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * 带修饰的标题
 *
 */
public class DTitle extends Composite {

	// 标题名称的样式
	private static Font font = null;

	// 标题文字颜色
	public static final Color COLOR_TITLE = new Color(Display.getDefault(),
			new RGB(0x11, 0x7c, 0xab));

	// 双划线颜色
	public static final Color COLOR_LINE = new Color(Display.getDefault(),
			new RGB(0xba, 0xd5, 0xe5));

	// label与comp的间隔
	private static final int MARGIN_LABEL_AND_COMP = 8;

	// 左侧的修饰控件
	private Composite headComp;

	// 标题栏label控件
	private CLabel bodyLabel;

	// 右侧修饰性控件
	private Composite tailComp;

	/**
	 * 说明：创建带修饰的标题控件
	 * 
	 * @param parent
	 * @param text
	 */
	public DTitle(Composite parent, String text) {
		super(parent, SWT.NONE);
		this.setLayout(new FormLayout());
		this.setBackground(parent.getBackground());
		// 标题label
		// 设置文字，以该参数为依据，来决定修饰线与文字间的距离
		bodyLabel = new CLabel(this, SWT.CENTER);
		// Created once and shared by every title as an 11-point bold copy of the first label's
		// font.
		if (font == null) {
			FontData[] fds = bodyLabel.getFont().getFontData();
			fds[0].setHeight(11);
			fds[0].setStyle(SWT.BOLD);
			font = new Font(Display.getDefault(), fds);
		}
		bodyLabel.setFont(font);
		bodyLabel.setText(text);
		bodyLabel.setForeground(COLOR_TITLE);
		bodyLabel.setBackground(parent.getBackground());

		// 根据控件中的文字行数决定标题需要占用的空间
		Integer width = DGCUtil.getWidthOfStrsOnDrawable(bodyLabel,
				new String[] { text })[0];
		// 微调一下长度
		width = width + 10;

		// 创建左右的修饰控件
		// 左侧
		headComp = new Composite(this, SWT.None);
		tailComp = new Composite(this, SWT.None);
		headComp.setLayout(new FormLayout());
		tailComp.setLayout(new FormLayout());
		headComp.setBackground(parent.getBackground());
		tailComp.setBackground(parent.getBackground());

		// 设定尺寸
		DLayoutUtils.setFormLayout(bodyLabel, new FormAttachment(0, 0),
				new FormAttachment(50, -width / 2), new FormAttachment(50,
						width / 2), new FormAttachment(100, 0));
		// The left decoration's right edge is tied to the label's left edge minus the margin. With
		// the label starting at x = 200, this edge sits at x = 192.
		DLayoutUtils.setFormLayout(headComp, new FormAttachment(0, 0),
				new FormAttachment(0, 0), new FormAttachment(bodyLabel,
						-MARGIN_LABEL_AND_COMP, SWT.LEFT),
				new FormAttachment(100, 0));
		// Mirror of the left decoration, beginning 8 pixels after the label's right edge and
		// running to the right edge.
		DLayoutUtils.setFormLayout(tailComp, new FormAttachment(0, 0),
				new FormAttachment(bodyLabel, MARGIN_LABEL_AND_COMP, SWT.RIGHT),
				new FormAttachment(100, 0), new FormAttachment(100, 0));

		Composite headLine = new Composite(headComp, SWT.None);
		Composite tailLine = new Composite(tailComp, SWT.None);

		headLine.setBackground(COLOR_LINE);
		tailLine.setBackground(COLOR_LINE);

		// 设置布局
		DLayoutUtils.setFormLayout(headLine, new FormAttachment(50, 0),
				new FormAttachment(0, 0), new FormAttachment(100, 0),
				new FormAttachment(50, 1));
		DLayoutUtils.setFormLayout(tailLine, new FormAttachment(50, 0),
				new FormAttachment(0, 0), new FormAttachment(100, 0),
				new FormAttachment(50, 1));
	}
}
