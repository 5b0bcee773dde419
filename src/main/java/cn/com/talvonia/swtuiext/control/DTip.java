/*
 * Builds a bordered tip panel: a square picture on the left, a fixed bold title at the top right,
 * and grey text lines beneath the title. The outer composite is filled with the border colour, and
 * an inner composite inset by borderWidth on every side holds the content. Both constructors set
 * the size fields before calling createContent, which reads them. Title and text fonts are static,
 * created by the first tip and shared by every later one.
 */
package cn.com.talvonia.swtuiext.control;

import cn.com.talvonia.swtui.utils.DColorUtil;
import cn.com.talvonia.swtui.utils.DImageUtils;
import cn.com.talvonia.swtui.utils.DLayoutUtils;
import cn.com.talvonia.swtui.widgets.DLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class DTip extends Composite {

	// 背景颜色
	public static final Color COLOR_BG = DColorUtil.getColorByRGB(0xf8, 0xf8, 0xf8);

	// 边框颜色
	public static final Color COLOR_BODER = DColorUtil.getColorByRGB(0xe5, 0xe5, 0xe5);

	// 标题颜色
	public static final Color COLOR_TITLE = DColorUtil.getColorByRGB(0x27, 0xab, 0x11);

	// 内容颜色
	public static final Color COLOR_TEXT = DColorUtil.getColorByRGB(0x93, 0x93, 0x93);

	// 背景图片
	private static final Image BG = DImageUtils.getImage(DImageUtils.TIP_BG);

	// 边的宽度
	private int borderWidth = 1;

	// 提示信息图片的高度
	private int picHeight = 98;

	/**
	 * 提示信息控件的建议高度
	 */
	public int defaultHeight = borderWidth * 2 + picHeight;

	/**
	 * Shared by all tips and created lazily in createContent, so the first tip's base font decides
	 * the face for later tips.
	 */
	private static Font titleFont = null;

	private static Font textFont = null;

	// TODO：未处理提示文字超长或者超高的问题


        /**
         * 较高的提示信息比如4行提示信息，一般作为特殊页面的呈现
     	 *
     	 * @param composite
     	 * @param shows
     	 */
        public DTip(Composite composite, String[] shows) {
            super(composite, SWT.NONE);
            createContent(shows);
        }
        	/**
         	 * 提示信息，或者高度超过1行的提示信息
         	 *
         	 * @param composite
         	 * @param height
         	 * @param shows
         	 */
        	public DTip(Composite composite,int height, String[] shows) {
        		super(composite, SWT.NONE);
                // Field initializers run before this body, so the defaults are overwritten here.
                // For example, height 100 with borderWidth 1 gives picHeight 98 and defaultHeight
                // 100 again.
                picHeight = height - 2 * borderWidth;
                defaultHeight = borderWidth * 2 + picHeight;
        		createContent(shows);
        	}

        	/**
        	 * 说明：构造错误提示信息的控件
        	 *
        	 */
        	private void createContent(String[] shows) {
        		this.setLayout(new FormLayout());
        		// Only the borderWidth-wide gap left around the inner composite shows this colour,
        		// which forms the border.
        		this.setBackground(COLOR_BODER);
        		// 创建边的内容
        		Composite controlComp = new Composite(this, SWT.None);
        		controlComp.setLayout(new FormLayout());
        		controlComp.setBackground(COLOR_BG);
        		// Attaches the inner composite 1 pixel in from the top and left edges and 1 pixel
        		// in from the right and bottom edges.
        		DLayoutUtils
        				.setFormLayout(controlComp, new FormAttachment(0, borderWidth),
        						new FormAttachment(0, borderWidth),
        						new FormAttachment(100, -borderWidth),
        						new FormAttachment(100,  -borderWidth));

        		// CLabel显示错误提示图片
        		CLabel pic = new CLabel(controlComp, SWT.None);
        		// 释放控件上的image
        		Image image = pic.getBackgroundImage();
        		// The shared BG image is never disposed here, because other tips still scale from
        		// it.
        		if (image != BG && image != null) {
        			image.dispose();
        		}
        		ImageData data = BG.getImageData();
        		// Scales to a square of picHeight on each side, for example 98 by 98, which
        		// distorts BG unless it is already square.
        		data = data.scaledTo(picHeight, picHeight);
        		// A new Image is created for each tip and is disposed with the label.
        		image = new Image(Display.getDefault(), data);
        		pic.setBackground(image);
        		// A final copy is needed for the anonymous listener to capture the image.
        		final Image picImage = image;
        		pic.addDisposeListener(new DisposeListener() {
        			public void widgetDisposed(DisposeEvent e) {
        				picImage.dispose();
        			}
        		});
        		// Pins the picture to the top-left corner as a picHeight square.
        		DLayoutUtils.setFormLayout(pic, new FormAttachment(0, 0),
        				new FormAttachment(0, 0),new FormAttachment(0, picHeight),

        				new FormAttachment(0, picHeight));

        		// CLable提示标题
        		DLabel showTitle = new DLabel(controlComp, "\u63d0\u793a\u4fe1\u606f\uff1a");
        		showTitle.setForeground(COLOR_TITLE);
        		// 设置提示标题的样式
        		if (titleFont == null) {
        			// Copies the label's current font data and changes only its first entry to a
        			// 10-point bold font.
        			FontData[] fds = showTitle.getFont().getFontData();
        			fds[0].setHeight(10);
        			fds[0].setStyle(SWT.BOLD);
        			titleFont = new Font(Display.getDefault(), fds);
        		}
        		showTitle.setFont(titleFont);

        		// CLabel提示文本内容
        		String texts = "";
        		// Joins the lines with a newline after each one. For example, {"a", "b"} gives
        		// "a\nb\n".
        		for(String show:shows) {
        			texts += show + "\n";
        		}
                // With three or more lines, the trailing newline is dropped, so {"a", "b", "c"}
                // gives "a\nb\nc". Shorter input keeps its trailing newline, and an empty array
                // gives an empty string.
                if (shows.length>=3) {
                	texts = texts.substring(0, texts.length() - 1);
                }

        		DLabel showTexts = new DLabel(controlComp, texts);
        		showTexts.setForeground(COLOR_TEXT);
        		// 设置提示文本的样式
        		if (textFont == null) {
        			FontData[] fds = showTexts.getFont().getFontData();
        			fds[0].setHeight(9);
        			textFont = new Font(Display.getDefault(), fds);
        		}
        		showTexts.setFont(textFont);
        		// 提示数据的高度
        		int titleHeight = 40;

        		// The title takes the top 40 pixels to the right of the picture. The text fills
        		// the space from the title's bottom edge down to the bottom of the inner
        		// composite.
        		DLayoutUtils.setFormLayout(showTitle, new FormAttachment(0, 0),
        				new FormAttachment(pic, 0, SWT.RIGHT),
        				new FormAttachment(100, 0), 
        				new FormAttachment(0, titleHeight));
                DLayoutUtils.setFormLayout(showTexts,
        				new FormAttachment(showTitle, 0, SWT.BOTTOM),
        				new FormAttachment(pic, 0, SWT.RIGHT),
        				new FormAttachment(100, 0),
        				new FormAttachment(100, 0));
        	}




}
