/*
 * Holds one column's settings for DTable and, once rows exist, that column's per-row content:
 * strings for text and edit columns, or DCombo/DTableLink controls plus their TableEditors for
 * control columns. DTable appends to and trims these lists as rows are added and removed, so their
 * indices follow the table's rows.
 */
package cn.com.talvonia.swtui.widgets;

import cn.com.talvonia.swtui.listener.ClickListener;
import cn.com.talvonia.swtui.utils.DBean;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.widgets.TableColumn;

/**
 * 类 说 明：table列
 * 
 */
public class DTableColumn {

	private String name = "";
	private String text = "";
	/**
	 * Passed to the SWT TableColumn constructor as its style.
	 */
	private int style = SWT.LEFT;
	/** 列类型: 0 文本, 1 下拉框, 2 链接, 3 可编辑文本 */
	private int type = 0;
	private int width = 80;
	private int controlWidth = 20;  //控件类型下控件的宽度
	private boolean resizable = true;
	// 默认双击编辑
	private boolean doubleClickEdit = true;
	/**
	 * Used by DTable when a new row's value list has no entry for this column.
	 */
	private String defaultValue = "";

	/** 当类型为type_combo时 此对象被分发 */
	private DBean bean = new DBean();

	// ////////////////////////////////////// 内容及对外接口 ////////////////////////////////////
	/** table内容，可以为text或control */
	private List<Object> contentList = new ArrayList<Object>();
	/** 控件单元格的编辑器 */
	private List<TableEditor> tableEdsList = new ArrayList<TableEditor>();
	
	/**
	 * The SWT column built from this descriptor, set by DTable.addTableColumn.
	 */
	private TableColumn tableColum = null;
	/** 链接列的点击监听，由DTable.addColClickListener设置 */
	ClickListener clickListener = null;

	public DTableColumn() {
	}

	public DTableColumn(String name, String text) {
		this.name = name;
		this.text = text;
	}

	public DTableColumn(String name, String text, int width) {
		this(name, text);
		this.width = width;
		// A zero-width column cannot be resized, so it stays hidden.
		if (this.width == 0) {
			setResizable(false);
		}
	}

	public DTableColumn(String name, String text, int width, int type) {
		this(name, text, width);
		this.type = type;
	}

	/**
	 * Adds one entry to the bean that DTable hands to each new DCombo in this column; returns this
	 * for chaining.
	 */
	public DTableColumn setDBean(String key, String value) {
		bean.add(key, value);
		return this;
	}

	// ////////////////////////////////////////// getter/setter ////////////////////////////////
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getControlWidth() {
		return controlWidth;
	}

	public void setControlWidth(int controlWidth) {
		this.controlWidth = controlWidth;
	}

	public boolean isResizable() {
		return resizable;
	}

	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

	/**
	 * False makes an edit-cell column open its editor on a single mouse-down instead of a
	 * double-click.
	 */
	public boolean isDoubleClickEdit() {
		return doubleClickEdit;
	}

	public void setDoubleClickEdit(boolean doubleClickEdit) {
		this.doubleClickEdit = doubleClickEdit;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public DBean getBean() {
		return bean;
	}

	public void setBean(DBean bean) {
		this.bean = bean;
	}

	public List<Object> getContentList() {
		return contentList;
	}

	public void setContentList(List<Object> contentList) {
		this.contentList = contentList;
	}

	public List<TableEditor> getTableEdsList() {
		return tableEdsList;
	}

	public void setTableEdsList(List<TableEditor> tableEdsList) {
		this.tableEdsList = tableEdsList;
	}

	public TableColumn getTableColum() {
		return tableColum;
	}

	public void setTableColum(TableColumn tableColum) {
		this.tableColum = tableColum;
	}
	
	
	
}
