/*
 * Convenience overloads that open a DMessageDialog and return the value of its open call. The Info
 * and Error variants differ only in the title constant, and overloads without a style use
 * MSGDLG_STYLE_NORMAL. All of them funnel into the three-argument alert, which passes true and a
 * fixed OK/Cancel button type. Otherwise they go to one of the two confirm methods, which pass
 * false with either OK/Cancel or a button type chosen by the caller.
 */
package cn.com.talvonia.swtui.utils;

import cn.com.talvonia.swtui.constants.DUI;
import cn.com.talvonia.swtui.window.impl.DMessageDialog;

/**
 * 提示框方法工具类（信息[alert》Info]、确认[confirm]、异常）<br>
 * 对{@link cn.com.talvonia.swtui.window.impl.DMessageDialog DMessageDialog}的封装<br>
 */
public class DMessageUtil {

	/**
	 * The returned int is whatever DMessageDialog.open reports.
	 */
	public static int alertInfo(int style,String text){
		return alert(style,DUI.MSGDLG_TITLE_INFO, text);
	}
	
	public static int alertInfo(String text){
		return alert(DUI.MSGDLG_STYLE_NORMAL,DUI.MSGDLG_TITLE_INFO, text);
	}

	public static int alertError(int style,String text){
		return alert(style,DUI.MSGDLG_TITLE_ERROR, text);
	}
	
	public static int alertError(String text){
		return alert(DUI.MSGDLG_STYLE_NORMAL,DUI.MSGDLG_TITLE_ERROR, text);
	}
	
	public static int alert(int style,String title,String text){
		// true marks the dialog as an alert; confirm passes false. The final argument is the
		// default button type.
		DMessageDialog dialog=new DMessageDialog(style,title, text, true,DUI.MSGDLG_BTNTYPE_OKCANCEL);
		return dialog.open();
	}
	
	
	public static int confirmInfo(int style,String text){
		return confirm(style,DUI.MSGDLG_TITLE_INFO, text);
	}

	public static int confirmInfo(String text){
		return confirm(DUI.MSGDLG_STYLE_NORMAL,DUI.MSGDLG_TITLE_INFO, text);
	}
	
	public static int confirmError(int style,String text){
		return confirm(style,DUI.MSGDLG_TITLE_ERROR, text);
	}
	
	public static int confirmError(String text){
		return confirm(DUI.MSGDLG_STYLE_NORMAL,DUI.MSGDLG_TITLE_ERROR, text);
	}
	
	/**
	 * Same as the four-argument confirm with DUI.MSGDLG_BTNTYPE_OKCANCEL as the button type.
	 */
	public static int confirm(int style,String title,String text){
		DMessageDialog dialog=new DMessageDialog(style,title, text, false,DUI.MSGDLG_BTNTYPE_OKCANCEL);
		return dialog.open();
	}
	
	
	
	public static int confirmInfo(int style,String text,int btnType){
		return confirm(style,DUI.MSGDLG_TITLE_INFO, text,btnType);
	}

	public static int confirmInfo(String text,int btnType){
		return confirm(DUI.MSGDLG_STYLE_NORMAL,DUI.MSGDLG_TITLE_INFO, text,btnType);
	}
	
	public static int confirmError(int style,String text,int btnType){
		return confirm(style,DUI.MSGDLG_TITLE_ERROR, text,btnType);
	}
	
	public static int confirmError(String text,int btnType){
		return confirm(DUI.MSGDLG_STYLE_NORMAL,DUI.MSGDLG_TITLE_ERROR, text,btnType);
	}
	
	/**
	 * btnType is passed straight to the dialog; every btnType overload above reaches only this
	 * method.
	 */
	public static int confirm(int style,String title,String text,int btnType){
		DMessageDialog dialog=new DMessageDialog(style,title, text, false,btnType);
		return dialog.open();
	}
}
