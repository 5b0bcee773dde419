/*
 * Table view that puts a DPager in the bottom strip, using the pager hooks of DViewTableComp.
 */
package cn.com.talvonia.swtuiext.comp;

import cn.com.talvonia.swtui.utils.DLayoutUtils;
import cn.com.talvonia.swtui.widgets.DPager;
import cn.com.talvonia.swtui.widgets.DTableColumn;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

public class DViewPagerTableComp extends DViewTableComp{

	
	
	/**
	 * Assigned by doCreatePagerComp while the superclass constructor runs; it has no initializer,
	 * because one would run afterwards and overwrite the pager.
	 */
	private DPager tablePager;
	
	/**
	 * titleStr:标题字符串
	 * leftBtnStrs:左侧按钮字符串
	 * rightBtnStrs:右侧按钮字符串
	 * tableCols:表格结构
	 * tableCheckCol:表格是否可选
	 */
	public DViewPagerTableComp(Composite parent, String titleStr, 
			String[] leftBtnStrs, String[] rightBtnStrs,
			DTableColumn[] tableCols,boolean tableCheckCol) {
		super(parent, titleStr, leftBtnStrs, rightBtnStrs, tableCols, tableCheckCol);
	}
	
	public DPager getPager(){
		return tablePager;
	}
	
	@Override
	protected int getPagerCompHeight() {
		// Reserves 40 px at the bottom: the table's bottom edge is attached 40 px above the
		// composite's bottom, and the pager composite fills that strip.
		return 40;
	}
	
	@Override
	protected void doCreatePagerComp(Composite composite) {
		composite.setLayout(new FormLayout());
		this.tablePager = new DPager(composite, SWT.NONE);
		// Inset 3 px from the left, top and right of the strip, and flush with its bottom.
		DLayoutUtils.setFormLayout(this.tablePager,
				new FormAttachment(0, 3), 
				new FormAttachment(0, 3),
				new FormAttachment(100, -3), 
				new FormAttachment(100, 0));
	}
	
}
