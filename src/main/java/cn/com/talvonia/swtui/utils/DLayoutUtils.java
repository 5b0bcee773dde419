/*
 * Sets FormLayout data on a control, either from four explicit attachments or by placing the
 * control directly beside a reference control with a fixed gap and size. The margin helpers build
 * all attachments relative to the reference control's edges and hand them to setFormLayout, so
 * they only take effect when the parent uses FormLayout.
 */
package cn.com.talvonia.swtui.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Control;

/**
 * FormLayout自动化工具类
 */
public class DLayoutUtils {
	
	/**
	 * 	FormLayout自动化赋值
	 * @param control
	 * @param top
	 * @param left
	 * @param right
	 * @param bottom
	 */
	public static void setFormLayout(Control control,FormAttachment top, FormAttachment left, FormAttachment right, FormAttachment bottom){
		// A new FormData replaces any layout data the control had; a null argument leaves that
		// side of the FormData unset.
		FormData formData = new FormData();
		formData.top = top;
		formData.left = left;
		formData.right = right;
		formData.bottom = bottom;
		control.setLayoutData(formData);
	}
	
	/**
	 * <form-vmargin>,<form-height>
	 * @param ctrl
	 * @param referenceCtrl
	 * @param margin
	 * @param height
	 */
	public static void setFormVMargin(Control ctrl,Control referenceCtrl, int margin, int height){
		// Places ctrl below referenceCtrl, matching its width.
		setFormVMargin(ctrl,referenceCtrl,margin,height,false);
	}
	
	/**
	 * <form-vmargin>,<form-height>
	 * @param ctrl
	 * @param referenceCtrl
	 * @param margin
	 * @param height
	 * @param opposite
	 */
	public static void setFormVMargin(Control ctrl,Control referenceCtrl, int margin, int height,boolean opposite){
		try {
			if(opposite){
				// Above the reference, top is its top edge + margin - height and bottom is its top
				// edge + margin. For margin -5 and height 20, the control spans from 25 to 5
				// pixels above the reference.
				setFormLayout(ctrl, new FormAttachment(referenceCtrl, margin - height, SWT.TOP),
						new FormAttachment(referenceCtrl, 0, SWT.LEFT),
						new FormAttachment(referenceCtrl, 0, SWT.RIGHT),
						new FormAttachment(referenceCtrl, margin, SWT.TOP));
			}else{
				// Below the reference with margin 5 and height 20, the top sits 5 and the bottom
				// 25 pixels under the reference's bottom edge, giving a height of 20; left and
				// right edges align with the reference.
				setFormLayout(ctrl, new FormAttachment(referenceCtrl, margin, SWT.BOTTOM),
						new FormAttachment(referenceCtrl, 0, SWT.LEFT),
						new FormAttachment(referenceCtrl, 0, SWT.RIGHT),
						new FormAttachment(referenceCtrl, margin + height, SWT.BOTTOM));
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * <form-hmargin>,<form-width>
	 * @param ctrl
	 * @param referenceCtrl
	 * @param margin
	 * @param width
	 */
	public static void setFormHMargin(Control ctrl,Control referenceCtrl, int margin, int width){
		setFormHMargin(ctrl,referenceCtrl,margin,width,false);
	}
	
	/**
	 * <form-hmargin>,<form-width>
	 * @param ctrl
	 * @param referenceCtrl
	 * @param margin
	 * @param width
	 * @param opposite
	 */
	public static void setFormHMargin(Control ctrl,Control referenceCtrl, int margin, int width,boolean opposite){
		try {
			if(opposite){
				// Left of the reference with margin -5 and width 30, the left edge is 35 and the
				// right edge 5 pixels left of the reference's left edge; top and bottom match the
				// reference.
				setFormLayout(ctrl, new FormAttachment(referenceCtrl, 0, SWT.TOP),
						new FormAttachment(referenceCtrl, margin - width, SWT.LEFT),
						new FormAttachment(referenceCtrl, margin, SWT.LEFT),
						new FormAttachment(referenceCtrl, 0, SWT.BOTTOM));
			}else{
				// To the right, left is the reference's right edge + margin and right is that edge
				// + margin + width.
				setFormLayout(ctrl, new FormAttachment(referenceCtrl, 0, SWT.TOP),
						new FormAttachment(referenceCtrl, margin, SWT.RIGHT),
						new FormAttachment(referenceCtrl, margin + width, SWT.RIGHT),
						new FormAttachment(referenceCtrl, 0, SWT.BOTTOM));
			}
		} catch (Exception e) {
			
		}
	}
	
}
