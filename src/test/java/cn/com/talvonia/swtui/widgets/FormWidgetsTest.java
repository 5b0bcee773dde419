/*
 * UI tests for the form widgets and extension components on real shells under the shared Display.
 * They cover DCombo and DBean keeping names and display texts paired, and DDateTime, DFormText and
 * DText accepting or normalising only valid input. They also cover DPathText taking dropped files,
 * DTree building nested items and swapping images, and DFileSelectComp validating paths and using
 * the native chooser. Tiles, radio and check buttons, canvas text, tips, titles and star markers
 * are checked for layout and painting. Several tests read screen pixels or run xdotool, so they
 * need a real display.
 */
package cn.com.talvonia.swtui.widgets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cn.com.talvonia.swtui.SwtTestBase;
import cn.com.talvonia.swtui.utils.DBean;
import cn.com.talvonia.swtui.utils.DImageUtils;
import cn.com.talvonia.swtui.utils.DLayoutUtils;
import cn.com.talvonia.swtuiext.comp.DFileSelectComp;
import cn.com.talvonia.swtuiext.comp.DImageComposite;
import cn.com.talvonia.swtuiext.control.DExtStar;
import cn.com.talvonia.swtuiext.control.DStar;
import cn.com.talvonia.swtuiext.control.DTip;
import cn.com.talvonia.swtuiext.control.DTitle;

public class FormWidgetsTest extends SwtTestBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each call creates a new 600x400 shell with FormLayout; SwtTestBase.disposeAll removes every
	 * shell after each test.
	 */
	private Shell shell() {
		Shell shell = new Shell(display);
		shell.setBounds(20, 20, 600, 400);
		shell.setLayout(new FormLayout());
		return shell;
	}

	@Test
	public void comboShowsTextsAndAnswersNames() {
		// Names and texts come from parallel arrays, so a pairs with 甲, b with 乙 and c with 丙. The
		// combo shows the texts and starts with the first item selected.
		DBean bean = new DBean(new String[] { "a", "b", "c" }, new String[] { "甲", "乙", "丙" });
		DCombo combo = new DCombo(shell(), bean);
		assertArrayEquals(new String[] { "甲", "乙", "丙" }, combo.getItems());
		assertEquals("a", combo.getSelectItemName());
		// DCombo.getItem answers the name at an index, not the displayed text.
		assertEquals("b", combo.getItem(1));
		combo.selectItemByText("丙");
		assertEquals("c", combo.getSelectItemName());
		assertEquals("丙", combo.getText());
		combo.selectItemByName("b");
		assertEquals("乙", combo.getText());
		// setItemValue with an existing name replaces that item's text in place without changing
		// the order.
		combo.setItemValue("b", "乙二");
		assertArrayEquals(new String[] { "甲", "乙二", "丙" }, combo.getItems());
		assertEquals(Arrays.asList("a", "b", "c"), combo.getItemsBean().getNameList());
		// Removing by index 0 drops a/甲 and removeByName drops c/丙, leaving b/乙二. An index past
		// the end then returns null instead of throwing.
		combo.remove(0);
		combo.removeByName("c");
		assertArrayEquals(new String[] { "乙二" }, combo.getItems());
		assertEquals("b", combo.getItem(0));
		assertNull(combo.getItem(1));
		// 删除中间的项：只删除一项，名称与显示文本保持对应
		DCombo cities = new DCombo(shell(), new DBean(new String[] { "bj", "gz", "wh" }, new String[] { "北京", "广州", "武汉" }));
		// Removing the middle pair keeps the remaining pairs aligned, so index 1 becomes wh/武汉.
		cities.removeByName("gz");
		cities.select(1);
		assertEquals("wh", cities.getSelectItemName());
		assertEquals("武汉", cities.getText());
		// An unknown name appends a new pair, hk/武汉, giving two 武汉 items. remove by text takes
		// only the first match, wh, which leaves names bj and hk.
		cities.setItemValue("hk", "武汉");
		cities.remove("武汉");
		assertArrayEquals(new String[] { "北京", "武汉" }, cities.getItems());
		assertEquals(Arrays.asList("bj", "hk"), cities.getItemsBean().getNameList());
		// removeAll empties both the combo and its bean, after which there is no selected name.
		combo.removeAll();
		assertNull(combo.getSelectItemName());
		assertEquals(0, combo.getItemCount());
		assertEquals(0, combo.getItemsBean().size());
	}

	@Test
	public void beanKeepsPairsInOrder() {
		// Adding an existing name replaces its text. Pairs with a null name or a null text are
		// ignored, so d never appears. b and c share the text 乙.
		DBean bean = new DBean("a", "甲");
		bean.add("b", "乙");
		bean.add("c", "乙");
		bean.add("a", "甲二");
		bean.add(null, "x");
		bean.add("d", null);
		assertEquals(Arrays.asList("a", "b", "c"), bean.getNameList());
		assertEquals("甲二", bean.getText("a"));
		assertNull(bean.getText("z"));
		assertEquals("b", bean.getName("乙"));
		assertArrayEquals(new String[] { "b", "c" }, bean.getNames("乙"));
		assertNull(bean.getName("无"));
		// containsName looks only at names, so the text 甲二 is not found as a name.
		assertTrue(bean.containsName("c") && bean.containsText("甲二") && !bean.containsName("甲二"));
		// Trace: a,b,c becomes a,c after remove("b"). An unknown name and the out-of-range index 5
		// change nothing, and remove(0) then leaves only c.
		bean.remove("b");
		bean.remove("none");
		bean.remove(5);
		bean.remove(0);
		assertEquals(Arrays.asList("c"), bean.getNameList());
		assertEquals(Arrays.asList("乙"), bean.getTextList());
	}

	@Test
	public void dateTimeTakesOnlyValidStrings() {
		Shell shell = shell();
		DDateTime date = new DDateTime(shell, SWT.DATE);
		// 2024 is a leap year, so 20240229 is accepted. Each invalid string (non-leap 29 February,
		// seven digits, a letter, null) leaves the date unchanged.
		date.setDate("20240229");
		assertEquals("20240229", date.getDate());
		for (String bad : new String[] { "20230229", "2024013", "2024a101", null }) {
			date.setDate(bad);
			assertEquals("20240229", date.getDate());
		}
		// Months are 1-based here: February reads 2, setDate(2023, 12, 5) means 5 December, and
		// setMonth(1) moves it to January.
		assertEquals(2, date.getMonth());
		date.setDate(2023, 12, 5);
		assertEquals("20231205", date.getDate());
		date.setMonth(1);
		assertEquals("20230105", date.getDate());

		DDateTime time = new DDateTime(shell, SWT.TIME);
		// 235959 is the largest valid time. A bad hour, a bad minute, five digits and letters are
		// all ignored.
		time.setTime("235959");
		assertEquals("235959", time.getTime());
		for (String bad : new String[] { "246000", "236000", "12345", "ab0000" }) {
			time.setTime(bad);
			assertEquals("235959", time.getTime());
		}
		time.setTime("070809");
		assertEquals("070809", time.getTime());
	}

	@Test
	public void formTextMakesHalfWidthAndTrims() throws Exception {
		Shell shell = shell();
		DFormText text = new DFormText(shell);
		// Full-width letters, digits and the inner ideographic space become half-width, and
		// leading and trailing spaces of both kinds are trimmed, giving "ABc123 x".
		text.setText("\u3000ＡＢｃ１２３　ｘ ");
		assertEquals("ABc123 x", text.getText());
		text.setSelection(8);
		// Text inserted at the caret goes through the same conversion, so full-width parentheses
		// arrive as "(9)".
		text.insert("（９）");
		assertEquals("ABc123 x(9)", text.getText());
		// 输入时读取：只在内容改变时写回，光标留在原处
		final DFormText typed = new DFormText(shell);
		// The listener reads the text on every change while keys arrive one by one. The expected
		// "123" shows each typed full-width digit converted and kept in order.
		typed.addModifyListener(e -> typed.getText());
		shell.open();
		typed.setFocus();
		spin(300);
		// xdotool types into the focused window of the X display, so the field must be open and
		// focused first.
		Process keys = new ProcessBuilder("xdotool", "type", "--delay", "100", "１２３").start();
		// The loop keeps spinning the event loop instead of blocking on the process, so the
		// synthetic key events are dispatched as they arrive.
		while (keys.isAlive()) {
			spin(50);
		}
		spin(200);
		assertEquals("123", typed.getText());
		DText plain = new DText(shell);
		// DText turns null into "". doTrim returns the same widget, so the trimmed text can be
		// read in one chain.
		plain.setText(null);
		assertEquals("", plain.getText());
		plain.setText("  a b  ");
		assertEquals("a b", plain.doTrim().getText());
	}

	/**
	 * Delivers a drop without a real drag. It takes the DropTarget stored under
	 * DND.DROP_TARGET_KEY, builds an SWT DNDEvent through reflection because that class is not
	 * public, and puts the file paths in data before firing DND.Drop.
	 */
	private static void drop(DPathText text, String[] paths) throws Exception {
		DropTarget target = (DropTarget) text.getData(DND.DROP_TARGET_KEY);
		Constructor<?> c = Class.forName("org.eclipse.swt.dnd.DNDEvent").getDeclaredConstructor();
		c.setAccessible(true);
		Event e = (Event) c.newInstance();
		e.data = paths;
		target.notifyListeners(DND.Drop, e);
	}

	@Test
	public void pathTextTakesTheFirstDroppedFile() throws Exception {
		DPathText text = new DPathText(shell());
		// Only the first of several paths is taken. An empty array or null data leaves the text as
		// it was.
		drop(text, new String[] { "/tmp/a.txt", "/tmp/b.txt" });
		assertEquals("/tmp/a.txt", text.getText());
		drop(text, new String[0]);
		drop(text, null);
		assertEquals("/tmp/a.txt", text.getText());
	}

	@Test
	public void treeBuildsSubtreesAndTogglesImages() {
		Shell shell = shell();
		// addTreeItem accepts either a single node, whose children are added recursively down to
		// the grandchild, or a list of top-level nodes.
		DTree tree = new DTree(shell, new Rectangle(0, 0, 300, 300));
		DTreeNode root = new DTreeNode("根");
		DTreeNode child = new DTreeNode("子");
		child.getTreeNodeList().add(new DTreeNode("孙"));
		root.getTreeNodeList().add(child);
		tree.addTreeItem(tree, root);
		tree.addTreeItem(tree, new ArrayList<DTreeNode>(Arrays.asList(new DTreeNode("二"))));
		shell.open();
		Image close = DImageUtils.getImage(DImageUtils.WIDGET_TREE_CLOSE);
		Image open = DImageUtils.getImage(DImageUtils.WIDGET_TREE_OPEN);
		assertEquals(2, tree.getItemCount());
		TreeItem rootItem = tree.getItem(0);
		TreeItem childItem = rootItem.getItem(0);
		assertEquals("根", rootItem.getText());
		assertEquals("孙", childItem.getItem(0).getText());
		assertEquals("二", tree.getItem(1).getText());
		// New items start with the close image.
		assertSame(close, childItem.getImage());

		Event e = new Event();
		e.item = rootItem;
		// The first selection of the root expands it and shows the open image; a second selection
		// collapses it and restores the close image.
		tree.notifyListeners(SWT.Selection, e);
		assertSame(open, rootItem.getImage());
		assertTrue(rootItem.getExpanded());
		// SelectionEvent needs a non-null widget as its event source, so widget is set before
		// wrapping the event. getSelectDTreeNode then maps the item back to the node that built
		// it.
		e.widget = tree;
		assertSame(root, tree.getSelectDTreeNode(new SelectionEvent(e)));
		tree.notifyListeners(SWT.Selection, e);
		assertSame(close, rootItem.getImage());
		assertFalse(rootItem.getExpanded());

		Event expand = new Event();
		expand.item = childItem;
		// Expand and Collapse events swap the images as well, independently of selection.
		tree.notifyListeners(SWT.Expand, expand);
		assertSame(open, childItem.getImage());
		tree.notifyListeners(SWT.Collapse, expand);
		assertSame(close, childItem.getImage());
	}

	/** Drives the native file chooser with xdotool: types PATH into it, or cancels it when PATH is null. */
	private File answerChooser(String title, String path) throws Exception {
		// Starts a background shell that waits up to 15 seconds for a window with the given title
		// and writes its id to the marker. It then focuses that window and either types the path
		// into the location field opened by ctrl+l and presses Return, or presses Escape. It
		// returns at once so the caller can open the modal chooser afterwards.
		File marker = tmp.newFile();
		String act = path == null ? "xdotool key Escape"
				: "xdotool key ctrl+l; sleep 0.5; xdotool type --delay 20 '" + path + "'; sleep 0.5; xdotool key Return";
		new ProcessBuilder("sh", "-c", "timeout 15 xdotool search --sync --name '" + title + "' > " + marker
				+ "; xdotool windowfocus --sync $(head -1 " + marker + "); sleep 1; " + act).start();
		return marker;
	}

	@Test
	public void fileSelectTakesExistingMatchingPathsAndUsesTheChooser() throws Exception {
		File txt = tmp.newFile("a.txt");
		File csv = tmp.newFile("a1.csv");
		File other = tmp.newFile("b1.csv");
		Shell shell = shell();
		DFileSelectComp files = new DFileSelectComp(shell, true, "文件：", "浏览");
		DLayoutUtils.setFormLayout(files, new FormAttachment(0, 10), new FormAttachment(0, 10), new FormAttachment(100, -10),
				new FormAttachment(0, 10 + files.getRecommendedHeight()));
		// With these filters a1.csv and a.txt match, but b1.csv does not.
		files.setFilterExtensions(new String[] { "*.doc;*.txt", "a?.csv" });
		files.setDialogText("选择文件");
		shell.open();
		spin(100);
		// Label, text and button must sit left to right, with the button flush against the right
		// edge of the client area, and the text starts read-only.
		Rectangle label = files.getCtrlLabel().getBounds(), text = files.getCtrlText().getBounds(),
				button = files.getCtrlButton().getBounds();
		assertTrue(label.x + label.width <= text.x && text.x + text.width < button.x);
		assertEquals(files.getClientArea().width, button.x + button.width);
		assertFalse(files.getCtrlText().getEditable());

		// An existing file that matches a filter is accepted. A non-matching file, a directory and
		// a missing file are each rejected and leave the previous path.
		files.setText(csv.getPath());
		assertEquals(csv.getPath(), files.getText());
		for (String bad : new String[] { other.getPath(), tmp.getRoot().getPath(), new File(tmp.getRoot(), "no.txt").getPath() }) {
			files.setText(bad);
			assertEquals(csv.getPath(), files.getText());
		}
		// The chooser driver must be armed before the click, because the click opens a modal
		// dialog and returns only after it closes. A non-empty marker proves the window was found.
		File marker = answerChooser("选择文件", txt.getPath());
		click(files.getCtrlButton());
		assertFalse(new String(Files.readAllBytes(marker.toPath())).trim().isEmpty());
		assertEquals(txt.getPath(), files.getText());
		files.setEmptyText("请选择");
		assertEquals("请选择", files.getCtrlText().getMessage());
		files.setEditable(true);
		assertTrue(files.getCtrlText().getEditable());
		// 手工改写路径的一部分：以改写后的整段路径判断
		DText field = files.getCtrlText();
		// The field ends with "a.txt", which is five characters, so replacing them with "a1.csv"
		// gives the full path of the csv file, and that whole path passes validation.
		field.setSelection(field.getText().length() - 5, field.getText().length());
		field.insert("a1.csv");
		assertEquals(csv.getPath(), files.getText());

		// In directory mode a file path is rejected, leaving "", while an existing directory is
		// accepted. Cancelling the chooser with Escape keeps that directory.
		DFileSelectComp dirs = new DFileSelectComp(shell, false, "目录：", "选择");
		dirs.setDialogText("选择目录");
		dirs.setText(txt.getPath());
		assertEquals("", dirs.getText());
		dirs.setText(tmp.getRoot().getPath());
		assertEquals(tmp.getRoot().getPath(), dirs.getText());
		marker = answerChooser("选择目录", null);
		click(dirs.getCtrlButton());
		assertFalse(new String(Files.readAllBytes(marker.toPath())).trim().isEmpty());
		assertEquals(tmp.getRoot().getPath(), dirs.getText());
	}

	/**
	 * Minimal DImageComposite subclass: it supplies the image and caption, and counts run calls so
	 * the tests can see when a click fires the action.
	 */
	static class Tile extends DImageComposite {
		int runs;

		Tile(Composite parent) {
			super(parent);
		}

		@Override
		protected Image getImage() {
			return DImageUtils.getImage(DImageUtils.WIDGET_TREE_OPEN);
		}

		@Override
		protected String getStr() {
			return "图块";
		}

		@Override
		protected void run() {
			runs++;
		}
	}

	@Test
	public void imageTileHoversAndRunsOnClick() {
		Shell shell = shell();
		shell.setBackground(display.getSystemColor(SWT.COLOR_YELLOW));
		Tile tile = new Tile(shell);
		DLayoutUtils.setFormLayout(tile, new FormAttachment(0, 0), new FormAttachment(0, 0),
				new FormAttachment(0, DImageComposite.recommendedWidth), new FormAttachment(0, DImageComposite.recommendedHeight));
		shell.open();
		spin(100);
		Control image = tile.getChildren()[0];
		Label caption = (Label) tile.getChildren()[1];
		// Trace: a 16x16 image centred on (54, 36) starts at (46, 28). The caption starts at 36 +
		// 8 + 1 = 45, one pixel below the image.
		assertEquals(new Rectangle(54 - 8, 36 - 8, 16, 16), image.getBounds());
		assertEquals("图块", caption.getText());
		assertEquals(36 + 8 + 1, caption.getBounds().y);
		// Before hovering, the tile shows the shell's yellow background at (5, 5).
		assertEquals(shell.getBackground().getRGB(), rgb(shot(tile, 5, 5, 1, 1), 0, 0));
		// Entering the caption sets IMG_BKG1 on the tile itself, not only on the caption.
		caption.notifyListeners(SWT.MouseEnter, new Event());
		assertSame(DImageUtils.getImage(DImageUtils.IMG_BKG1), tile.getBackgroundImage());
		// 悬停背景图铺满整个图块，不只是标题一条
		spin(100);
		Image hover = DImageUtils.getImage(DImageUtils.IMG_BKG1);
		assertEquals(rgb(hover.getImageData(), 5, 5), rgb(shot(tile, 5, 5, 1, 1), 0, 0));
		// A press on the image switches to IMG_BKG2, and a release inside runs the action once.
		mouse(image, SWT.MouseDown, 5, 5, 0);
		assertSame(DImageUtils.getImage(DImageUtils.IMG_BKG2), tile.getBackgroundImage());
		mouse(image, SWT.MouseUp, 5, 5, 0);
		assertEquals(1, tile.runs);
		// A press on the tile with the release at x 200, outside the tile, does not run the
		// action.
		mouse(tile, SWT.MouseDown, 5, 5, 0);
		mouse(tile, SWT.MouseUp, 200, 5, 0);
		assertEquals(1, tile.runs);
		// 在图片上按下、在图块右侧12像素处松开：不执行
		mouse(image, SWT.MouseDown, 5, 5, 0);
		// The release x is in image coordinates. Adding image.x back gives tile x =
		// recommendedWidth + 12, just right of the tile.
		mouse(image, SWT.MouseUp, DImageComposite.recommendedWidth - image.getBounds().x + 12, 5, 0);
		assertEquals(1, tile.runs);
		// Leaving the tile clears the background image to null.
		tile.notifyListeners(SWT.MouseExit, new Event());
		assertNull(tile.getBackgroundImage());
	}

	@Test
	public void radioCheckAndCanvasTextOnTheParentsBackground() {
		Shell shell = shell();
		// A null layout keeps the explicit rectangles passed to DRadio, DCheck and DCanvas.
		shell.setLayout(null);
		shell.setBackground(display.getSystemColor(SWT.COLOR_YELLOW));
		DRadio radio = new DRadio(shell, "单选", new Rectangle(10, 10, 120, 24));
		DCheck check = new DCheck(shell, "复选", new Rectangle(10, 40, 120, 24));
		radio.setSelection(true);
		check.setSelection(true);
		DCanvas canvas = new DCanvas(shell, display.getSystemColor(SWT.COLOR_WHITE), new Rectangle(10, 80, 300, 40));
		org.eclipse.swt.graphics.Font big = new org.eclipse.swt.graphics.Font(display, "Sans", 16, SWT.BOLD);
		canvas.setText("画布", new Rectangle(0, 0, 300, 40), big);
		shell.open();
		spin(300);
		for (org.eclipse.swt.widgets.Button button : new org.eclipse.swt.widgets.Button[] { radio, check }) {
			// 选中标记：指示器填充了强调色，而不是被背景色盖住
			org.eclipse.swt.graphics.ImageData mark = shot(button, 0, 0, 24, 24);
			// Counts pixels in the 24x24 indicator corner whose blue exceeds red by more than 80.
			// The yellow background has low blue, so more than 100 such pixels means the accent
			// fill is visible.
			int accent = 0;
			for (int x = 0; x < 24; x++) {
				for (int y = 0; y < 24; y++) {
					org.eclipse.swt.graphics.RGB c = rgb(mark, x, y);
					accent += c.blue - c.red > 80 ? 1 : 0;
				}
			}
			assertTrue(button.getText() + ": " + accent, accent > 100);
			// The pixel at x 115, near the right end of the 120-wide button, must match the
			// shell's yellow, so the button draws on the parent's background.
			assertEquals(shell.getBackground().getRGB(), rgb(shot(button, 115, 12, 1, 1), 0, 0));
		}
		// setText places a Label as the canvas's first child using the given font. The font was
		// created here, so it is disposed here.
		assertSame(big, ((Label) canvas.getChildren()[0]).getFont());
		big.dispose();
	}

	@Test
	public void tipTitleAndStars() {
		Shell shell = shell();
		DTip tip = new DTip(shell, new String[] { "第一行", "第二行", "第三行" });
		DLayoutUtils.setFormLayout(tip, new FormAttachment(0, 0), new FormAttachment(0, 0), new FormAttachment(0, 400),
				new FormAttachment(0, tip.defaultHeight));
		DTip small = new DTip(shell, 60, new String[] { "一" });
		DLayoutUtils.setFormLayout(small, new FormAttachment(0, 110), new FormAttachment(0, 0), new FormAttachment(0, 400),
				new FormAttachment(0, 110 + small.defaultHeight));
		DTitle title = new DTitle(shell, "标题文字");
		DLayoutUtils.setFormLayout(title, new FormAttachment(0, 180), new FormAttachment(0, 0), new FormAttachment(0, 400),
				new FormAttachment(0, 210));
		DText field = new DText(shell);
		DLayoutUtils.setFormLayout(field, new FormAttachment(0, 230), new FormAttachment(0, 100), new FormAttachment(0, 200),
				new FormAttachment(0, 254));
		DStar star = new DStar(field, -2);
		DExtStar ext = new DExtStar(field, 3);
		shell.open();
		spin(100);

		// The three-line tip defaults to a height of 100. Its inner composite is inset one pixel
		// on each side (398x98), and its first child is a 98x98 square.
		assertEquals(100, tip.defaultHeight);
		Composite inner = (Composite) tip.getChildren()[0];
		assertEquals(new Rectangle(1, 1, 398, 98), inner.getBounds());
		assertEquals(new Rectangle(0, 0, 98, 98), inner.getChildren()[0].getBounds());
		assertEquals("第一行\n第二行\n第三行", ((DLabel) inner.getChildren()[2]).getText());
		// A tip of height 60 gives a 58x58 square. The single line reads "一\n" with a trailing
		// newline.
		assertEquals(60, small.defaultHeight);
		Composite smallInner = (Composite) small.getChildren()[0];
		assertEquals(new Rectangle(0, 0, 58, 58), smallInner.getChildren()[0].getBounds());
		assertEquals("一\n", ((DLabel) smallInner.getChildren()[2]).getText());

		Control[] parts = title.getChildren();
		Rectangle text = parts[0].getBounds(), head = parts[1].getBounds(), tail = parts[2].getBounds();
		assertEquals("标题文字", ((org.eclipse.swt.custom.CLabel) parts[0]).getText());
		// The title text is centred at x 200, half of 400, within one pixel. The head line ends 8
		// pixels before the text and the tail starts 8 pixels after it, each drawn as a
		// one-pixel-tall COLOR_LINE bar.
		assertEquals(200, text.x + text.width / 2, 1);
		assertEquals(text.x - 8, head.x + head.width);
		assertEquals(text.x + text.width + 8, tail.x);
		Control line = ((Composite) parts[1]).getChildren()[0];
		assertEquals(1, line.getSize().y);
		assertEquals(DTitle.COLOR_LINE, line.getBackground());

		assertEquals("*", star.getText());
		// The star sits left of the field with a gap of 2: x = 100 - 2 - 12 = 86. The extended
		// star sits right of it: x = 200 + 3. Both take the field's y 230 and height 24.
		assertEquals(new Rectangle(100 - 2 - 12, 230, 12, 24), star.getBounds());
		assertEquals(new Rectangle(200 + 3, 230, 12, 24), ext.getBounds());
		assertEquals(255, star.getForeground().getRed());
		assertEquals(0, ext.getForeground().getGreen());
	}
}
