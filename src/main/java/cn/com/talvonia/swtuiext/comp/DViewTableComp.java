/*
 * Assembles a titled table view with an optional search area, left- and right-aligned button rows,
 * a table and an optional pager area, stacked top to bottom with form layout. The constructor
 * creates every child except the title, then doLayout creates the title and attaches everything,
 * then changeBtnsImg sizes the button images. Subclasses fill the search and pager areas through
 * doCreateSearchComp and doCreatePagerComp. They size them through getSearchCompHeight and
 * getPagerCompHeight, which both return 0 here, so by default those areas are empty and have no
 * height.
 */
package cn.com.talvonia.swtuiext.comp;

import cn.com.talvonia.swtui.utils.DLayoutUtils;
import cn.com.talvonia.swtui.widgets.DButton;
import cn.com.talvonia.swtui.widgets.DTable;
import cn.com.talvonia.swtui.widgets.DTableColumn;
import cn.com.talvonia.swtuiext.control.DTitle;
import cn.com.talvonia.swtuiext.sorttable.DSortTable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 表格，标题，左右按钮，上方条件区域，下方分页区域（可选）
 * 
 */
public class DViewTableComp extends DBaseComp{

	private Composite searchComp;
	
	private Composite pagerComp;
	
	public static int getMinHeight(){
		return 170;
	}
	
	private DButton[] leftBtns = null;
	
	private DButton[] rightBtns = null;
	
	private DTable table;

	/**
	 * These have the same lengths as the button arrays and are null when no button strings are
	 * given, so every use sits behind the same null-and-length check.
	 */
	private int[] leftBtnWidths = null;
	private int[] rightBtnWidths = null;
	
	/**
	 * titleStr:标题字符串
	 * leftBtnStrs:左侧按钮字符串
	 * rightBtnStrs:右侧按钮字符串
	 * tableCols:表格结构
	 * tableCheckCol:表格是否可选
	 */
	public DViewTableComp(Composite parent, String titleStr, 
			String[] leftBtnStrs, String[] rightBtnStrs,
			DTableColumn[] tableCols,boolean tableCheckCol) {
		super(parent, SWT.NONE);
		doInit(parent);
		setLayout(new FormLayout());
		// The children are created before doLayout because its attachments refer to searchComp,
		// the buttons, the table and pagerComp.
		doCreate(leftBtnStrs, rightBtnStrs, tableCols, tableCheckCol);
		doLayout(titleStr);
		changeBtnsImg();
	}
	
	protected Composite getSearchComp(){
		return searchComp;
	}

	public DButton[] getLeftBtns(){
		return leftBtns;
	}
	
	public DButton[] getRightBtns(){
		return rightBtns;
	}
	
	public DTable getTable(){
		return table;
	}
	
	protected void doInit(Composite parent){
		setBackground(parent.getBackground());
	}
	
	protected void doCreate(String[] leftBtnStrs, String[] rightBtnStrs,
			DTableColumn[] tableCols,boolean tableCheckCol){
		
		searchComp = new Composite(this, SWT.NONE);
		searchComp.setBackground(getBackground());
		// This hook runs during the superclass constructor, before subclass field initializers; a
		// subclass may keep what it creates only in fields without initializers.
		doCreateSearchComp(searchComp);
		if(leftBtnStrs != null && leftBtnStrs.length != 0){
			leftBtns = new DButton[leftBtnStrs.length];
			leftBtnWidths = new int[leftBtnStrs.length];
			for(int i=0;i<leftBtnStrs.length;i++){
				leftBtns[i] = new DButton(this, leftBtnStrs[i]);
			}
		}
		if(rightBtnStrs != null && rightBtnStrs.length != 0){
			rightBtns = new DButton[rightBtnStrs.length];
			rightBtnWidths = new int[rightBtnStrs.length];
			for(int i=0;i<rightBtnStrs.length;i++){
				rightBtns[i] = new DButton(this, rightBtnStrs[i]);
			}
		}
		table = doCreateTable(tableCheckCol, tableCols);
		pagerComp = new Composite(this,SWT.NONE);
		pagerComp.setBackground(getBackground());
		doCreatePagerComp(pagerComp);
	}
	
	protected void doCreateSearchComp(Composite searchComp){
		
	}
	
	
	/**
	 * 初始化表格
	 * @param tableCheckCol 是否checkColumn
	 * @param tableCols
	 */
	
	protected DTable doCreateTable(boolean tableCheckCol,DTableColumn[] tableCols){
		DTable table = new DTable(this,tableCheckCol);
		// tableCols must not be null; an empty array yields a table with no columns.
		for(int i=0;i<tableCols.length;i++){
			table.addTableColumn(tableCols[i]);
		}
		return table;
	}
	
	/**
	 * Works like doCreateTable but builds a DSortTable; an overriding doCreateTable can return its
	 * result.
	 */
	protected DTable doCreateSortTable(boolean tableCheckCol,DTableColumn[] tableCols){
		DTable table = new DSortTable(this,tableCheckCol);
		for(int i=0;i<tableCols.length;i++){
			table.addTableColumn(tableCols[i]);
		}
		return table;
	}
	
	protected void doCreatePagerComp(Composite pagerComp){
		
	}
	
	/**
	 * 布局管理
	 */
	protected void doLayout(String titleStr){
		
		DTitle title = new DTitle(this, titleStr);
		// The title occupies y 5 to 35.
		int titleTopOffset = 5, titleHeight = 30;
		DLayoutUtils.setFormLayout(title, 
				new FormAttachment(0, titleTopOffset),
				new FormAttachment(0, 0), 
				new FormAttachment(100, 0),
				new FormAttachment(0,titleTopOffset+titleHeight));
		
		int searchHeight = getSearchCompHeight();
		// The search area starts at the title's bottom and is getSearchCompHeight tall.
		DLayoutUtils.setFormLayout(searchComp, 
				new FormAttachment(title,0,SWT.BOTTOM),
				new FormAttachment(0,0), 
				new FormAttachment(100, 0),
				new FormAttachment(title,searchHeight,SWT.BOTTOM));
		
		// The button row sits 5 px below the search area and is 20 px high, with buttons 10 px
		// apart.
		int btnTopOffset = 5, marginOfBtns = 10,btnHeight = 20;
		
		if(leftBtns != null && leftBtns.length != 0){
			// The first left button is flush left at its computed width; each further one is
			// attached to the previous one.
			leftBtnWidths[0] = computeBtnWidth(leftBtns[0]);
			DLayoutUtils.setFormLayout(leftBtns[0],
					new FormAttachment(searchComp,btnTopOffset,SWT.BOTTOM),
					new FormAttachment(0,0), 
					new FormAttachment(0, leftBtnWidths[0]),
					new FormAttachment(searchComp,btnTopOffset+btnHeight,SWT.BOTTOM));
			for(int i=1;i<leftBtns.length;i++){
				leftBtnWidths[i] = computeBtnWidth(leftBtns[i]);
				DLayoutUtils.setFormHMargin(leftBtns[i], leftBtns[i-1], marginOfBtns, leftBtnWidths[i]);
			}
			
		}
		if(rightBtns != null && rightBtns.length != 0){
			// The first right button is flush right; each further one is attached to the previous
			// one with a margin of -10 and the trailing true flag, mirroring the left row.
			rightBtnWidths[0] = computeBtnWidth(rightBtns[0]);
			DLayoutUtils.setFormLayout(rightBtns[0],
					new FormAttachment(searchComp,btnTopOffset,SWT.BOTTOM),
					new FormAttachment(100,-rightBtnWidths[0]), 
					new FormAttachment(100, 0),
					new FormAttachment(searchComp,btnTopOffset+btnHeight,SWT.BOTTOM));
			for(int i=1;i<rightBtns.length;i++){
				rightBtnWidths[i] = computeBtnWidth(rightBtns[i]);
				DLayoutUtils.setFormHMargin(rightBtns[i], rightBtns[i-1], -marginOfBtns, rightBtnWidths[i],true);
			}
		}
		int tableTopOffset = 10;
		int pagerHeight = getPagerCompHeight();
		// The table's top is 35 px (5+20+10) below the search area, and its bottom is
		// getPagerCompHeight above the composite's bottom; with the defaults it spans from y 70 to
		// the bottom edge.
		DLayoutUtils.setFormLayout(table, 
				new FormAttachment(searchComp,
						btnTopOffset+btnHeight+tableTopOffset,SWT.BOTTOM),
				new FormAttachment(0,0), 
				new FormAttachment(100, 0),
				new FormAttachment(100, -pagerHeight));

		// The pager area runs from the table's bottom to the composite's bottom, which is exactly
		// the reserved strip.
		DLayoutUtils.setFormLayout(pagerComp, 
				new FormAttachment(table, 0,SWT.BOTTOM),
				new FormAttachment(0,0), 
				new FormAttachment(100, 0),
				new FormAttachment(100, 0));
		

	}
	
	protected int getSearchCompHeight(){
		return 0;
	}
	
	protected int getPagerCompHeight(){
		return 0;
	}
	
	/**
	 * 按钮控件大小自适应
	 */
	
	protected void changeBtnsImg(){
		if(leftBtns != null && leftBtns.length != 0){
			for(int i=0;i<leftBtns.length;i++){
				// The widths are recomputed here and used to change each button's image; the
				// layout attachments keep the widths set in doLayout.
				leftBtnWidths[i] = computeBtnWidth(leftBtns[i]);
				changeBtnImg(leftBtns[i], leftBtnWidths[i]);
			}
		}
		if(rightBtns != null && rightBtns.length != 0){
			for(int i=0;i<rightBtns.length;i++){
				rightBtnWidths[i] = computeBtnWidth(rightBtns[i]);
				changeBtnImg(rightBtns[i], rightBtnWidths[i]);
			}
		}
	}

}
