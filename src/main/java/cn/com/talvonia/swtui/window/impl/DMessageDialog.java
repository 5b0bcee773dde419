/*
 * Builds a modal message dialog on top of IWindow. The constructor maps unknown style and button
 * types to the label style and to OK/Cancel texts. createWindow measures each text line with a
 * hidden DText, then sets a content size between a 130 px floor and caps taken from 4/5 of the
 * default display. It then places either a centred label or a read-only wrapping text box, one or
 * two centred buttons, and finally the shell bounds. Each button and the title-bar close store a
 * code in result, which open() returns once super.open() comes back.
 */
package cn.com.talvonia.swtui.window.impl;

import cn.com.talvonia.swtui.constants.DUI;
import cn.com.talvonia.swtui.listener.ClickListener;
import cn.com.talvonia.swtui.utils.DGCUtil;
import cn.com.talvonia.swtui.widgets.DButton;
import cn.com.talvonia.swtui.widgets.DLabel;
import cn.com.talvonia.swtui.widgets.DText;
import cn.com.talvonia.swtui.window.IWindow;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class DMessageDialog extends IWindow {
	//TOP_EXT = 标题条高度; BOTTOM_EXT = 按钮(标题)+预留值
    private static final int TOP_EXT = 23, BOTTOM_EXT = 17+23+2; 
    //左右间距
	private static final int PADDING_LEFT = 30, PADDING_RIGHT = 40;
	//上下间距
	private static final int PADDING_TOP = 25, PADDING_BOTTOM = 25;
	//输入框边框
	private static final int CONTENT_BORDER = 6;
	//滚动条预留的宽度
	private static final int SCROLL_WIDTH = 20;
	//内容区最大宽度、最小宽度、最大高度
	private static final int CONTENT_MAX_WIDTH = Display.getDefault().getBounds().width*4/5 
			- PADDING_LEFT - PADDING_RIGHT;
	/**
	 * The cap above is computed once at class load; for example, a 1920 px wide display gives
	 * 1920*4/5-30-40 = 1466.
	 */
	private static final int CONTENT_MIN_WIDTH = 130;
	/**
	 * Example for a 1080 px tall display: 864-25-25-23-42 = 749.
	 */
	private static final int CONTENT_MAX_HEIGHT = Display.getDefault().getBounds().height*4/5 
			- PADDING_TOP - PADDING_BOTTOM - TOP_EXT - BOTTOM_EXT;
	
	//文本样式：1标签；3多行文本
	private int style = -1;
	
	private String text = "";
	private boolean onlyBtn = true;
	
	private String okTxt = "确定";
	private String cancelTxt = "取消";
	
	/**
	 * The parent is null, and the 200x180 size is only a start value, because createWindow sets
	 * the final bounds. With onlyBtn true, only the OK button is shown.
	 */
	public DMessageDialog(int style, String title, String text, boolean onlyBtn, int btnTxtType){
		super(null, DUI.WINDOW_STYLE_CLOSE, title, 200, 180);

		switch(style){
	        case DUI.MSGDLG_STYLE_NORMAL:
	        case DUI.MSGDLG_STYLE_MULTI_CANCOPY:
	        	break;
	        default:
	        	style = DUI.MSGDLG_STYLE_NORMAL;
	        	break;
		}
		this.style = style;
		
		this.text = text;
		
		this.onlyBtn = onlyBtn;
		
		//按钮文字：1确定/取消；2是/否
		switch(btnTxtType){
	        case DUI.MSGDLG_BTNTYPE_OKCANCEL:
	        case DUI.MSGDLG_BTNTYPE_YESNO:
	        	break;
	        default:
	        	btnTxtType = DUI.MSGDLG_BTNTYPE_OKCANCEL;
	        	break;
		}
		switch(btnTxtType){
			case DUI.MSGDLG_BTNTYPE_OKCANCEL:
				okTxt = "确定";
				cancelTxt = "取消";
				break;
			case DUI.MSGDLG_BTNTYPE_YESNO:
				okTxt = "是";
				cancelTxt = "否";
				break;
			default:
				break;
		}
	}

	@Override
	public void createWindow(final Composite composite) {
		////1、分布
		//1.1、内容---------
		//1.1.1、计算长宽
		//验证文本框,并计算长度
		final DText hiddenText = new DText(composite);
		// The hidden text box is used only for its font metrics: its line height and the pixel
		// width of each line.
		hiddenText.setVisible(false);
		int lineHeight = hiddenText.getLineHeight();
		//获取可以显示内容的范围
		Integer[] textWidths = null;
		// split drops trailing empty strings, so text that is only newlines, such as "\n", gives
		// an empty array and falls back to one zero-width line.
		String[] splits = text.split("\\n");
		if(splits!=null && splits.length!=0){
			textWidths = DGCUtil.getWidthOfStrsOnDrawable(hiddenText,splits);
		}else{
			textWidths = new Integer[]{0};
		}
    	//文本框的可以编辑范围
    	int contentWidth = CONTENT_MIN_WIDTH;
    	//计算行数
    	//如果空行，行数应该+1
    	int lineNum = textWidths.length;
    	String tmpstr = text;
    	// This loop counts each trailing newline as an extra line. Example: "a\nb\n\n" splits to 2
    	// parts, and 2 are added for 4 lines, while "\n" gives 1+1 = 2.
    	while(tmpstr.endsWith("\n")){
    		++lineNum;
    		//获取前面内容
    		tmpstr = tmpstr.substring(0,tmpstr.length()-1);
    	}
    	//文本框实际内容长和宽
    	for(int textWidth:textWidths){
    		// contentWidth ends as the widest line, but never below 130 and never above
    		// CONTENT_MAX_WIDTH.
    		if(contentWidth < textWidth){
    			contentWidth = textWidth;
    			if(contentWidth > CONTENT_MAX_WIDTH){
    				contentWidth = CONTENT_MAX_WIDTH;
    			}
    		}
    		//多行、软回车
    		while(textWidth > CONTENT_MAX_WIDTH){
    			// Each full cap's worth of overflow adds one soft-wrapped line. With a cap of
    			// 1466, a 3000 px line adds 2 lines, while exactly 2932 adds only 1 because the
    			// test is strict.
    			textWidth -= CONTENT_MAX_WIDTH;
    			++lineNum;
    		}
    	}
    	
    	// Example: 4 lines at 17 px give 68 px; anything over the cap is cut to the cap and gets
    	// 20 px extra width for the scrollbar, re-clamped to the width cap.
    	int contentHeight = lineHeight * lineNum;
    	//如果高度超出规定的高度、内容必须加滚动条
    	if(contentHeight > CONTENT_MAX_HEIGHT){
    		contentHeight = CONTENT_MAX_HEIGHT;
    		//宽度扩大出滚动区
        	contentWidth += SCROLL_WIDTH;
        	if(contentWidth > CONTENT_MAX_WIDTH){
        		contentWidth = CONTENT_MAX_WIDTH;
        	}
    	}
    	//1.1.2、定位
    	Rectangle contentRectangle = new Rectangle(PADDING_LEFT-CONTENT_BORDER/2,
    			PADDING_TOP-CONTENT_BORDER/2,
    			contentWidth + CONTENT_BORDER,
    			contentHeight + CONTENT_BORDER);
    	//1.1.3、文本组件
    	if(style == DUI.MSGDLG_STYLE_NORMAL){
			//标签
    		DLabel dlabel = new DLabel(composite, SWT.CENTER, text);
    		// In the label style, text past the height cap has no scrollbar, so only the text-box
    		// style scrolls.
    		dlabel.setBackground(composite.getBackground());
    		dlabel.setBounds(contentRectangle);
    	}else if(style == DUI.MSGDLG_STYLE_MULTI_CANCOPY){
			//多行文本以及滚动条
			int swtstyle = SWT.WRAP;
			//判断是否需要滚动条
			if(contentHeight >= CONTENT_MAX_HEIGHT){
				// contentHeight reaches the cap only when it was clamped or lands on it exactly,
				// which is when a vertical scrollbar is added.
				swtstyle |= SWT.V_SCROLL;
			}
			//正常文本框
    		DText dtext = new DText(composite, swtstyle);
    		dtext.setText(text);
    		// The text box is read-only, but its text can still be selected and copied.
    		dtext.setEditable(false);
    		dtext.setBackground(composite.getBackground());
    		dtext.setBounds(contentRectangle);
    	}
    	//1.2、按钮--------
    	//1.2.1、计算点击区域的组件位置
    	//1.2.2、计算点击组件------确定===取消。居中
    	///2、窗口显示区域
    	////窗口组件整体宽度
    	int windowW = contentWidth + PADDING_LEFT + PADDING_RIGHT;
    	//窗口组件整体高度
    	int windowH = contentHeight + PADDING_TOP + PADDING_BOTTOM + TOP_EXT + BOTTOM_EXT;
    	//窗口组件整体宽度开始位置
    	int windowX = (Display.getDefault().getBounds().width - windowW)/2;
    	//窗口组件整体高度开始位置
    	int windowY = (Display.getDefault().getBounds().height - windowH)/2;
    	//按钮大小
    	int btnW = 70, btnH = 20;
    	//btn y
    	int btnY = windowH - TOP_EXT - BOTTOM_EXT;
    	// btnY places the buttons just under the content area. For example, a 68 px content height
    	// gives windowH = 68+50+23+42 = 183 and btnY = 118.
    	if(onlyBtn){
			DButton btn1 = new DButton(composite,getOkBtnText());
			// Example: with windowW 200 the single button sits at (200-70)/2-3 = 62.
			int btn1X = (windowW - btnW)/2 - 3;//移动几个像素，主要是左右比较协调
			btn1.setBounds(new Rectangle(btn1X,btnY,btnW,btnH));
			btn1.setClickListener(new ClickListener() {
				@Override
				public void click(MouseEvent e) {
					// If an override of clickOk returns false, the dialog stays open.
					if(clickOk()){
						close();
					}
				}
			});
		}else{
			int marginOfBtns = 10;
			//ok of cancel
			DButton btn1 = new DButton(composite,getOkBtnText());
			// Example: with windowW 200, OK sits at (200-140)/2-5 = 25 and cancel at (200+10)/2 =
			// 105, leaving a 10 px gap after OK's right edge at 95.
			int btn1X = (windowW - btnW*2)/2 - marginOfBtns/2;
			btn1.setBounds(new Rectangle(btn1X,btnY,btnW,btnH));
			btn1.setClickListener(new ClickListener() {
				@Override
				public void click(MouseEvent e) {
					if(clickOk()){
						close();
					}
				}
			});
			//关闭(关闭可以不校验)
			DButton btn2 = new DButton(composite,getCancelBtnText());
			int btn2X = (windowW+marginOfBtns)/2;
			btn2.setBounds(new Rectangle(btn2X,btnY,btnW,btnH));
			btn2.setClickListener(new ClickListener() {
				@Override
				public void click(MouseEvent e) {
					//仅仅是cancel按钮
					if(clickCancel()){
						close();
					}
				}
			});
		}
    	
    	////3、设置窗口大小-一定在最后
		getShell().setBounds(new Rectangle(windowX, windowY, windowW, windowH));
	}
	
	//确定、取消按钮上面的字，子类可覆盖
	protected String getOkBtnText(){
		return okTxt;
	}
	protected String getCancelBtnText(){
		return cancelTxt;
	}

	//操作：1成功；0取消；-1/点击关闭（取消）；
	private int result = DUI.MSGDLG_EVENT_CLOSE;
	/**
	 * These hooks record the result before close. Subclasses may override them and return false to
	 * veto closing.
	 */
	protected boolean clickOk() {
		result = DUI.MSGDLG_EVENT_OK;
		return true;
	}
	protected boolean clickCancel() {
		result = DUI.MSGDLG_EVENT_CANCEL;
		return true;
	}
	
	//子类可以覆盖的方法，“叉”按钮触发的操作
	@Override
	public boolean doClose(MouseEvent e) {
		// The title-bar close always records the CLOSE code, even if a button code was set before.
		result = DUI.MSGDLG_EVENT_CLOSE;
		return close();
	}
	
	// 1/0/-1 确定/取消/点击关闭
	@Override
	public int open() {
		// 对应shell的生命周期
		super.open();
		
		//返回实际想要的结果
		return result;
	}

	/**
	 * There is nothing to initialise; all widgets are built in createWindow.
	 */
	@Override
	public void init() {
		
	}
}
