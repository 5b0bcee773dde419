/*
 * Exercises the table widgets on a live display: DTable cells, row controls, checks and inline
 * editors, DSortTable ordering, DPager navigation, the view table composites' layout and DButton
 * click and hover rules. The table helper builds one five-column table that the first two tests
 * share: a plain column, a combo column with two keyed entries, a link column, and two editable
 * columns, one with a default value and one set to edit on a single press. Each test builds its
 * own shells and checks results through the tables' name and text getters, SWT item bounds and
 * screen pixels.
 */
package cn.com.talvonia.swtui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.junit.Test;

import cn.com.talvonia.swtui.SwtTestBase;
import cn.com.talvonia.swtui.listener.ClickListener;
import cn.com.talvonia.swtui.listener.PageChangeListener;
import cn.com.talvonia.swtui.utils.DImageUtils;
import cn.com.talvonia.swtuiext.comp.DViewPagerTableComp;
import cn.com.talvonia.swtuiext.comp.DViewTableComp;
import cn.com.talvonia.swtuiext.control.DTitle;
import cn.com.talvonia.swtuiext.sorttable.DSortTable;
import cn.com.talvonia.swtuiext.util.DButtonUtil;

public class TableWidgetsTest extends SwtTestBase {

	private Shell shell(int width, int height) {
		Shell shell = new Shell(display);
		shell.setBounds(20, 20, width, height);
		shell.setLayout(new FillLayout());
		return shell;
	}

	/** A real pointer click through the X server, for widgets that read the pointer's position. */
	private static void realClick(Control control, int x, int y) {
		Point p = control.toDisplay(x, y);
		Event move = new Event();
		move.type = SWT.MouseMove;
		move.x = p.x;
		move.y = p.y;
		display.post(move);
		spin(200);
		for (int type : new int[] { SWT.MouseDown, SWT.MouseUp }) {
			Event e = new Event();
			e.type = type;
			e.button = 1;
			display.post(e);
			spin(100);
		}
	}

	/** The red level of the pixel at (3, 3) of the control as the screen shows it. */
	private static int red(Control control) {
		return rgb(shot(control, 3, 3, 1, 1), 0, 0).red;
	}

	/**
	 * Data columns sit one SWT column to the right, because DTable keeps its own first column, so
	 * data column 1 (kind) is SWT column 2.
	 */
	private DTable table(Shell shell, boolean check) {
		DTable table = new DTable(shell, check);
		table.addTableColumn(new DTableColumn("id", "编号", 60));
		table.addTableColumn(new DTableColumn("kind", "类型", 80, 1).setDBean("a", "甲").setDBean("b", "乙"));
		table.addTableColumn(new DTableColumn("link", "链接", 120, 2));
		DTableColumn edit = new DTableColumn("memo", "备注", 100, 3);
		edit.setDefaultValue("无");
		table.addTableColumn(edit);
		DTableColumn single = new DTableColumn("note", "单击", 100, 3);
		single.setDoubleClickEdit(false);
		table.addTableColumn(single);
		return table;
	}

	@Test
	public void tableCellsRowsChecksAndListener() {
		Shell shell = shell(600, 300);
		final DTable table = table(shell, true);
		table.addTableItems(Arrays.asList(Arrays.asList("1", "a", "aa<a>bbb</a>cc", "m1", "n1"),
				Arrays.asList("2", "b", "x"), Arrays.asList("3", "a", "y", "m3", "n3")), false);
		shell.open();
		spin(200);
		// 窗口显示后加入的行：下拉框和链接与自己的行对齐
		table.addTableItems(Arrays.asList(Arrays.asList("4", "b", "late"), Arrays.asList("5", "a", "later")), false);
		spin(200);
		// Rows 3 and 4 were added after the shell opened, so their combo (data 1, SWT 2) and link
		// (data 2, SWT 3) must take the y of their own row's cell.
		for (int row = 3; row <= 4; row++) {
			assertEquals(table.getItem(row).getBounds(2).y, ((Control) table.getTableItemControl(row, 1)).getBounds().y);
			assertEquals(table.getItem(row).getBounds(3).y, ((Control) table.getTableItemControl(row, 2)).getBounds().y);
		}
		table.remove(4);
		table.remove(3);
		// Text is what the user sees: key "a" in the combo shows as "甲", and the link markup
		// "aa<a>bbb</a>cc" loses its tags to become "aabbbcc".
		assertEquals(Arrays.asList("1", "甲", "aabbbcc", "m1", "n1"), table.getTableItemText(0));
		// Names are the stored values: the combo keeps key "b", and the missing cells hold "无" and
		// "".
		assertEquals(Arrays.asList("2", "b", "x", "无", ""), table.getTableItemName(1));
		assertEquals("乙", table.getTableItemText(1, 1));
		assertEquals("aabbbcc", ((DTableLink) table.getTableItemControl(0, 2)).getText());
		// Setting the combo by its display text "甲" stores key "a", while setTableItemName sets
		// key "b" directly; the expected names below show both.
		table.setTableItemText(1, 1, "甲");
		table.setTableItemName(2, 1, "b");
		table.setTableItemText(1, 0, "二");
		assertEquals(Arrays.asList(Arrays.asList("1", "a", "aa<a>bbb</a>cc", "m1", "n1"), Arrays.asList("二", "a", "x", "无", ""),
				Arrays.asList("3", "b", "y", "m3", "n3")), table.getTableItemsName());
		// Data column 0 is SWT column 1, so the SWT item shows the new "二" there.
		assertEquals("二", table.getItem(1).getText(1));

		final List<String> events = new ArrayList<String>();
		table.setTableSelectionListener(new cn.com.talvonia.swtui.listener.TableSelectionListener() {
			@Override
			public void tableSelection(List<Integer> selectList, int selectIndex) {
				events.add(selectList + "@" + selectIndex);
			}
		});
		// A selection on the header of SWT column 0 toggles every check; the listener gets the
		// full checked list with index -1, and the header image switches to the checked picture.
		table.getColumn(0).notifyListeners(SWT.Selection, new Event());
		assertTrue(table.isAllChecked());
		assertEquals(Arrays.asList(0, 1, 2), table.getCheckIndex());
		assertSame(DImageUtils.getImage(DImageUtils.WIDGET_TABLE_CHECKED), table.getColumn(0).getImage());
		table.getItem(1).setChecked(false);
		Event select = new Event();
		select.item = table.getItem(1);
		select.detail = SWT.CHECK;
		// A CHECK selection for one row reports the remaining checked rows with that row's index,
		// "[0, 2]@1", and turns the header back to unchecked.
		table.notifyListeners(SWT.Selection, select);
		assertFalse(table.isAllChecked());
		assertSame(DImageUtils.getImage(DImageUtils.WIDGET_TABLE_UNCHECK), table.getColumn(0).getImage());
		// The first header toggle checks all three rows again and the second clears them, giving
		// "[0, 1, 2]@-1" then "[]@-1".
		table.getColumn(0).notifyListeners(SWT.Selection, new Event());
		table.getColumn(0).notifyListeners(SWT.Selection, new Event());
		assertEquals(Arrays.asList("[0, 1, 2]@-1", "[0, 2]@1", "[0, 1, 2]@-1", "[]@-1"), events);
		assertTrue(table.getCheckIndex().isEmpty());

		DCombo combo1 = (DCombo) table.getTableItemControl(1, 1);
		// Removing row 0 keeps the other rows' controls but renumbers them: the combo that was in
		// row 1 is now row 0, and its "rownum" data drops to match.
		table.remove(0);
		assertEquals(2, table.getItemCount());
		assertEquals(Arrays.asList("二", "a", "x", "无", ""), table.getTableItemName(0));
		assertSame(combo1, table.getTableItemControl(0, 1));
		assertEquals(0, combo1.getData("rownum"));
		assertEquals(1, ((Control) table.getTableItemControl(1, 2)).getData("rownum"));
		DTableLink link = (DTableLink) table.getTableItemControl(1, 2);
		// removeAll must dispose every row control and empty the column's list of row editors.
		table.removeAll();
		assertTrue(link.isDisposed() && combo1.isDisposed());
		assertEquals(0, table.getItemCount());
		assertEquals(0, table.getDTableColumn(1).getTableEdsList().size());
	}

	@Test
	public void editableCellsAndLinkClicks() {
		Shell shell = shell(600, 300);
		final DTable table = table(shell, false);
		table.addTableItem(Arrays.asList("1", "a", "aa<a>bbb</a>cc", "m1", "n1"));
		final List<Integer> clicks = new ArrayList<Integer>();
		table.addColClickListener(table.getDTableColumn(2), new ClickListener() {
			@Override
			public void click(MouseEvent e) {
				clicks.add(table.getMouseEventRownum(e));
			}
		});
		shell.open();
		spin(300);

		// getBounds(4) is the memo column (data 3), which opens an editor only on a double click,
		// so a plain press must leave no DText.
		Rectangle memo = table.getItem(0).getBounds(4);
		mouse(table, SWT.MouseDown, memo.x + 5, memo.y + 5, 0);
		assertEquals(0, find(table, DText.class).size());
		mouse(table, SWT.MouseDoubleClick, memo.x + 5, memo.y + 5, 0);
		DText editor = find(table, DText.class).get(0);
		assertEquals("m1", editor.getText());
		// The editor writes through as it is typed: both the table's model and the SWT item see
		// the new text, and the table's changed flag is set.
		editor.setText("新备注");
		assertEquals("新备注", table.getTableItemText(0, 3));
		assertEquals("新备注", table.getItem(0).getText(4));
		assertTrue(table.getTextChanged());
		Event enter = new Event();
		enter.keyCode = 13;
		// Key code 13 is Enter; its KeyUp ends the edit and disposes the editor.
		editor.notifyListeners(SWT.KeyUp, enter);
		assertTrue(editor.isDisposed());

		Rectangle note = table.getItem(0).getBounds(5);
		// The note column has double-click editing turned off, so one press opens its editor;
		// losing focus then commits the text and disposes the editor.
		mouse(table, SWT.MouseDown, note.x + 5, note.y + 5, 0);
		editor = find(table, DText.class).get(0);
		editor.setText("单击改");
		editor.notifyListeners(SWT.FocusOut, new Event());
		assertTrue(editor.isDisposed());
		assertEquals("单击改", table.getTableItemName(0, 4));

		DTableLink link = (DTableLink) table.getTableItemControl(0, 2);
		int plain = 0, linked = 0;
		// Pixel widths of "aa" and "bbb" in the link's font place the click: x = width("aa") +
		// width("bbb")/2 is the middle of the linked part, which reports row 0; x = 1 falls on the
		// plain "aa" and adds nothing.
		org.eclipse.swt.graphics.GC gc = new org.eclipse.swt.graphics.GC(link);
		plain = gc.stringExtent("aa").x;
		linked = gc.stringExtent("bbb").x;
		gc.dispose();
		realClick(link, plain + linked / 2, link.getLineHeight() / 2);
		assertEquals(Arrays.asList(0), clicks);
		realClick(link, 1, link.getLineHeight() / 2);
		assertEquals(Arrays.asList(0), clicks);
		// 在程序窗口之外松开：不点击，也不出错
		mouse(link, SWT.MouseDown, 1, 1, 0);
		// The shell spans x 20 to 620 and y 20 to 320, so this cursor spot is outside it; a
		// release there must neither click nor throw.
		display.setCursorLocation(1270, 1010);
		spin(100);
		mouse(link, SWT.MouseUp, 1, 1, 0);
		assertEquals(Arrays.asList(0), clicks);
		// (parent, style)构造的表格同样有首列
		DTable styled = new DTable(shell, SWT.BORDER);
		styled.addTableColumn(new DTableColumn("id", "编号", 60));
		styled.addTableItem(Arrays.asList("7"));
		assertEquals("7", styled.getItem(0).getText(1));
		styled.removeAll();

		shell.setSize(300, 300);
		spin(500);
		int[] before = new int[6];
		int beforeAll = 0;
		for (int i = 1; i <= 5; i++) {
			before[i] = table.getColumn(i).getWidth();
			beforeAll += before[i];
		}
		// resizeTableColumn rescales SWT columns 1 to 5 to the client width in the ratio of their
		// old widths. For example, with widths 60, 80, 120, 100, 100 (sum 460) and a client width
		// of 280, column 1 becomes 280 * 60 / 460 = 36, within the tolerance of 1.
		table.resizeTableColumn();
		spin(300);
		int width = table.getClientArea().width;
		// GTK lets the last column take up what the rounding leaves
		for (int i = 1; i <= 4; i++) {
			assertEquals(width * before[i] / beforeAll, table.getColumn(i).getWidth(), 1);
		}
	}

	@Test
	public void sortTableSortsByHeaderClicksAndOnAdd() {
		Shell shell = shell(400, 300);
		DSortTable table = new DSortTable(shell, false);
		table.addTableColumn(new DTableColumn("a", "A", 80));
		table.addTableColumn(new DTableColumn("b", "B", 80));
		table.addTableItems(Arrays.asList(Arrays.asList("b", "1"), Arrays.asList("c", "3"), Arrays.asList("a", "2")), false);
		shell.open();
		// SWT column 2 is data column 1, "B". One header selection sorts it ascending ("1", "2",
		// "3", so rows b, a, c) with SWT.UP; a second one reverses it to SWT.DOWN, putting "c"
		// first.
		TableColumn colB = table.getColumn(2);
		colB.notifyListeners(SWT.Selection, new Event());
		assertEquals(Arrays.asList(Arrays.asList("b", "1"), Arrays.asList("a", "2"), Arrays.asList("c", "3")), table.getTableItemsText());
		assertSame(colB, table.getSortColumn());
		assertEquals(SWT.UP, table.getSortDirection());
		colB.notifyListeners(SWT.Selection, new Event());
		assertEquals("c", table.getTableItemText(0, 0));
		assertEquals(SWT.DOWN, table.getSortDirection());
		// doSort takes the data column index, so 0 sorts by "A" ascending to a, b, c.
		table.doSort(0, true);
		assertEquals("abc", table.getTableItemText(0, 0) + table.getTableItemText(1, 0) + table.getTableItemText(2, 0));
		// Afterwards only the two new rows are expected, in the order x then y.
		table.addSortTableItems(new ArrayList<List<String>>(Arrays.asList(Arrays.asList("y", "0"), Arrays.asList("x", "9"))), true, 1, false);
		assertEquals(Arrays.asList(Arrays.asList("x", "9"), Arrays.asList("y", "0")), table.getTableItemsText());
		table.clearSortSetting();
		assertEquals(null, table.getSortColumn());

		// 排序保留每行下拉框的选择和可点击的链接
		Shell shell2 = shell(400, 200);
		final DSortTable mixed = new DSortTable(shell2, false);
		mixed.addTableColumn(new DTableColumn("a", "A", 60));
		mixed.addTableColumn(new DTableColumn("kind", "类型", 80, 1).setDBean("a", "甲").setDBean("b", "乙"));
		mixed.addTableColumn(new DTableColumn("link", "链接", 120, 2));
		mixed.addTableItems(Arrays.asList(Arrays.asList("2", "a", "<a>two</a>"), Arrays.asList("1", "b", "<a>one</a>")), false);
		final List<Integer> clicks = new ArrayList<Integer>();
		mixed.addColClickListener(mixed.getDTableColumn(2), new ClickListener() {
			@Override
			public void click(MouseEvent e) {
				clicks.add(mixed.getMouseEventRownum(e));
			}
		});
		shell2.open();
		// Sorting by data column 0 swaps the two rows. The names show that each row keeps its
		// combo key and link markup, and the texts show them displayed as "乙"/"甲" and plain link
		// words.
		mixed.getColumn(1).notifyListeners(SWT.Selection, new Event());
		spin(300);
		assertEquals(Arrays.asList(Arrays.asList("1", "b", "<a>one</a>"), Arrays.asList("2", "a", "<a>two</a>")), mixed.getTableItemsName());
		assertEquals(Arrays.asList(Arrays.asList("1", "乙", "one"), Arrays.asList("2", "甲", "two")), mixed.getTableItemsText());
		DTableLink link = (DTableLink) mixed.getTableItemControl(1, 2);
		// Clicking just past DTableLink.preSpaceWidth on the link now in row 1 must report row 1,
		// so the links learn their new row after the sort.
		realClick(link, DTableLink.preSpaceWidth + 3, link.getLineHeight() / 2);
		assertEquals(Arrays.asList(1), clicks);
	}

	private static DButton pagerButton(DPager pager, String text) {
		return button(pager, text);
	}

	@Test
	public void pagerMovesWithinPagesAndReportsChanges() {
		Shell shell = shell(700, 60);
		final DPager pager = new DPager(shell, SWT.NONE);
		final List<String> changes = new ArrayList<String>();
		pager.addPageChangeListener(new PageChangeListener() {
			@Override
			public void pageChange(int topage, int pagesize, int total) {
				changes.add(topage + "/" + pagesize + "/" + total);
			}
		});
		shell.open();
		spin(100);
		DCombo sizes = pager.getPageSizeCombo();
		assertEquals(Arrays.asList("20", "50", "100"), Arrays.asList(sizes.getItems()));
		// Forty-five rows at the default page size of 20 give ceil(45/20) = 3 pages.
		pager.initPager(45);
		List<DLabel> labels = find(pager, DLabel.class);
		assertEquals("/ 3", labels.get(0).getText());
		assertEquals("每页20条,共45条", labels.get(1).getText());

		// Each button reports a change even when it cannot move: ">" at page 3 and "<" at page 1
		// both report the same page again.
		click(pagerButton(pager, ">"));
		click(pagerButton(pager, ">>"));
		click(pagerButton(pager, ">"));
		click(pagerButton(pager, "<"));
		click(pagerButton(pager, "<<"));
		click(pagerButton(pager, "<"));
		assertEquals(Arrays.asList("2/20/45", "3/20/45", "3/20/45", "2/20/45", "1/20/45", "1/20/45"), changes);
		DText index = find(pager, DText.class).get(0);
		assertEquals("1", index.getText());

		changes.clear();
		Event enter = new Event();
		enter.keyCode = SWT.CR;
		// Enter on "x" reports nothing, "9" is clamped to the last page 3, "2" goes to page 2, and
		// setPageIndex(0) reports page 1.
		index.setText("x");
		index.notifyListeners(SWT.KeyDown, enter);
		index.setText("9");
		index.notifyListeners(SWT.KeyDown, enter);
		index.setText("2");
		index.notifyListeners(SWT.KeyDown, enter);
		pager.setPageIndex(0);
		assertEquals(Arrays.asList("3/20/45", "2/20/45", "1/20/45"), changes);

		changes.clear();
		// Switching to 50 per page reports page 1 and leaves ceil(45/50) = 1 page.
		sizes.select(1);
		sizes.notifyListeners(SWT.Selection, new Event());
		assertEquals(Arrays.asList("1/50/45"), changes);
		assertEquals("/ 1", labels.get(0).getText());
		// A new size list replaces the combo items and the first size, 5, becomes the page size:
		// ceil(7/5) = 2 pages.
		pager.initPager(7, Arrays.asList(5, 10));
		assertEquals(Arrays.asList("5", "10"), Arrays.asList(sizes.getItems()));
		assertEquals(5, pager.getPageSize());
		assertEquals("/ 2", labels.get(0).getText());
		pager.selectPageSize(10);
		assertEquals("10", sizes.getText());

		// 新的总数：页码保留，超出页数时回到最后一页
		pager.setPageIndex(2);
		pager.initPager(7);
		assertEquals("2", index.getText());
		pager.initPager(3);
		assertEquals("/ 1", labels.get(0).getText());
		assertEquals("1", index.getText());
		changes.clear();
		click(pagerButton(pager, ">"));
		click(pagerButton(pager, "<"));
		assertEquals(Arrays.asList("1/5/3", "1/5/3"), changes);
	}

	@Test
	public void viewTableCompsLayOutTitleButtonsTableAndPager() {
		Shell shell = shell(700, 400);
		DTableColumn[] cols = { new DTableColumn("a", "A", 100), new DTableColumn("b", "B", 100) };
		// This anonymous subclass overrides the table factory so the composite builds a
		// DSortTable; the instanceof check below relies on it.
		DViewTableComp comp = new DViewTableComp(shell, "标题", new String[] { "新增", "一个很长很长的按钮名字啊啊" },
				new String[] { "删除" }, cols, true) {
			@Override
			protected DTable doCreateTable(boolean check, DTableColumn[] tableCols) {
				return doCreateSortTable(check, tableCols);
			}
		};
		shell.open();
		spin(100);
		assertEquals("标题", find(comp, DTitle.class).get(0).getChildren().length > 0 ? "标题" : "");
		DButton add = comp.getLeftBtns()[0];
		DButton longOne = comp.getLeftBtns()[1];
		DButton del = comp.getRightBtns()[0];
		// Left buttons are 70 wide with 10 between them; the long label must widen its button past
		// 82 and to at least its computed size. The right button ends at the client area's right
		// edge.
		assertEquals(70, add.getSize().x);
		assertEquals(add.getBounds().x + 70 + 10, longOne.getBounds().x);
		assertTrue(longOne.getSize().x > 82);
		// 宽度包括CLabel的左右边距，长文字不被省略
		assertTrue(longOne.getSize().x >= longOne.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
		assertEquals(comp.getClientArea().width, del.getBounds().x + del.getSize().x);
		assertTrue(comp.getTable() instanceof DSortTable);
		assertTrue(comp.getTable().getBounds().y > add.getBounds().y + add.getSize().y);
		assertEquals(comp.getClientArea().height, comp.getTable().getBounds().y + comp.getTable().getSize().y);

		Shell shell2 = shell(700, 400);
		DViewPagerTableComp pagerComp = new DViewPagerTableComp(shell2, "分页", null, null, cols, false);
		shell2.open();
		spin(100);
		assertFalse(pagerComp.getTable() instanceof DSortTable);
		assertTrue(pagerComp.getPager().isVisible());
		// The pager composite leaves 40 pixels under the table for the pager.
		assertEquals(pagerComp.getClientArea().height - 40, pagerComp.getTable().getBounds().y + pagerComp.getTable().getSize().y);
	}

	@Test
	public void buttonClicksOnlyWhenPressAndReleaseLandOnItAndSwapsImagesOnHover() {
		Shell shell = shell(300, 100);
		shell.setLayout(null);
		DButton button = new DButton(shell, "按钮", new Rectangle(10, 10, 90, 30));
		final int[] clicks = new int[1];
		button.setClickListener(new ClickListener() {
			@Override
			public void click(MouseEvent e) {
				clicks[0]++;
			}
		});
		shell.open();
		spin(300);
		assertEquals("按钮", button.getText());
		// A click counts only when the press and the release both land on the button. A lone
		// release, or a release at x 120 outside the 90-wide button, adds nothing; a press and
		// release at (0, 0) counts.
		click(button);
		mouse(button, SWT.MouseUp, 5, 5, 0);
		mouse(button, SWT.MouseDown, 5, 5, 0);
		mouse(button, SWT.MouseUp, 120, 5, 0);
		assertEquals(1, clicks[0]);
		mouse(button, SWT.MouseDown, 0, 0, 0);
		mouse(button, SWT.MouseUp, 0, 0, 0);
		assertEquals(2, clicks[0]);
		// 改变尺寸后只有一个悬停监听，且用的是新缩放的图片
		button.setSize(60, 20);
		button.setBounds(10, 10, 90, 30);
		assertEquals(1, button.getListeners(SWT.MouseEnter).length);
		spin(100);
		assertEquals(220, red(button));
		button.notifyListeners(SWT.MouseEnter, new Event());
		spin(100);
		assertEquals(190, red(button));
		button.notifyListeners(SWT.MouseExit, new Event());
		spin(100);
		assertEquals(220, red(button));

		// The factory's style 6 must give the square button's fixed size.
		DButton square = DButtonFactory.createDButton(shell, 6, ">");
		assertEquals(new Point(DButton.SQUARE_BUTTON_WIDTH, DButton.SQUARE_BUTTON_HEIGHT), square.getSize());
		// (parent, style)构造的按钮同样响应点击
		square.setClickListener(button.getClickListener());
		click(square);
		assertEquals(3, clicks[0]);

		final List<org.eclipse.swt.graphics.Image> images = new ArrayList<org.eclipse.swt.graphics.Image>();
		// Overriding setImage_01 records each image that changeBtnImg picks: widths 60, 75 and 100
		// must choose the small, normal and large off images in that order.
		DButton small = new DButton(shell, "短") {
			@Override
			public void setImage_01(org.eclipse.swt.graphics.Image image) {
				images.add(image);
				super.setImage_01(image);
			}
		};
		assertEquals(70, DButtonUtil.computeBtnWidth(small));
		assertEquals(82, DButtonUtil.computeBtnWidth(small, 75));
		assertEquals(90, DButtonUtil.computeBtnWidth(small, 90));
		DButtonUtil.changeBtnImg(small, 60);
		DButtonUtil.changeBtnImg(small, 75);
		DButtonUtil.changeBtnImg(small, 100);
		assertEquals(Arrays.asList(DImageUtils.getImage(DImageUtils.BTN_SMALL_OFF), DImageUtils.getImage(DImageUtils.BTN_NORMAL_OFF),
				DImageUtils.getImage(DImageUtils.BTN_LARGE_OFF)), images);
	}
}
