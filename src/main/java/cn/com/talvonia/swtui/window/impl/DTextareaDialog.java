/*
 * Shows a modal text-area dialog in write or read mode and returns a result code from open(). The
 * sizing matches the message dialog: lines are measured with a hidden DText, and the size is kept
 * between a floor and caps from 4/5 of the default display. Write mode also keeps the width at
 * least 200 px and gives an editable bordered box with OK and Cancel. Read mode gives a read-only
 * wrapping box with one close button. OK stores the typed text with surrounding CR/LF removed, and
 * cancel or close clear it, so getText() is meaningful only after open() returns.
 */
package cn.com.talvonia.swtui.window.impl;

import cn.com.talvonia.swtui.constants.DUI;
import cn.com.talvonia.swtui.listener.ClickListener;
import cn.com.talvonia.swtui.utils.DGCUtil;
import cn.com.talvonia.swtui.widgets.DButton;
import cn.com.talvonia.swtui.widgets.DText;
import cn.com.talvonia.swtui.window.IWindow;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class DTextareaDialog extends IWindow {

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
	private static final int CONTENT_MIN_WIDTH = 130;
	private static final int CONTENT_MAX_HEIGHT = Display.getDefault().getBounds().height*4/5 
			- PADDING_TOP - PADDING_BOTTOM - TOP_EXT - BOTTOM_EXT;

	/**
	 * This 200 px floor applies only in write mode and is set after the other width clamps.
	 */
	private static final int MIN_LENGTH_WRITE = 200;
	
	//文本样式：1可编辑；2只读
	private int style = -1;
	
	private String text = "";

	private String okTxt = "确定";
	private String cancelTxt = "取消";
	
	/**
	 * This entry point opens an empty write-mode dialog, so the layout can be tried on its own.
	 */
	public static void main(String[] args) {
		DTextareaDialog dialog = new DTextareaDialog(DUI.TXTADLG_STYLE_WRITE, "", "");
		dialog.open();
	}

	/**
	 * Unknown styles fall back to read mode. The switch below changes only the cancel label in
	 * read mode, since that mode shows no OK button.
	 */
	public DTextareaDialog(int style, String title, String text){
		super(null, DUI.WINDOW_STYLE_CLOSE, title, 200, 180);

		switch(style){
	        case DUI.TXTADLG_STYLE_WRITE:
	        case DUI.TXTADLG_STYLE_READ:
	        	break;
	        default:
	        	style = DUI.TXTADLG_STYLE_READ;
	        	break;
		}
		this.style = style;
		
		this.text = text;
		switch(style){
			//确定以及取消
			case DUI.TXTADLG_STYLE_WRITE:
				okTxt = "确定";
				cancelTxt = "取消";
				break;
			//关闭按钮
			case DUI.TXTADLG_STYLE_READ:
				cancelTxt = "关闭";
				break;
			default:
				break;
		}
	}
	
    /**
     * This returns "" unless the dialog was closed with OK.
     */
    public String getText(){
    	return this.textStr;
    }

	@Override
	public void createWindow(final Composite composite) {
		//1、分布
		//1.1、滚动区显示的内容---------
		//1.2、按钮--------
		//1.2.1、计算点击区域的组件位置
		//1.2.2、计算点击组件------确定===取消。居中
		///2、窗口显示区域
		//3、设置窗口大小-一定在最后
		
		//1.1、内容---------
		//1.1.1、计算长宽
		//验证文本框,并计算长度
		final DText hiddenText = new DText(composite);
		hiddenText.setVisible(false);
		int lineHeight = hiddenText.getLineHeight();
		//获取可以显示内容的范围
		Integer[] textWidths = null;
		// Trailing empty parts are dropped by split, so all-newline text takes the one zero-width
		// fallback line, and trailing newlines are added back below.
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
    	// Example: "x\n\n" gives 1 part plus 2 trailing newlines, so 3 lines.
    	while(tmpstr.endsWith("\n")){
    		++lineNum;
    		//获取前面内容
    		tmpstr = tmpstr.substring(0,tmpstr.length()-1);
    	}
    	//文本框实际内容长和宽
    	for(int textWidth:textWidths){
    		if(contentWidth < textWidth){
    			contentWidth = textWidth;
    			if(contentWidth > CONTENT_MAX_WIDTH){
    				contentWidth = CONTENT_MAX_WIDTH;
    			}
    		}
    		//多行、软回车
    		while(textWidth > CONTENT_MAX_WIDTH){
    			// Each full multiple of the width cap in a line's width counts as one more wrapped
    			// line.
    			textWidth -= CONTENT_MAX_WIDTH;
    			++lineNum;
    		}
    	}
    	
    	// Past the height cap, the height is clamped and 20 px is added for the scrollbar, then
    	// the width is re-clamped.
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
    	//写文本框时
    	if(style == DUI.TXTADLG_STYLE_WRITE){
    		// A short or empty text still gets a field wide enough to type into.
    		if(contentWidth < MIN_LENGTH_WRITE){
    			contentWidth = MIN_LENGTH_WRITE;
    		}
    	}
    	//1.1.2、定位
    	Rectangle contentRectangle = new Rectangle(PADDING_LEFT-CONTENT_BORDER/2,
    			PADDING_TOP-CONTENT_BORDER/2,
    			contentWidth + CONTENT_BORDER,
    			contentHeight + CONTENT_BORDER);
    	//1.1.3、文本组件
    	if(style == DUI.TXTADLG_STYLE_WRITE){
			//输入框
			int swtstyle = SWT.BORDER;
			//多行时加自动换行及滚动条
			if(lineNum > 1){
				// lineNum includes trailing newlines and wrapped overflow, so a single short line
				// gives a single-line field without wrap or scrollbar.
				swtstyle |= SWT.WRAP | SWT.V_SCROLL;
			}
			//正常文本框
    		dtext = new DText(composite, swtstyle);
    		// This is the only place user edits are allowed; clickOk later reads this widget.
    		dtext.setText(text);
    		dtext.setEditable(true);
    		dtext.setBackground(composite.getBackground());
    		dtext.setBounds(contentRectangle);
    	}else if(style == DUI.TXTADLG_STYLE_READ){
			//多行文本以及滚动条
			int swtstyle = SWT.WRAP;
			//判断是否需要滚动条
			if(contentHeight >= CONTENT_MAX_HEIGHT){
				// A scrollbar is added only when the height hit its cap.
				swtstyle |= SWT.V_SCROLL;
			}
			//正常文本框
    		dtext = new DText(composite, swtstyle);
    		dtext.setText(text);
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
		///2.1、放在正中
    	//读文本框
    	if(style == DUI.TXTADLG_STYLE_READ){
			// Read mode's only button goes through clickCancel, so it returns the CANCEL code, not
			// OK.
			DButton btn1 = new DButton(composite,getCancelBtnText());
			int btn1X = (windowW - btnW)/2 - 3;//移动几个像素，主要是左右比较协调
			btn1.setBounds(new Rectangle(btn1X,btnY,btnW,btnH));
			btn1.setClickListener(new ClickListener() {
				@Override
				public void click(MouseEvent e) {
					//仅仅是cancel按钮
					if(clickCancel()){
						close();
					}
				}
			});
    	//写文本框
		}else if(style == DUI.TXTADLG_STYLE_WRITE){
			int marginOfBtns = 10;
			//ok of cancel
			DButton btn1 = new DButton(composite,getOkBtnText());
			// Example: windowW 270 gives OK at (270-140)/2-5 = 60 and cancel at (270+10)/2 = 140.
			int btn1X = (windowW - btnW*2)/2 - marginOfBtns/2;
			btn1.setBounds(new Rectangle(btn1X,btnY,btnW,btnH));
			btn1.setClickListener(new ClickListener() {
				@Override
				public void click(MouseEvent e) {
					//确定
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
		
		// dtext is always set by one of the two branches, because the constructor keeps style to
		// those two values. Focusing it puts the caret in the box.
		dtext.forceFocus();
	}
	
	//确定、取消按钮上面的字，子类可覆盖
	protected String getOkBtnText(){
		return okTxt;
	}
	protected String getCancelBtnText(){
		return cancelTxt;
	}

	//操作：1成功；0取消；-1/点击关闭（取消）；
	private int result = DUI.TXTADLG_EVENT_CLOSE;
	private String textStr = "";
	protected boolean clickOk() {
		result = DUI.TXTADLG_EVENT_OK;
		// The stored text drops leading and trailing CR/LF only; spaces and inner newlines are
		// kept.
		textStr = DTextareaDialog.doTrimEnter(dtext.getText());
		return true;
	}
	protected boolean clickCancel() {
		result = DUI.TXTADLG_EVENT_CANCEL;
		textStr = "";
		return true;
	}
	
	//子类可以覆盖的方法，“叉”按钮触发的操作
	@Override
	public boolean doClose(MouseEvent e) {
		// Closing by the title bar discards any typed text and records CLOSE.
		result = DUI.TXTADLG_EVENT_CLOSE;
		textStr = "";
		return close();
	}
	
    /**
     * This field is set in createWindow and read by clickOk, so clickOk needs createWindow to have
     * run first.
     */
    private DText dtext;
    
	// 1/0/-1 确定/取消/点击关闭
	@Override
	public int open() {
		// 对应shell的生命周期
		super.open();
		
		//返回实际想要的结果
		return result;
	}

	@Override
	public void init() {
	      
	}

	/**
	 * 除去字符串两端的回车
	 * @param text String
	 * @return String
	 */
	private static String doTrimEnter(String text){
		//修改开始去掉回车
		int beginIndex = text.length(),endIndex = text.length();
		// beginIndex starts at the length, so a string made only of CR/LF, or an empty string,
		// ends with beginIndex equal to endIndex and returns "".
		for (int i = 0; i < text.length(); i++) {
			if(text.charAt(i) != '\n' && text.charAt(i) != '\r'){
				beginIndex = i;
				break;
			}
		}
		if(beginIndex >= endIndex){
			return "";
		}
		// Example: "\r\nab\n" gives beginIndex 2 and endIndex 4, so "ab".
		for (int i = text.length() - 1; i >= 0; i--) {
			if(text.charAt(i) != '\n' && text.charAt(i) != '\r'){
				endIndex = i+1;
				break;
			}
		}
		text = text.substring(beginIndex,endIndex);
		return text;
    }
}
