/*
 * Abstract dialog base that splits the window composite, using FormLayout, into two parts. The
 * bottom part is a strip, as tall as the dialog-bottom image, holding centred confirm and cancel
 * buttons. The top part is a body composite with no layout, handed to the subclass's createBody.
 * Subclasses fill the body, and they may override doComfirm (a no-op here), doCancel (which
 * disposes the shell) and the two button-text getters. Both the strip and the body use the image
 * height, so they meet without overlap.
 */
package cn.com.talvonia.swtui.window.impl;

import cn.com.talvonia.swtui.utils.DColorUtil;
import cn.com.talvonia.swtui.utils.DImageUtils;
import cn.com.talvonia.swtui.utils.DLayoutUtils;
import cn.com.talvonia.swtui.widgets.DButton;
import cn.com.talvonia.swtui.widgets.DCanvas;
import cn.com.talvonia.swtui.window.IWindow;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public abstract class ICommonDialog extends IWindow {

	private Composite composite;
	private DButton btn_comfirm;
	private DButton btn_cancel;
	
	/**
	 * This field is loaded here and loaded again in createWindow before use.
	 */
	private Image img_bottom = DImageUtils.getImage(DImageUtils.DIALOG_BOTTOM_COL);//底部确定取消区域背景图片
	private DCanvas bottom_col;
	
	public ICommonDialog(Shell parentShell, int style) {
		super(parentShell, style);
	}
	
	public ICommonDialog(Shell parentShell, int style, String title) {
		super(parentShell, style, title);
	}
	
	public ICommonDialog(Shell parentShell, int style, String title, Rectangle rectangle) {
		super(parentShell, style, title, rectangle);
	}
	
	public ICommonDialog(Shell parentShell, int style, String title, int width, int height) {
		super(parentShell, style, title, width, height);
	}
	
	@Override
	public void createWindow(Composite compo){
		// The composite field first holds the outer composite and is later replaced by the body
		// composite, so after createWindow it refers to the body.
		this.composite = compo;
		//创建窗口布局
		composite.setLayout(new FormLayout());
		
		//底部确定取消区域----------START---------------
		img_bottom = DImageUtils.getImage(DImageUtils.DIALOG_BOTTOM_COL);//底部确定取消区域背景图片
		bottom_col = new DCanvas(composite, img_bottom);
		// The attachments are offset by the image height, the same value that ends the body at the
		// bottom.
		DLayoutUtils.setFormLayout(bottom_col, new FormAttachment(100, -img_bottom.getImageData().height), new FormAttachment(0,0), new FormAttachment(100,0), new FormAttachment(100, 0));
		addOperateButton(bottom_col);
		//底部确定取消区域----------END---------------
		
		//主体区域----------START---------------
		composite = new Composite(compo, SWT.NONE);
		composite.setBackground(DColorUtil.getColor(DColorUtil.SYSTEM_BACKGROUD));
		FormData inData = new FormData();
		inData.top = new FormAttachment(0, 0);
		inData.left = new FormAttachment(0, 0);
		inData.right = new FormAttachment(100, 0);
		// The body ends the image's height above the bottom edge, leaving the strip for the
		// buttons.
		inData.bottom = new FormAttachment(100,-img_bottom.getImageData().height);
        composite.setLayoutData(inData);
        // With a null layout, createBody must place its children with explicit bounds.
        composite.setLayout(null);
        createBody(composite);
      //主体区域----------END---------------
	}
	
	public abstract void createBody(Composite compo);
	
	
	public void  addOperateButton(DCanvas bottom_col){
		bottom_col.setLayout(new FormLayout());
		//确定按钮
		btn_comfirm = new DButton(bottom_col, "确定");
		// The confirm button's right edge is 1/20 of the shell width left of centre, and it is
		// vertically centred in the strip. Example: a 400 px shell and a 70 px button give 50%-90
		// to 50%-20.
		DLayoutUtils.setFormLayout(btn_comfirm, new FormAttachment(0,(img_bottom.getImageData().height - btn_comfirm.getSize().y)/2),new FormAttachment(50,-btn_comfirm.getSize().x - getShell().getSize().x/20),new FormAttachment(50,-getShell().getSize().x/20), new FormAttachment(0,(img_bottom.getImageData().height + btn_comfirm.getSize().y)/2));
		btn_comfirm.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				// Only a release inside the button's area confirms, so dragging off the button
				// before release does nothing.
				if(e.x > 0 && e.x < btn_comfirm.getSize().x && e.y > 0 && e.y < btn_comfirm.getSize().y){
					doComfirm(e);
				}
			}
		});
		// If an override returns null, the constructor's default label "确定" stays.
		if(getComfirmButtonText()!=null){
			btn_comfirm.setText(getComfirmButtonText());
		}
		
		//取消按钮
		btn_cancel = new DButton(bottom_col, "取消");
		// Cancel mirrors confirm: its left edge is 1/20 of the shell width right of centre, and
		// its width and height come from the confirm button's size.
		DLayoutUtils.setFormLayout(btn_cancel, new FormAttachment(0,(img_bottom.getImageData().height - btn_comfirm.getSize().y)/2),new FormAttachment(50, getShell().getSize().x/20),new FormAttachment(50,btn_comfirm.getSize().x + getShell().getSize().x/20), new FormAttachment(0,(img_bottom.getImageData().height + btn_comfirm.getSize().y)/2));
		btn_cancel.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				if(e.x > 0 && e.x < btn_comfirm.getSize().x && e.y > 0 && e.y < btn_comfirm.getSize().y){
					doCancel(e);
				}
			}
		});
		if(getCancelButtonText()!=null){
			btn_cancel.setText(getCancelButtonText());
		}
	}
	
	/**
	 * This does nothing by default; subclasses override it to act on confirm.
	 */
	public void doComfirm(MouseEvent e){
		
	}
	
	public void doCancel(MouseEvent e){
		// The default cancel disposes the shell directly, which ends the dialog.
		shell.dispose();
	}
	
	public DButton getComfirmButton(){
		return btn_comfirm;
	}
	
	public DButton getCancelButt(){
		return btn_cancel;
	}
	
	public String getComfirmButtonText(){
		return "确定";
	}
	
	public String getCancelButtonText(){
		return "取消";
	}
	
	@Override
	public Shell getShell(){
		return this.shell;
	}
	
	@Override
	protected void setShellStyle(int newShellStyle) {
		super.setShellStyle(newShellStyle);
	}
}
