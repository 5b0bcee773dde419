/*
 * Paging bar that keeps the current page number, page size and total row count, and shows them
 * through a page-size combo, first/previous/next/last buttons, a page-number box and two labels.
 * The constructors build all child widgets through createPager, but pageCount stays 0 until
 * initPager or a page-size selection runs setPageCount, which recomputes the count, refreshes both
 * labels and clamps the page index. Every navigation path (buttons, Enter in the box,
 * setPageIndex) ends in pageChange, which writes the index into the box and passes index, size and
 * total to the one registered PageChangeListener.
 */
package cn.com.talvonia.swtui.widgets;

import cn.com.talvonia.swtui.constants.DUI;
import cn.com.talvonia.swtui.listener.PageChangeListener;
import cn.com.talvonia.swtui.utils.DBean;
import cn.com.talvonia.swtui.utils.DLayoutUtils;
import cn.com.talvonia.swtui.utils.DStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 分页控件
 */
public class DPager extends Composite {
	//分页条数列表
	private List<Integer> pageSizeList = new ArrayList<Integer>();
	//总条数
	private int total = 0; 
	//总页数
	private int pageCount = 0; 
	//当前条数
	private int pageSize = 20; 
	//当前页码
	private int pageIndex = 1;
	
	//监听器
	private PageChangeListener pcl = null;	
	
	//条目数下拉列表
	private DCombo pageSizeCom;
	//总页数标签
	private DLabel pageCountLb;
	//页码输入框
	private DText pageIndexTxt;
	//首页按钮
	private DButton firstBt;
	//上页按钮
	private DButton perBt;
	//下页按钮
	private DButton nextBt;
	//末页按钮
	private DButton lastBt;
	//总条目数标签
	private DLabel totalLb;
	
	/**
	 * 创建一个分页
	 * @param parent 父控件容器
	 * @param style 样式
	 */
	public DPager(Composite parent, int style) {
		// The background is copied from the parent before the children are built. pageSizeList is
		// still the empty field value here, so getPageSizeBean falls back to 20, 50 and 100.
		super(parent, style);		
		setBackground(parent.getBackground());
		createPager();
	}
	
	/**
	 * 创建一个分页
	 * @param parent 父控件容器
	 * @param style 样式
	 * @param pageSizeList 页面大小列表
	 */
	public DPager(Composite parent, int style, List<Integer> pageSizeList) {
		super(parent, style);		
		// Must be assigned before createPager, because getPageSizeBean reads it to fill the combo
		// and takes its first entry as the initial pageSize.
		this.pageSizeList = pageSizeList;
		setBackground(parent.getBackground());
		createPager();
	}
	
	/**
	 * 创建一个分页
	 * @param parent 父控件容器
	 * @param style 样式
	 * @param pageSizeList 页面大小列表
	 * @param total 总数
	 */
	public DPager(Composite parent, int style, List<Integer> pageSizeList, int total) {
		this(parent, style, pageSizeList);
		// total is stored after the widgets are built and setPageCount is not called here, so the
		// labels still read zero and pageCount stays 0 until initPager is called.
		this.total = total;
	}
	
	/**
	 * 构建分页
	 */
	private void createPager() {
		// Children are placed with FormAttachment(0, n), which gives fixed pixel offsets from the
		// top/left edge. Only totalLb uses numerator 100, so it stays anchored to the right edge
		// when the pager is resized.
		this.setLayout(new FormLayout());
		
		pageSizeCom = new DCombo(this, this.getPageSizeBean());
		DLayoutUtils.setFormLayout(pageSizeCom, new FormAttachment(0, 5), new FormAttachment(0, 10),
				new FormAttachment(0, 70), new FormAttachment(0, 30));
		pageSizeCom.addSelectionListener(new SelectionListener(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The combo text is parsed as the new page size. A new size always returns to page
				// 1 before setPageCount recomputes the count and the listener is told.
				pageSize = Integer.parseInt(pageSizeCom.getText());
				pageIndex = 1;
				setPageCount();
				pageChange();
			}
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}			
		});
		
		firstBt = DButtonFactory.createDButton(this, DUI.BUTTON_STYLE_SQUARE, "<<");
		DLayoutUtils.setFormLayout(firstBt, new FormAttachment(0, 6), new FormAttachment(0, 90), 
				new FormAttachment(0, 113), new FormAttachment(0, 29));
		firstBt.setToolTipText("首页");
		firstBt.addMouseListener(new MouseListener(){
			@Override
			public void mouseUp(MouseEvent e) {
				// The click counts only when the button is released inside its own bounds, with
				// coordinates relative to the button, so pressing and then dragging off the button
				// does nothing.
				if(e.x > 0 && e.x < firstBt.getBounds().width && e.y > 0 && e.y < firstBt.getBounds().height){
					pageIndex = 1;
					pageChange();
				}				
			}
			@Override
			public void mouseDown(MouseEvent e) {
			}
			@Override
			public void mouseDoubleClick(MouseEvent e) {	
			}			
		});
		
		perBt = DButtonFactory.createDButton(this, DUI.BUTTON_STYLE_SQUARE, "<");
		DLayoutUtils.setFormLayout(perBt, new FormAttachment(0, 6), new FormAttachment(0, 120), 
				new FormAttachment(0, 143), new FormAttachment(0, 29));
		perBt.setToolTipText("上一页");		
		perBt.addMouseListener(new MouseListener(){
			@Override
			public void mouseUp(MouseEvent e) {
				if(e.x > 0 && e.x < perBt.getBounds().width && e.y > 0 && e.y < perBt.getBounds().height){
					// Decrements only from pages 2..pageCount. pageChange still runs on page 1, so
					// the listener is notified with an unchanged index.
					if(pageIndex > 1 && pageIndex <= pageCount){
						pageIndex = pageIndex - 1;		
					}
					pageChange();
				}
			}
			@Override
			public void mouseDown(MouseEvent e) {
			}
			@Override
			public void mouseDoubleClick(MouseEvent e) {	
			}			
		});
		
		pageIndexTxt = new DText(this, SWT.CENTER | SWT.BORDER);
		DLayoutUtils.setFormLayout(pageIndexTxt, new FormAttachment(0, 8), new FormAttachment(0, 150), 
				new FormAttachment(0, 190), new FormAttachment(0, 28));
		pageIndexTxt.setText("0");
		// Caps typed page numbers at four digits, so at most 9999 can be entered.
		pageIndexTxt.setTextLimit(4);
		pageIndexTxt.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
					// Enter with text that DStringUtils.verifyStringNum accepts jumps through
					// skipToIndex, which clamps it. Other text stays in the box and nothing is
					// fired.
					if(DStringUtils.verifyStringNum(pageIndexTxt.getText())){
						skipToIndex(Integer.parseInt(pageIndexTxt.getText()));
					}
				}
			}

			public void keyReleased(KeyEvent e) {	
				// After every key the caret is moved past the last character, keeping it at the
				// end of the number.
				pageIndexTxt.setSelection(pageIndexTxt.getText().length() + 1, pageIndexTxt.getText().length() + 1);
			}
		});

		pageCountLb = new DLabel(this, "/ 0");
		DLayoutUtils.setFormLayout(pageCountLb, new FormAttachment(0, 10), new FormAttachment(0, 200), 
				new FormAttachment(0, 240), new FormAttachment(0, 25));
		
		nextBt = DButtonFactory.createDButton(this, DUI.BUTTON_STYLE_SQUARE, ">");
		DLayoutUtils.setFormLayout(nextBt, new FormAttachment(0, 6), new FormAttachment(0, 240), 
				new FormAttachment(0, 263), new FormAttachment(0, 29));
		nextBt.setToolTipText("下一页");		
		nextBt.addMouseListener(new MouseListener(){
			@Override
			public void mouseUp(MouseEvent e) {
				if(e.x > 0 && e.x < nextBt.getBounds().width && e.y > 0 && e.y < nextBt.getBounds().height){
					// Increments only from pages 1..pageCount-1, so with pageCount 3, page 3 stays
					// 3. pageChange fires either way.
					if(pageIndex >= 1 && pageIndex < pageCount){
						pageIndex = pageIndex + 1;		
					}
					pageChange();
				}
			}
			@Override
			public void mouseDown(MouseEvent e) {
			}
			@Override
			public void mouseDoubleClick(MouseEvent e) {	
			}			
		});
		
		lastBt = DButtonFactory.createDButton(this, DUI.BUTTON_STYLE_SQUARE, ">>");
		DLayoutUtils.setFormLayout(lastBt, new FormAttachment(0, 6), new FormAttachment(0, 270), 
				new FormAttachment(0, 293), new FormAttachment(0, 29));
		lastBt.setToolTipText("末页");		
		lastBt.addMouseListener(new MouseListener(){
			@Override
			public void mouseUp(MouseEvent e) {
				if(e.x > 0 && e.x < lastBt.getBounds().width && e.y > 0 && e.y < lastBt.getBounds().height){
					// When total is 0 this sets pageIndex to 0, as setPageCount and setPageIndex
					// also do.
					pageIndex = pageCount;
					pageChange();
				}
			}
			@Override
			public void mouseDown(MouseEvent e) {
			}
			@Override
			public void mouseDoubleClick(MouseEvent e) {	
			}			
		});	
		
		totalLb = new DLabel(this, "每页0条,共0条");
		// Right-aligned label attached 130 to 15 pixels in from the pager's right edge, so it
		// follows width changes.
		DLayoutUtils.setFormLayout(totalLb, new FormAttachment(0, 10), new FormAttachment(100, -130), 
				new FormAttachment(100, -15), new FormAttachment(0, 25));
		totalLb.setAlignment(SWT.RIGHT);
	}	
	
	/**
	 * 页面大小列表构建
	 * 
	 * @return DBean 显示Name和值Value
	 */
	private DBean getPageSizeBean() {
		// A null or empty list is replaced by the defaults 20, 50 and 100. The first entry becomes
		// pageSize, and each value's text is used as both the shown name and the value.
		if(pageSizeList == null || pageSizeList.size() <= 0){
			pageSizeList = new ArrayList<Integer>();
			pageSizeList.add(20);
			pageSizeList.add(50);
			pageSizeList.add(100);
		}
		pageSize = pageSizeList.get(0);
		
		List<String> tmpList = new ArrayList<String>();
		for(Integer item : pageSizeList){
			tmpList.add(item + "");
		}
		return new DBean(tmpList, tmpList);
	}
	
	/**
	 * 页面总数设置
	 */
	private void setPageCount() {
		// Ceiling division: total 45 with pageSize 20 gives 45 % 20 = 5, so 45 / 20 + 1 = 3 pages.
		// Total 40 gives exactly 2, and total 0 gives 0.
		pageCount = total % pageSize == 0 ? total / pageSize : total / pageSize + 1;
		totalLb.setText("每页" + pageSize + "条,共" + total + "条");
		pageCountLb.setText("/ " + pageCount);
		// 页码限制在1..pageCount之间(没有页时为0)，页码框显示该页码
		pageIndex = Math.max(Math.min(pageIndex, pageCount), pageCount == 0 ? 0 : 1);
		pageIndexTxt.setText(String.valueOf(pageIndex));
	}
	
	/**
	 * 页码变化
	 */
	private void pageChange() {
		// This is the only place the listener is notified. The box is rewritten from pageIndex, so
		// a clamped entry is replaced by the page actually shown.
		pageIndexTxt.setText(pageIndex+"");
		//增加页码变化监听事件
		if(pcl != null){
			pcl.pageChange(pageIndex, pageSize, total);
		}		
	}
	
	/**
	 * 根据页码跳转
	 * @param index 页码
	 */
	private void skipToIndex(int index) {
		// Values of 1 or less, including 0 and negatives, go to page 1, and values above pageCount
		// go to the last page. For example, 7 with pageCount 3 gives 3, and with pageCount 0 any
		// index above 1 gives 0.
		if(index <= 1){
			pageIndex = 1;
		}else if(index > pageCount){
			pageIndex = pageCount;
		}else{
			pageIndex = index;
		}
		pageChange();		
	}

	public void addPageChangeListener(PageChangeListener p) {
		// There is one slot: a later call replaces the earlier listener, and passing null turns
		// notifications off.
		this.pcl = p;
	}
	
	public void initPager(int total){
		// Keeps the current page-size list and page size.
		initPager(total,null);
	}
	
	public void initPager(int total,List<Integer> pageSizeList) {
		// A non-empty list replaces both the stored list and the combo items and makes its first
		// value the page size; otherwise the current size stays. setPageCount then clamps the
		// current page rather than resetting it, and no listener is notified.
		this.total = total;
		if(pageSizeList!=null&&pageSizeList.size()>0){
			this.pageSizeList = pageSizeList;
			pageSizeCom.removeAll();
			List<String> tmpList = new ArrayList<String>();
			for(Integer item : pageSizeList){
				tmpList.add(item + "");
			}
			pageSizeCom.setItemValue(new DBean(tmpList, tmpList));
			pageSize = pageSizeList.get(0);
		}
		setPageCount();
	}
	
	/**
	 * 根据页面大小选择条数下拉列表项
	 * @param pageSize 页面大小
	 */
	public void selectPageSize(int pageSize) {
		for(int i = 0; i < pageSizeCom.getItems().length; i++){
			// Item text is trimmed and compared with the number's decimal text. Each matching item
			// is selected, so the last match wins and no match leaves the selection as it is. The
			// pageSize field is not changed here.
			if(pageSizeCom.getItems()[i].trim().equals(pageSize + "")){
				pageSizeCom.select(i);
			}
		}		
	}
	
	/**
	 * 获取条数下拉列表控件
	 * @return DCombo 下拉列表控件
	 */
	public DCombo getPageSizeCombo() {
		return pageSizeCom;
	}

	public void setPageIndex(int index) {
		// skipToIndex overwrites this value with the clamped one and then notifies the listener.
		this.pageIndex = index;
		skipToIndex(index);
	}
	
	public int getPageIndex() {
		return this.pageIndex;
	}

	public int getPageSize() {
		return this.pageSize;
	}
}
