/*
 * A single-line, read-only StyledText that shows text with one embedded link marked by <a>...</a>.
 * The tags are removed, the link part is underlined in linkColor and the rest is drawn in
 * textColor. setText measures the pixel widths of the text before and inside the link, then
 * installs a mouse-move listener that shows a hand cursor only over that span. The mouse listener
 * fires the ClickListener on release only when the hand cursor is showing and a press was recorded
 * on this widget.
 */
package cn.com.talvonia.swtui.widgets;

import cn.com.talvonia.swtui.listener.ClickListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class DTableLink extends StyledText{

	
	/**链接文字默认颜色*/
	public static Color linkColor = new Color(Display.getDefault(), new RGB(0, 102, 204));

	/**一般文字默认颜色*/
	public static Color textColor = new Color(Display.getDefault(), new RGB(187, 187, 187));

	/**文字向右偏移默认值*/
	public static int preSpaceWidth = 5;
	
	/**
	 * Set through setClickListener; while it is null, clicks do nothing.
	 */
	private ClickListener cListener = null;

	/** setText设置的鼠标移动监听，再次setText时替换 */
	private MouseMoveListener moveListener = null;
	
	/** setText设置的内容(包括<a>标记)，作为单元格的name */
	private String value = "";
	
	/**
	 * INHERIT_FORCE on the parent and on this widget makes the parent's background show behind the
	 * text.
	 */
	DTableLink(Composite composite) {
		super(composite, SWT.SINGLE | SWT.READ_ONLY);
		
		composite.setBackgroundMode(SWT.INHERIT_FORCE);
		super.setBackgroundMode(SWT.INHERIT_FORCE);
		this.setBackgroundMode(SWT.INHERIT_FORCE);

		
		final DTableLink tl = this;
		/**鼠标点击事件响应*/
		tl.addMouseListener(new MouseAdapter() {
			 // Set on press and cleared on every release, so a click needs both the press and the
			 // release on this widget.
			 boolean isDown=false;
			/*获得鼠标焦点*/
			public void mouseDown(MouseEvent me) {
				tl.getShell().setFocus();
				isDown=true;
			}

			public void mouseUp(MouseEvent e) {
				Cursor cur1 = tl.getShell().getDisplay().getSystemCursor(
						SWT.CURSOR_HAND);
				// Released outside every window of this program, there is no cursor control.
				Control cursorControl = e.widget.getDisplay().getCursorControl();
				Cursor cur2 = cursorControl == null ? null : cursorControl.getCursor();
				// The move listener sets the hand cursor only while the pointer is over the link
				// span, so this test limits clicks to the link.
				if (cur1.equals(cur2)) {
					if (cListener != null && isDown) {
						cListener.click(e);
					}
				}
				isDown=false;
			}
		});
		
		/**选择事件响应*/
		tl.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent se) {
				// Clearing the range and moving focus to the shell keeps dragged text from staying
				// highlighted.
				tl.setSelectionRange(0,0);
				tl.getShell().setFocus();
			}});
		
	}

	
	

	public String getValue() {
		return value;
	}

	/**
	 * 鼠标点击监听
	 * @param listener 
	 * */
	public void setClickListener(ClickListener listener) {
		cListener = listener;
	}

	
	/**
	 * 输入框显示内容
	 * @param value 格式范例：aa<a>bbb</a>cc
	 * */
	public void setText(String value) {
		//输入框类属性（普通文字、链接文字、普通文字）
		int NORMALTEXT1WIDTH = 0;
		int LINKTEXTWIDTH = 0;
		
		this.value = value;
		String text=value;
		final DTableLink tl = this;
		
		// Tags are found case-insensitively, so <A> also works, and the substrings are cut from
		// the original text at the same indices.
		String lowerText = text.toLowerCase();
		int aBegin = 0;
		int aEnd = 0;
		String normalText1 = "";
		String linkText = "";
		String nToralText2 ="";

		// Example: "aa<a>bbb</a>cc" gives aBegin 5 and aEnd 3 (8 minus 5), so normalText1 is "aa",
		// linkText is "bbb" and the tail is "cc". Only the first tag pair is used, and without a
		// pair the whole text is plain.
		if(lowerText.indexOf("<a>")>=0 && lowerText.indexOf("</a>")>0){
			aBegin = lowerText.indexOf("<a>") + "<a>".length();// a标签开始位置
			aEnd = lowerText.indexOf("</a>") - aBegin;// 链接文字长度
			normalText1 = text.substring(0, aBegin - "<a>".length());
			linkText = text.substring(aBegin, aBegin + aEnd);
			nToralText2 = text.substring(aBegin + aEnd+ "</a>".length());
		}else{
			normalText1 = text;
		}
		
		// The tags are dropped, so the example displays "aabbbcc".
		super.setText(normalText1 + linkText + nToralText2);
		
		
		this.setLineIndent(0, 1, this.preSpaceWidth);

		// The link range begins right after the plain prefix: start 2, length 3 in the example.
		// Every range uses rise -3, which lowers the text by three pixels.
		StyleRange sr = new StyleRange();
		sr.start = normalText1.length();
		sr.length = linkText.length();
		sr.underline = true;
		sr.foreground = this.linkColor;
		sr.rise = -3;
		super.setStyleRange(sr);


		
		StyleRange sr1 = new StyleRange();
		sr1.start = 0;
		sr1.length = normalText1.length();
		sr1.foreground = this.textColor;
		sr1.rise = -3;
		super.setStyleRange(sr1);


		
		StyleRange sr2 = new StyleRange();
		sr2.start = normalText1.length() + linkText.length();
		sr2.length = nToralText2.length();
		sr2.foreground = this.textColor;
		sr2.rise = -3;
		super.setStyleRange(sr2);
		
		
		
		//计算输入框内容类宽度及类别
		GC gc = new GC(this);
		for (int i = 0; i < normalText1.length(); i++) {
			NORMALTEXT1WIDTH += gc.getAdvanceWidth(normalText1.charAt(i));
		}
		
		
		for (int i = 0; i < linkText.length(); i++) {
			LINKTEXTWIDTH += gc.getAdvanceWidth(linkText.charAt(i));
		}
		
		/*鼠标移动时动态改变鼠标样式*/
		 gc.dispose(); 
		 
	     final int normalText1Width = NORMALTEXT1WIDTH;
    	 final int linkTextWidth = LINKTEXTWIDTH;
		 if (moveListener != null) {
			 this.removeMouseMoveListener(moveListener);
		 }
		 this.addMouseMoveListener(moveListener = new MouseMoveListener(){
			@Override
			public void mouseMove(MouseEvent me) {
				boolean isCenter =false ;
				// Hit testing measures x from the line indent. The bounds are captured when setText
				// runs, and each call replaces the move listener.
				int x = me.x - preSpaceWidth;
				// The bounds are exclusive: in the example, x must lie strictly between
				// width("aa") and width("aabbb"), and y strictly inside the first line.
				if( x>normalText1Width && x<normalText1Width+ linkTextWidth && me.y>0 && me.y<tl.getLineHeight())
					isCenter = true;
				if(isCenter)
					tl.setCursor(getShell().getDisplay().getSystemCursor(SWT.CURSOR_HAND));
				else
					tl.setCursor(getShell().getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
			}});
		
	}







	

}
