/*
 * Extends the SWT Table so callers describe columns with DTableColumn objects, then add, read and
 * change rows by column position. The widget keeps each column's per-row content list in step with
 * the real table items. SWT column 0 is a reserved first column: a fixed-width check-all header in
 * check mode, otherwise a hidden zero-width column. Descriptor index i therefore lives in SWT
 * column i + 1. Row operations funnel into opValue, which places DCombo or DTableLink controls in
 * combo and link cells through TableEditors, stores the control instead of a string, and marks
 * edit-cell columns so mouse listeners can open a DText editor whose keystrokes are written back
 * through setTableItemText. Check changes, from the header or from row boxes, go to the
 * TableSelectionListener.
 */
package cn.com.talvonia.swtui.widgets;

import cn.com.talvonia.swtui.constants.DUI;
import cn.com.talvonia.swtui.listener.ClickListener;
import cn.com.talvonia.swtui.listener.TableSelectionListener;
import cn.com.talvonia.swtui.utils.DImageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * 类 说 明： table类
 * 
 */
public class DTable extends Table {
	/** 默认style */
	public static final int STYLE_BASE = SWT.FULL_SELECTION | SWT.BORDER
			| SWT.V_SCROLL | SWT.H_SCROLL;
	/** 首列宽度 */
	private static final int HEAD_WIDTH_CHECK = 30;
	/** 表格每行高度 */
	private static final int ITEM_HEIGHT_COMMON = 23;
	// =================== 表格操作 =====================//
	/** 表格更新类型,增加行 */
	private static final int TABLE_OP_ADD = 1;
	/** table修改类型 */
	private static final int TABLE_OP_MODIFY = 2;
	/** table查询类型,取整行 */
	private static final int TABLE_OP_QUERY_ROW = 3;
	/** table查询类型,取cell */
	private static final int TABLE_OP_QUERY_CELL = 4;

	/**
	 * Reserved SWT column 0 created by addFirstCol; setAllChecked swaps its header image, so it
	 * must exist before any check call.
	 */
	protected TableColumn colFirst = null;

	/**
	 * Set by the isCheck constructors before createContent runs, because addFirstCol reads it to
	 * choose between the checkbox header and the hidden column.
	 */
	private boolean check = false;
	/** 表格选择状态 */
	private boolean tableChecked = false;

	/**
	 * Column descriptors in add order; entry i pairs with tableColumn entry i and with SWT column
	 * i + 1.
	 */
	private List<DTableColumn> tableColList = new ArrayList<DTableColumn>();

	/**
	 * The SWT columns made by addTableColumn, excluding colFirst; resizeTableColumn scales only
	 * these.
	 */
	private List<TableColumn> tableColumn = new ArrayList<TableColumn>();
	/** 可编辑的列 */
	protected Set<Integer> editColSet = new HashSet<Integer>();

	/**
	 * Single receiver for check changes; a later set call replaces the earlier listener rather
	 * than adding a second one.
	 */
	protected TableSelectionListener tsl = null;

	/** 最后编辑的内容是否修改 */
	private boolean textChanged = false;

	public boolean hasCheck() {
		return check;
	}

	/**
	 * True only in check mode after setAllChecked(true), or after a selection event found every
	 * row checked.
	 */
	public boolean isAllChecked() {
		if (check && tableChecked) {
			return true;
		} else {
			return false;
		}
	}
	
	public int getDTableColumnCount() {
		return tableColList == null ? 0 : tableColList.size();
	}
	
	/**
	 * 定制化column
	 * @param i
	 * @return
	 */
	public DTableColumn getDTableColumn(int i) {
		// Index is a descriptor position, not an SWT column index; out-of-range values give null
		// instead of an exception.
		if(i < 0 || i >= tableColList.size()) {
			return null;
		}
		return tableColList.get(i);
	}
	/**
	 * 实际column
	 * @param i
	 * @return
	 */
	public TableColumn getTableColumn(int i){
		if(i < 0 || i >= tableColumn.size()) {
			return null;
		}
		return tableColumn.get(i);
	}

	@Deprecated
	public void addTableSelectionListener(TableSelectionListener tsl) {
		this.tsl = tsl;
	}

	public void setTableSelectionListener(TableSelectionListener tsl) {
		this.tsl = tsl;
	}

	public void setTextChanged(boolean textChanged) {
		this.textChanged = textChanged;
	}

	public boolean getTextChanged() {
		return this.textChanged;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 构造函数 //
	/**
	 * 构造函数 无需调用createContent方法
	 * 
	 * @param parent
	 * @param style
	 */
	public DTable(Composite parent, int style) {
		// Like the others, this builds the first column, so the column offset applies here too.
		super(parent, style);
		// check stays false here, so this form gets the hidden first column whatever style bits
		// are passed.
		createContent();
	}

	/**
	 * 构造函数 无需调用createContent方法
	 * 
	 * @param parent
	 * @param style
	 */
	public DTable(Composite parent, int style, boolean isCheck) {
		super(parent, style);
		// check must be set before createContent; the caller's style decides whether rows carry
		// SWT checkboxes, while this flag decides only the header column.
		check = isCheck;
		createContent();
	}

	/**
	 * 标准构造函数
	 * 
	 * @param parent
	 * @param isCheck
	 */
	public DTable(Composite parent, boolean isCheck) {
		super(parent, isCheck ? (STYLE_BASE | SWT.CHECK) : STYLE_BASE);
		check = isCheck;
		createContent();
	}

	/**
	 * 标准构造函数
	 * 
	 * @param parent
	 * @param isCheck
	 * @param rec
	 */
	public DTable(Composite parent, boolean isCheck, Rectangle rec) {
		super(parent, isCheck ? (STYLE_BASE | SWT.CHECK) : STYLE_BASE);
		check = isCheck;
		createContent();
		setBounds(rec);
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 初始化创建 首列创建 //
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * 组件初始化创建
	 */
	protected void createContent() {
		// TABLE 属性
		this.setLinesVisible(true);
		this.setHeaderVisible(true);
		// Forces every row to ITEM_HEIGHT_COMMON pixels; createCombo sizes its combos to the same
		// height.
		this.addListener(SWT.MeasureItem, new Listener() {
			public void handleEvent(Event event) {
				event.height = ITEM_HEIGHT_COMMON;
			}
		});

		// The first column must exist before any addTableColumn call, so that user columns start
		// at SWT index 1.
		addFirstCol();
		addEditTextListener();
	}

	/**
	 * 增加首列
	 */
	protected void addFirstCol() {
		if (check) {
			colFirst = new TableColumn(this, SWT.CENTER);
			colFirst.setWidth(HEAD_WIDTH_CHECK);
			colFirst.setToolTipText("选择");
			colFirst.setResizable(false);
			colFirst.setImage(DImageUtils
					.getImage(DImageUtils.WIDGET_TABLE_UNCHECK));
			colFirst.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent arg0) {
					// Toggles from the stored state: when tableChecked is false every row is
					// checked and all indices are reported, otherwise all are cleared and an empty
					// list is reported; the row index passed on is -1.
					List<Integer> selectList = setAllChecked(!tableChecked);
					dealTableCheck(selectList, -1);
				}
			});
			// table的焦点点击监听
			this.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					int selectIndex = -1;
					List<Integer> selectList = new ArrayList<Integer>();
					int checkNum = 0;
					// Recounts from the items rather than trusting tableChecked, because a row box
					// click changes one row; e.g. 3 rows with rows 0 and 2 checked give selectList
					// [0, 2] and an unchecked header.
					for (int i = 0; i < getItemCount(); i++) {
						if (getItem(i).getChecked()) {
							checkNum++;
							selectList.add(i);
						}
						// Records the index of the row that raised the event; stays -1 if
						// event.item matches no item.
						if (getItem(i) == (TableItem) event.item) {
							selectIndex = i;
						}
					}
					if (checkNum == getItemCount()) {
						colFirst.setImage(DImageUtils
								.getImage(DImageUtils.WIDGET_TABLE_CHECKED));
						tableChecked = true;
					} else {
						colFirst.setImage(DImageUtils
								.getImage(DImageUtils.WIDGET_TABLE_UNCHECK));
						tableChecked = false;
					}
					dealTableCheck(selectList, selectIndex);
				}
			});
		} else {
			colFirst = new TableColumn(this, SWT.NONE);
			colFirst.setWidth(0);
			colFirst.setResizable(false);
		}
	}
	
	
	

	protected void addEditTextListener() {

		// Both listeners share one handler, and the boolean tells it which trigger fired; a column
		// opens its editor on only one of the two, chosen by DTableColumn.isDoubleClickEdit.
		addListener(SWT.MouseDoubleClick, new Listener() {
			@Override
			public void handleEvent(final Event event) {
				handeEventExt(event, true);
			}
		});
		
		addListener(SWT.MouseDown, new Listener() {
			@Override
			public void handleEvent(final Event event) {
				handeEventExt(event, false);
			}
		});
	}
	
	/**
	 * Finds the cell under the mouse and, if its column is editable for this trigger, lays a DText
	 * over it whose edits go straight into the table. The loop covers SWT columns 1 to size, so
	 * column 0 is never edited, and i - 1 maps back to the descriptor. Example: a click inside SWT
	 * column 2 opens an editor only if editColSet holds 2 and descriptor 1's doubleClickEdit
	 * equals the trigger.
	 */
	private void handeEventExt(final Event event, final boolean doubleClick)
	{
		// Identify the selected row
		Point point = new Point(event.x, event.y);
		final TableItem item = getItem(point);
		if (item == null) {
			return;
		}
		for (int i = 1; i < tableColList.size() + 1; i++) {
			Rectangle rect = item.getBounds(i);
			if (rect.contains(point) && editColSet.contains(i)
					&& tableColList.get(i - 1).isDoubleClickEdit() == doubleClick) {
				final TableEditor newTablEditor = new TableEditor(getThis());
				final Control oldEditorCtrl = newTablEditor.getEditor();
				if (oldEditorCtrl != null && !oldEditorCtrl.isDisposed()) {
					oldEditorCtrl.dispose();
				}
				final DText text = new DText(getThis(), SWT.BORDER | SWT.WRAP);
				text.computeSize(-1, getThis().getItemHeight());
				newTablEditor.grabHorizontal = true;
				newTablEditor.minimumHeight = text.getSize().y;
				newTablEditor.minimumWidth = text.getSize().x;
				// Open text widget in appropriate cell and assign focus to it
				newTablEditor.setEditor(text, item, i);
				// Starts from the current cell text with the caret placed after it.
				text.setText(item.getText(i));
				text.setSelection(text.getText().length() + 1, text
						.getText().length() + 1);
				text.forceFocus();
				// Stops Enter from being inserted as text, so the key only ends editing in the key
				// listener below.
				text.addVerifyListener(new VerifyListener() {
					@Override
					public void verifyText(VerifyEvent ve) {
						if (ve.keyCode == SWT.CR) {
							ve.doit = false;
						}
					}
				});
				final int editColIndex = i;
				// Every change goes through setTableItemText, which updates both the visible cell
				// and the column's content list; editColIndex - 1 converts back to the descriptor
				// index that opValue compares against.
				text.addModifyListener(new ModifyListener() {
					@Override
					public void modifyText(ModifyEvent me) {
						setTableItemText(indexOf(newTablEditor.getItem()),
								editColIndex - 1, text.getText());
					}
				});
				// This is the only place the flag is set to true; callers clear it with
				// setTextChanged.
				text.addModifyListener(new ModifyListener() {
					@Override
					public void modifyText(ModifyEvent event) {
						textChanged = true;
					}
				});
				// Close the text editor and copy the data over when
				// the user hits "ENTER"
				text.addKeyListener(new KeyAdapter() {
					@Override
					public void keyReleased(KeyEvent e) {
						// Enter only closes the editor; the text already reached the table through
						// the modify listener, so nothing is copied here.
						if (e.keyCode == SWT.CR) {
							text.dispose();
							newTablEditor.dispose();
						}
					}
				});
				text.addFocusListener(new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent arg0) {
						// Any loss of focus also closes the editor and ends the edit.
						text.dispose();
						newTablEditor.dispose();
					}
				});
			}
		}
	}
	// ///////////////////////////////////////////////////////////////////////////
	// 用户可操作内容 //
	/**
	 * 增加表格列
	 * 
	 * @param DTableColum
	 * @return
	 */
	public DTable addTableColumn(DTableColumn col) {
		// Add columns before rows: a column added later starts with an empty content list, so row
		// queries on earlier rows would index past its end.
		tableColList.add(col);
		TableColumn tableCol = new TableColumn(DTable.this, col.getStyle());
		tableCol.setWidth(col.getWidth());
		tableCol.setToolTipText(col.getText());
		tableCol.setText(col.getText());
		tableCol.setResizable(col.isResizable());
		tableColumn.add(tableCol);
		// Back-reference so the descriptor can reach its SWT column.
		col.setTableColum(tableCol);
		return this;
	}

	/**
	 * 重新设置表格大小<br/>
	 * 等比缩放
	 */
	public void resizeTableColumn() {
		// Scales each user column to keep its share of the old total while filling the client
		// width minus 30 pixels in check mode. Example: widths 100 and 300 with client width 430
		// in check mode leave 400 to share, so shares 0.25 and 0.75 yield 100 and 300.
		int colWidthAll = 0;
		for (TableColumn tableCol : tableColumn) {
			colWidthAll += tableCol.getWidth();
		}
		for (int i = 0; i < tableColumn.size(); i++) {
			TableColumn tableCol = tableColumn.get(i);
			// colWidthAll is summed before the loop, so shares use the old widths even as earlier
			// columns change; if all widths are 0 the share is NaN and the int cast makes the
			// width 0.
			double per = tableCol.getWidth() / (double) colWidthAll;
			int newWidthAll = getClientArea().width - (check ? 30 : 0);
			tableCol.setWidth((int) (newWidthAll * per));
		}
	}

	/**
	 * 设置全选
	 * 
	 * @param allCheck
	 * @return
	 */
	public List<Integer> setAllChecked(boolean allCheck) {
		// Returns every row index when checking and an empty list when clearing, matching what the
		// header listener passes on.
		List<Integer> selectList = new ArrayList<Integer>();
		TableItem[] items = this.getItems();
		for (int i = 0; i < items.length; i++) {
			items[i].setChecked(allCheck);
			selectList.add(i);
		}
		// Also called from remove and removeAll, so removing rows resets the header to unchecked.
		this.tableChecked = allCheck;
		if (allCheck) {
			colFirst.setImage(DImageUtils
					.getImage(DImageUtils.WIDGET_TABLE_CHECKED));
		} else {
			colFirst.setImage(DImageUtils
					.getImage(DImageUtils.WIDGET_TABLE_UNCHECK));
			selectList = new ArrayList<Integer>();
		}
		return selectList;
	}

	public List<Integer> getCheckIndex() {
		List<Integer> list = new ArrayList<Integer>();
		// Outside check mode the result is always empty.
		if (check) {
			TableItem[] items = this.getItems();
			for (int i = 0; i < items.length; i++) {
				if (items[i].getChecked()) {
					list.add(i);
				}
			}
			return list;
		}
		return list;
	}

	protected void dealTableCheck(List<Integer> selectList, int selectIndex) {
		if (tsl != null) {
			// selectIndex is -1 for header clicks and the clicked row for row box clicks.
			tsl.tableSelection(selectList, selectIndex);
		}
	}

	public Object getTableItemControl(int rownum, int colnum) {
		// colnum is a descriptor index; the result is a String for text and edit columns, the
		// DCombo or DTableLink for control columns, or null when the row is past the end.
		List<Object> contentList = tableColList.get(colnum).getContentList();
		return contentList.size() > rownum ? contentList.get(rownum) : null;
	}

	/**
	 * 增加一行
	 */
	public TableItem addTableItem(List<String> valueList) {
		// rownum and colnum are unused for adds; the new row goes at the end.
		return (TableItem) opValue(-1, -1, TABLE_OP_ADD, true, valueList);
	}

	public void addTableItems(List<List<String>> valueListList,
			boolean clearBeforeAdd) {
		if (clearBeforeAdd) {
			// removeAll also disposes row controls and editors, so replacing the data leaves no
			// stale widgets.
			removeAll();
		}
		int size = valueListList.size();
		for (int i = 0; i < size; i++) {
			addTableItem(valueListList.get(i));
		}
	}

	public TableItem setTableItemText(int rownum, int colnum, String text) {
		List<String> list = new ArrayList<String>();
		list.add(text);
		// isOpText true: a combo cell is matched against item text.
		return (TableItem) opValue(rownum, colnum, TABLE_OP_MODIFY, true, list);
	}

	public TableItem setTableItemName(int rownum, int colnum, String value) {
		List<String> list = new ArrayList<String>();
		list.add(value);
		// Same as setTableItemText except that combo cells select by item name; text, edit and
		// link cells behave identically.
		return (TableItem) opValue(rownum, colnum, TABLE_OP_MODIFY, false, list);
	}

	/**
	 * 
	 * @param rownum
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<String> getTableItemText(int rownum) {
		// Null when rownum is past the last row.
		return (ArrayList<String>) opValue(rownum, -1, TABLE_OP_QUERY_ROW, true, null);
	}

	public List<List<String>> getTableItemsText() {
		List<List<String>> list = new ArrayList<List<String>>();
		for (int i = 0; i < getItemCount(); i++) {
			list.add(getTableItemText(i));
		}
		return list;
	}

	/**
	 * 
	 * @param rownum
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<String> getTableItemName(int rownum) {
		return (ArrayList<String>) opValue(rownum, -1, TABLE_OP_QUERY_ROW, false, null);
	}

	public List<List<String>> getTableItemsName() {
		List<List<String>> list = new ArrayList<List<String>>();
		for (int i = 0; i < getItemCount(); i++) {
			list.add(getTableItemName(i));
		}
		return list;
	}

	/**
	 * colnum is a descriptor index; null when the row or column does not exist.
	 */
	public String getTableItemText(int rownum, int colnum) {
		return (String) opValue(rownum, colnum, TABLE_OP_QUERY_CELL, true, null);
	}

	public String getTableItemName(int rownum, int colnum) {
		return (String) opValue(rownum, colnum, TABLE_OP_QUERY_CELL, false, null);
	}

	/**
	 * 列类型: 0 文本, 1 下拉框, 2 链接, 3 可编辑文本
	 */
	protected Object opValue(int rownum, int colnum, int opType,
			boolean isOpText, List<String> valueList) {
		// Dispatcher for all row work. opType picks add, modify, row query or cell query. isOpText
		// picks the displayed text (true) or the underlying name or value (false) for combo and
		// link cells. A null valueList becomes empty so the add and modify branches can read its
		// size.
		if (valueList == null) {
			valueList = new ArrayList<String>();
		}
		TableItem item = null;
		if (opType == TABLE_OP_ADD) {
			item = new TableItem(DTable.this, SWT.NONE);
		} else {
			// Non-add operations need an existing row; an index past the end returns null before
			// any column is read.
			if (rownum >= getItemCount()) {
				return null;
			}
			item = getItem(rownum);
		}
		ArrayList<String> returnList = new ArrayList<String>();
		for (int i = 0; i < tableColList.size(); i++) {
			DTableColumn col = tableColList.get(i);
			// Shift past the reserved first column.
			int index = i + 1;
			// 增加
			if (opType == TABLE_OP_ADD) {
				// Values are positional: missing trailing values fall back to the column default
				// and extra ones are ignored. Example: three columns with default "-" and
				// valueList ["a"] give "a", "-", "-".
				String value = "";
				if (valueList.size() > i) {
					value = valueList.get(i);
				} else {
					value = col.getDefaultValue();
				}
				switch (col.getType()) {
				case DUI.TABLECOL_TYPE_TEXT:
					item.setText(index, value);
					// Each branch appends exactly one entry, which keeps the contentList index
					// equal to the row index.
					col.getContentList().add(value);
					break;
				case DUI.TABLECOL_TYPE_COMBO:
					TableEditor editor = new TableEditor(this);
					editor.grabHorizontal = true;
					editor.grabVertical = true;
					// Combo width floor comes from the column's controlWidth; the height floor is
					// 18 pixels.
					editor.minimumWidth = col.getControlWidth();
					editor.minimumHeight = 18;
					// The added value is treated as the combo item name, not its text.
					DCombo combo = createCombo(col, value);
					editor.setEditor(combo, item, index);
					layoutLater(editor);
					col.getContentList().add(combo);
					// Only control columns record an editor, so in these columns tableEdsList and
					// contentList share row indices, which remove relies on.
					col.getTableEdsList().add(editor);
					break;
				case DUI.TABLECOL_TYPE_LINK:
					editor = new TableEditor(this);
					editor.grabHorizontal = true;
					editor.grabVertical = true;
					editor.minimumWidth = 10;
					DTableLink link = createLink(col, value);
					editor.setEditor(link, item, index);
					layoutLater(editor);
					col.getContentList().add(link);
					col.getTableEdsList().add(editor);
					break;
				case DUI.TABLECOL_TYPE_EDITCELL:
					// Marks the SWT index as editable; the set never shrinks, and handeEventExt
					// checks it with the same offset.
					editColSet.add(index);
					item.setText(index, value);
					col.getContentList().add(value);
				}
			} else if (opType == TABLE_OP_QUERY_ROW) {
				// Text and edit columns return the stored string, which the cell editor keeps
				// current.
				Object colContent = col.getContentList().get(rownum);
				switch (col.getType()) {
				case DUI.TABLECOL_TYPE_TEXT:
				case DUI.TABLECOL_TYPE_EDITCELL:
					returnList.add((String) colContent);
					break;
				case DUI.TABLECOL_TYPE_COMBO:
					DCombo combo = (DCombo) colContent;
					returnList.add(isOpText ? combo.getText() : combo
							.getSelectItemName());
					break;
				case DUI.TABLECOL_TYPE_LINK:
					DTableLink link = (DTableLink) colContent;
					returnList.add(isOpText ? link.getText() : link.getValue());
				}
			} else if (opType == TABLE_OP_QUERY_CELL) {
				// Returns at the matching column; with an out-of-range colnum the loop finishes
				// and the method returns null.
				if (colnum == i) {
					Object colContent = col.getContentList().get(rownum);
					switch (col.getType()) {
					case DUI.TABLECOL_TYPE_TEXT:
					case DUI.TABLECOL_TYPE_EDITCELL:
						return (String) colContent;
					case DUI.TABLECOL_TYPE_COMBO:
						DCombo combo = (DCombo) colContent;
						return isOpText ? combo.getText() : combo
								.getSelectItemName();
					case DUI.TABLECOL_TYPE_LINK:
						DTableLink link = (DTableLink) colContent;
						return isOpText ? link.getText() : link.getValue();
					}
				}
			} else if (opType == TABLE_OP_MODIFY) {
				if (colnum == i) {
					// Only the first element is used; an empty list sets an empty string.
					String value = valueList.size() > 0 && valueList != null ? valueList
							.get(0) : "";
					switch (col.getType()) {
					case DUI.TABLECOL_TYPE_TEXT:
					case DUI.TABLECOL_TYPE_EDITCELL:
						item.setText(index, value);
						// Writes both the cell and the stored string, so later queries agree with
						// the screen.
						col.getContentList().set(rownum, value);
						break;
					case DUI.TABLECOL_TYPE_COMBO:
						DCombo combo = (DCombo) col.getContentList()
								.get(rownum);
						if (isOpText)
							combo.selectItemByText(value);
						else
							combo.selectItemByName(value);
						break;
					case DUI.TABLECOL_TYPE_LINK:
						DTableLink link = (DTableLink) col.getContentList()
								.get(rownum);
						// Link cells ignore isOpText and always replace the shown text.
						link.setText(value);
						break;
					}
				}
			} else {
				System.err.println("unknown table optype!");
				return null;
			}
		}
		if (opType == TABLE_OP_ADD) {
			return item;
		} else if (opType == TABLE_OP_QUERY_ROW) {
			return returnList;
		} else if (opType == TABLE_OP_QUERY_CELL) {
		} else if (opType == TABLE_OP_MODIFY) {
			return item;
		}
		return null;
	}

	protected DCombo createCombo(DTableColumn col, String name) {
		DCombo combo = new DCombo(this, col.getBean());
		combo.setSize(col.getWidth(), ITEM_HEIGHT_COMMON);
		combo.selectItemByName(name);
		combo.setBackground(this.getBackground());
		// opValue has already created the new TableItem, so count - 1 is this row's index; remove
		// lowers it when earlier rows go.
		combo.setData(DUI.TABLE_ROWNUM, getItemCount() - 1);
		return combo;
	}

	/**
	 * GTK下新行在加入后才排好位置，此时再重新布局编辑器，使控件与自己的行对齐
	 */
	private void layoutLater(final TableEditor editor) {
		getDisplay().asyncExec(new Runnable() {
			public void run() {
				editor.layout();
			}
		});
	}

	protected DTableLink createLink(DTableColumn col, String value) {
		DTableLink link = new DTableLink(this);
		link.setText(value);
		// Links pick up whatever listener the column holds at creation time.
		link.setClickListener(col.clickListener);
		link.setBackground(this.getBackground());
		link.setData(DUI.TABLE_ROWNUM, getItemCount() - 1);
		return link;
	}

	/**
	 * 删除表格
	 */
	@Override
	public void remove(int rownum) {
		// Out-of-range indices are ignored.
		if (rownum >= getItemCount() || rownum < 0) {
			return;
		}
		for (DTableColumn col : tableColList) {
			// Control cells are disposed along with their editor, and text cells just drop their
			// string; trimming every column first keeps each content list as long as the item
			// count.
			Object obj = col.getContentList().get(rownum);
			if (obj instanceof Control) {
				((Control) obj).dispose();
				col.getTableEdsList().get(rownum).dispose();
				col.getTableEdsList().remove(rownum);
			}
			col.getContentList().remove(rownum);
		}

		for (DTableColumn col : tableColList) {
			for (int i = 0; i < col.getContentList().size(); i++) {
				Object obj = col.getContentList().get(i);
				// After the removal, entries at i >= rownum were previously at i + 1, so their
				// stored row number drops by one; e.g. removing row 1 of 4 turns controls numbered
				// 2 and 3 into 1 and 2.
				if (i >= rownum) {
					if (obj instanceof Control) {
						((Control) obj).setData(DUI.TABLE_ROWNUM,
								(Integer) ((Control) obj).getData(DUI.TABLE_ROWNUM) - 1);
					}
				}
			}
		}
		// The SWT item is removed last, after the parallel lists are trimmed.
		super.remove(rownum);
		this.setAllChecked(false);
		// Shrinking then restoring the width by one pixel forces a relayout, which moves the
		// remaining editors onto their new rows.
		this.setSize(this.getSize().x - 1, this.getSize().y); // op显示修正
		this.setSize(this.getSize().x + 1, this.getSize().y); // op显示修正
	}

	@Override
	public void removeAll() {
		// Clears controls, strings and editors in every column before the items, so each content
		// list is empty when the table is.
		for (DTableColumn col : tableColList) {
			for (Object obj : col.getContentList()) {
				if (obj instanceof Control) {
					((Control) obj).dispose();
				}
			}
			col.getContentList().clear();
			for (TableEditor ted : col.getTableEdsList()) {
				ted.dispose();
			}
			col.getTableEdsList().clear();
		}
		super.removeAll();
		this.setAllChecked(false);
		this.setSize(this.getSize().x - 1, this.getSize().y); // op显示修正
		this.setSize(this.getSize().x + 1, this.getSize().y); // op显示修正
	}

	/**
	 * 增加列控件组件监听器 增加单个列的鼠标监控
	 */
	public void addColListener(DTableColumn col, MouseAdapter mouseAdapter) {
		// Only existing control cells get the listener; rows added later do not.
		for (Object obj : col.getContentList()) {
			if (obj instanceof Control) {
				((Control) obj).addMouseListener(mouseAdapter);
			}
		}
	}

	/**
	 * 为列增加事件<br/>
	 * 
	 * @param col
	 * @param cListener
	 */
	public void addColClickListener(DTableColumn col, ClickListener cListener) {
		// 之后加入的链接(如排序后重建的行)也使用该监听
		col.clickListener = cListener;
		// Existing buttons and links are updated in place.
		for (Object obj : col.getContentList()) {
			if (obj instanceof DButton) {
				((DButton) obj).setClickListener(cListener);
			}
			if (obj instanceof DTableLink) {
				((DTableLink) obj).setClickListener(cListener);
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 布局内容 //
	/**
	 * 设置当前组件的FormAttachment
	 */
	public void setFormLayoutData(FormAttachment top, FormAttachment left,
			FormAttachment right, FormAttachment bottom) {
		// Replaces any earlier layout data; meaningful only when the parent uses a FormLayout.
		FormData formData = new FormData();
		formData.top = top;
		formData.left = left;
		formData.right = right;
		formData.bottom = bottom;
		setLayoutData(formData);
	}

	/**
	 * 关闭子类检查，允许派生
	 * 
	 * @see org.eclipse.swt.widgets.Composite#checkSubclass
	 */
	protected void checkSubclass() {
	}

	private DTable getThis() {
		return this;
	}
	
	public int getMouseEventRownum(MouseEvent e) {
		// Expects a control made by createCombo or createLink, which carries TABLE_ROWNUM; a
		// widget without that data fails when the null is unboxed.
		return (Integer) e.widget.getData(DUI.TABLE_ROWNUM);
	}
}
