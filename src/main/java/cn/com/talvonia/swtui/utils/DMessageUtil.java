package cn.com.talvonia.swtui.utils;

import cn.com.talvonia.swtui.window.impl.DMessageDialog;

/**
 * 提示框方法工具类（信息[alert》Info]、确认[confirm]、异常）<br>
 * 对{@link cn.com.talvonia.swtui.window.impl.DMessageDialog DMessageDialog}的封装<br>
 */
public class DMessageUtil {

	public static int alertInfo(int style,String text){
		return alert(style,"提示", text);
	}
	
	public static int alertInfo(String text){
		// Style 1 is the default used by every shorthand overload here.
		return alert(1,"提示", text);
	}

	public static int alertError(int style,String text){
		return alert(style,"错误", text);
	}
	
	public static int alertError(String text){
		return alert(1,"错误", text);
	}
	
	public static int alert(int style,String title,String text){
		// true marks the dialog as an alert; confirm passes false. The final 1 is the default
		// button type.
		DMessageDialog dialog=new DMessageDialog(style,title, text, true,1);
		int result=dialog.open();
		return result;
	}
	
	
	public static int confirmInfo(int style,String text){
		return confirm(style,"提示", text);
	}

	public static int confirmInfo(String text){
		return confirm(1,"提示", text);
	}
	
	public static int confirmError(int style,String text){
		return confirm(style,"错误", text);
	}
	
	public static int confirmError(String text){
		return confirm(1,"错误", text);
	}
	
	public static int confirm(int style,String title,String text){
		DMessageDialog dialog=new DMessageDialog(style,title, text, false,1);
		int result=dialog.open();
		return result;
	}
	
	
	
	public static int confirmInfo(int style,String text,int btnType){
		return confirm(style,"提示", text,btnType);
	}

	public static int confirmInfo(String text,int btnType){
		return confirm(1,"提示", text,btnType);
	}
	
	public static int confirmError(int style,String text,int btnType){
		return confirm(style,"错误", text,btnType);
	}
	
	public static int confirmError(String text,int btnType){
		return confirm(1,"错误", text,btnType);
	}
	
	public static int confirm(int style,String title,String text,int btnType){
		// btnType is passed straight to DMessageDialog; the returned value comes from
		// dialog.open().
		DMessageDialog dialog=new DMessageDialog(style,title, text, false,btnType);
		int result=dialog.open();
		return result;
	}
}
