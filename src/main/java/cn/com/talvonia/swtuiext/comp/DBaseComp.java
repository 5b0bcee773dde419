/*
 * Base composite for these components; its button width and button image helpers forward straight
 * to DButtonUtil, and the one-argument width helper passes -1 as the width.
 */
package cn.com.talvonia.swtuiext.comp;

import cn.com.talvonia.swtui.widgets.DButton;
import cn.com.talvonia.swtuiext.util.DButtonUtil;

import org.eclipse.swt.widgets.Composite;

public class DBaseComp extends Composite{

	public DBaseComp(Composite parent, int style) {
		super(parent, style);
	}
	protected int computeBtnWidth(DButton button){
		return computeBtnWidth(button,-1);
	}
	/**
	 * 计算button的适当宽度
	 */
	protected int computeBtnWidth(DButton button,int widthOfBtn){
		return DButtonUtil.computeBtnWidth(button, widthOfBtn);
	}
	
	/**
	 *  按指定宽度改变按钮图片
	 */
	protected void changeBtnImg(DButton button,int width){
		DButtonUtil.changeBtnImg(button, width);
	}
	
	
}
