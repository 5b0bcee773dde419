package cn.com.talvonia.swtui.utils;

import cn.com.talvonia.swtui.constants.DUI;
import cn.com.talvonia.swtui.window.impl.DTextareaDialog;

/**
 * 多行文本框（textArea）封装插件<br>
 * 0.1编辑单行(相当于去除换行符)<br>
 * 0.2编辑多行<br>
 * 1.显示<br>
 * 2.编辑<br>
 */
public class DTextareaUtils {
	/**
	 * 编辑单行文本
	 * 
	 * @return 编辑后的值
	 */
	public static String editLine(){
		return edit(DUI.TXTADLG_TITLE_WRITE, "");
	}
	
	/**
	 * 编辑单行文本
	 * @param text
	 * @return
	 */
	public static String editLine(String text){
		// Only '\n' is removed; '\r' stays, so "a\r\nb" becomes "a\rb". A null text throws.
		char[] chars = text.toCharArray();
		StringBuffer sb=new StringBuffer("");
		for (char c : chars) {
			if(c!='\n'){
				sb.append(c);
			}
		}
		return edit("编辑", sb.toString());
	}
	
	/**
	 * 编辑多行文本
	 * 
	 * @return 编辑后的值
	 */
	public static String editArea(){
		// Five newlines give the empty multi-line editor its initial height, since the dialog
		// sizes itself by line breaks.
		return edit("编辑", "\n\n\n\n\n");
	}
	/**
	 * 编辑多行文本
	 * @param text
	 * @return
	 */
	public static String editArea(String text){
		boolean hasEnter=false;
		for(int i=0;i<text.length();i++){
			if(text.charAt(i)=='\n'){
				hasEnter=true;
				break;
			}
		}
		// A trailing newline is added to single-line text so the dialog opens as multi-line.
		return edit("编辑",text+(hasEnter?"":"\n"));
	}
		
	/**
	 * 显示文本
	 * @param text
	 */
	public static void show(String text){
		show(DUI.TXTADLG_TITLE_READ, text);
	}
	/**
	 * 编辑
	 * 
	 * @param title 标题
	 * @param text  待编辑的文本，编辑框将根据text的换行符进行尺寸自适应
	 * @return 编辑后的值
	 */
	public static String edit(String title,String text){
		// Style 1 is the editing mode; show uses 2 for read-only.
		DTextareaDialog dialog=new DTextareaDialog(DUI.TXTADLG_STYLE_WRITE, title,text);
		// Only a return code of 1 yields the text; any other close returns null.
		if(dialog.open()==DUI.TXTADLG_EVENT_OK){
			return dialog.getText();
		}else{
			return null;
		}
		
	}
	/**
	 * 显示(禁用编辑)
	 * @param title 标题
	 * @param text 展示内容
	 */
	public static void show(String title,String text){
		DTextareaDialog dialog=new DTextareaDialog(DUI.TXTADLG_STYLE_READ, title,text);
		dialog.open();
	}
}
