/*
 * Drives IWindow subclasses and the message and text dialog utilities on a live display. Every
 * window or dialog is opened after its checks are queued with steps; the assertions after open or
 * after the utility call expect those checks to have run and expect the value returned once the
 * window closes. The helpers locate the title bar as the first child of the shell's first
 * non-DCanvas child, and take its boxes sorted from right to left. The tests cover title-bar
 * dragging, maximise, minimise, help, close vetoes, the box count for each style, placement,
 * centring, and what each dialog returns for each way it is closed.
 */
package cn.com.talvonia.swtui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import cn.com.talvonia.swtui.SwtTestBase;
import cn.com.talvonia.swtui.utils.DImageUtils;
import cn.com.talvonia.swtui.utils.DMessageUtil;
import cn.com.talvonia.swtui.utils.DTextareaUtils;
import cn.com.talvonia.swtui.widgets.DCanvas;
import cn.com.talvonia.swtui.widgets.DLabel;
import cn.com.talvonia.swtui.widgets.DText;

public class WindowAndDialogTest extends SwtTestBase {

	/** A caller's window, as the library expects one to be handed in. */
	static class TestWindow extends IWindow {
		boolean withHelp;
		boolean refuseClose;
		/**
		 * Counters for the hooks, read by the assertions; refuseClose makes doClose veto the
		 * close.
		 */
		int helps, mins, inits;

		TestWindow(Shell parent, int style, String title) {
			super(parent, style, title, 400, 300);
		}

		TestWindow(int style, Rectangle bounds) {
			super(null, style, "placed", bounds);
		}

		@Override
		public void createWindow(Composite parent) {
			new DLabel(parent, "body").setBounds(10, 10, 100, 20);
			if (withHelp) {
				createHelpButton();
			}
		}

		@Override
		public void init() {
			inits++;
			// Whatever is set here is what open returns, so open("in") yields "out:in".
			setOutputObject("out:" + getInputObject());
		}

		@Override
		public boolean doClose(MouseEvent e) {
			return !refuseClose;
		}

		@Override
		public void doHelp(MouseEvent e) {
			helps++;
		}

		@Override
		public void doAfterMin(MouseEvent e) {
			mins++;
		}
	}

	/** The title bar's boxes, right to left: close, max, min, help as the style has them. */
	private static List<DCanvas> boxes(IWindow window) {
		DCanvas title = title(window);
		List<DCanvas> boxes = new ArrayList<DCanvas>();
		for (Control c : title.getChildren()) {
			if (c instanceof DCanvas) {
				boxes.add((DCanvas) c);
			}
		}
		// Sorting by x in descending order makes index 0 the rightmost box, which is close.
		boxes.sort(Comparator.comparingInt((DCanvas c) -> c.getBounds().x).reversed());
		return boxes;
	}

	private static DCanvas title(IWindow window) {
		for (Control c : window.getShell().getChildren()) {
			if (!(c instanceof DCanvas)) {
				// For style 0 the first child is not a DCanvas, so this returns null and the style
				// test expects no title.
				Control first = ((Composite) c).getChildren()[0];
				return first instanceof DCanvas ? (DCanvas) first : null;
			}
		}
		return null;
	}

	@Test
	public void windowBoxesMaximiseMinimiseMoveHelpAndClose() {
		final TestWindow window = new TestWindow(null, 1, "标题");
		window.withHelp = true;
		final Rectangle screen = display.getPrimaryMonitor().getBounds();
		final Rectangle client = display.getPrimaryMonitor().getClientArea();
		final List<Object> seen = new ArrayList<Object>();
		steps(() -> {
			Shell shell = window.getShell();
			assertEquals(SWT.NO_TRIM, shell.getStyle() & (SWT.TITLE | SWT.BORDER | SWT.NO_TRIM));
			Rectangle b = shell.getBounds();
			// The shell is centred on the primary monitor: on a 1920×1080 monitor at the origin, x
			// = (1920 - 400) / 2 = 760 and y = (1080 - 300) / 2 = 390.
			assertEquals(new Rectangle(screen.x + (screen.width - 400) / 2, screen.y + (screen.height - 300) / 2, 400, 300), b);
			assertEquals(1, window.inits);
			DCanvas title = title(window);
			assertEquals(new Rectangle(0, 0, title.getParent().getSize().x, IWindow.WINDOW_TITLE_HEIGHT), title.getBounds());
			assertEquals("标题", window.getTitle().getText());
			window.setTitle("新标题");
			assertEquals("新标题", window.getTitle().getText());
			List<DCanvas> boxes = boxes(window);
			assertEquals(4, boxes.size());
			assertSame(DImageUtils.getImage(DImageUtils.WINDOW_CLOSE_01), boxes.get(0).getBackgroundImage());

			click(boxes.get(3));
			assertEquals(1, window.helps);

			// GTK may deliver a move with button 1 before the press: it must not move the window
			mouse(title, SWT.MouseMove, 40, 25, SWT.BUTTON1);
			assertEquals(new Point(b.x, b.y), shell.getLocation());
			// Dragging moves the shell by the pointer's travel from the press: pressing at (10,
			// 10) and moving to (40, 25) shifts it by (30, 15). A move before any press, or after
			// the release, must not move it.
			mouse(title, SWT.MouseDown, 10, 10, 0);
			mouse(title, SWT.MouseMove, 40, 25, SWT.BUTTON1);
			assertEquals(new Point(b.x + 30, b.y + 15), shell.getLocation());
			mouse(title, SWT.MouseUp, 40, 25, SWT.BUTTON1);
			mouse(title, SWT.MouseMove, 80, 45, SWT.BUTTON1);
			assertEquals(new Point(b.x + 30, b.y + 15), shell.getLocation());

			// While maximised the shell fills the monitor's client area at (0, 0) and ignores
			// drags; a title double click restores the centred 400×300 bounds b.
			click(boxes.get(1));
			assertTrue(window.isMax());
			assertEquals(new Rectangle(0, 0, client.width, client.height), shell.getBounds());
			assertSame(DImageUtils.getImage(DImageUtils.WINDOW_MAXED_01), boxes.get(1).getBackgroundImage());
			mouse(title, SWT.MouseDown, 10, 10, 0);
			mouse(title, SWT.MouseMove, 60, 60, SWT.BUTTON1);
			assertEquals(new Point(0, 0), shell.getLocation());
			mouse(title, SWT.MouseDoubleClick, 10, 10, 0);
			assertFalse(window.isMax());
			assertEquals(new Rectangle(b.x, b.y, 400, 300), shell.getBounds());

			click(boxes.get(2));
			assertEquals(1, window.mins);
			seen.add(shell.getMinimized());
			shell.setMinimized(false);

			// While doClose returns false, the close box must leave the shell open.
			window.refuseClose = true;
			click(boxes.get(0));
			assertFalse(shell.isDisposed());
			window.refuseClose = false;
			click(boxes.get(0));
			assertTrue(shell.isDisposed());
		});
		assertEquals("out:in", window.open("in"));
		assertEquals(1, seen.size());
		assertTrue(window.getShell().isDisposed());
	}

	@Test
	public void stylesPlacementAndParentCentring() {
		// Box counts for styles 0 to 7; only styles 1, 4, 6 and 7 maximise on a title double
		// click.
		int[][] expected = { { 0 }, { 4 }, { 1 }, { 1 }, { 1 }, { 2 }, { 2 }, { 2 } };
		for (int style = 0; style <= 7; style++) {
			final TestWindow window = new TestWindow(null, style, "s");
			window.withHelp = true;
			final int s = style;
			steps(() -> {
				if (s == 0) {
					assertNull(title(window));
					assertNull(window.getTitle());
				} else {
					assertEquals("style " + s, expected[s][0], boxes(window).size());
					MouseEventProbe.doubleClickTitle(title(window));
					assertEquals("style " + s, s == 1 || s == 4 || s == 6 || s == 7, window.isMax());
				}
				window.getShell().dispose();
			});
			window.open();
		}

		final TestWindow placed = new TestWindow(0, new Rectangle(30, 40, 200, 100));
		steps(() -> {
			assertEquals(new Rectangle(30, 40, 200, 100), placed.getShell().getBounds());
			placed.getShell().dispose();
		});
		placed.open();

		final Shell parent = new Shell(display);
		parent.setBounds(100, 100, 600, 500);
		final TestWindow child = new TestWindow(parent, 2, "c");
		steps(() -> {
			// The child is centred on its parent: (100 + (600 - 400) / 2, 100 + (500 - 300) / 2) =
			// (200, 200).
			assertEquals(new Point(200, 200), child.getShell().getLocation());
			child.getShell().dispose();
		});
		child.open();
	}

	/** Double click on the title bar, as a user does to maximise. */
	static class MouseEventProbe {
		static void doubleClickTitle(DCanvas title) {
			mouse(title, SWT.MouseDoubleClick, 10, 10, 0);
		}
	}

	@Test
	public void messageBoxesAnswerOkCancelAndClose() {
		steps(() -> click(button(shellWith("确定"), "确定")));
		// OK returns 1, the close box returns -1, Cancel and "否" return 0, and a confirm's OK
		// returns 1.
		assertEquals(1, DMessageUtil.alertInfo("信息"));
		steps(() -> click(boxes((IWindow) shellWith("确定").getData()).get(0)));
		assertEquals(-1, DMessageUtil.alertError("错误信息"));
		steps(() -> click(button(shellWith("确定", "取消"), "取消")));
		assertEquals(0, DMessageUtil.confirmInfo("确认?"));
		steps(() -> click(button(shellWith("确定", "取消"), "确定")));
		assertEquals(1, DMessageUtil.confirmError("确认?"));
		steps(() -> click(button(shellWith("是", "否"), "否")));
		assertEquals(0, DMessageUtil.confirm(1, "t", "是否?", 2));

		final StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 200; i++) {
			longText.append("第").append(i).append("行\n");
		}
		final List<Integer> heights = new ArrayList<Integer>();
		steps(() -> {
			Shell shell = shellWith("确定");
			// The second DText holds the message: it is read-only with a vertical scroll bar, and
			// the 200-line message must open a taller shell than the one-line message.
			DText text = find(shell, DText.class).get(1);
			assertFalse(text.getEditable());
			assertTrue((text.getStyle() & SWT.V_SCROLL) != 0);
			heights.add(shell.getSize().y);
			click(button(shell, "确定"));
		}, () -> {
			heights.add(shellWith("确定").getSize().y);
			click(button(shellWith("确定"), "确定"));
		});
		assertEquals(1, DMessageUtil.alertInfo(3, longText.toString()));
		assertEquals(1, DMessageUtil.alertInfo(1, "短"));
		assertTrue(heights.toString(), heights.get(0) > heights.get(1));
	}

	@Test
	public void textDialogsReturnTypedTextOrNull() {
		steps(() -> {
			Shell shell = shellWith("确定", "取消");
			DText text = find(shell, DText.class).get(1);
			assertEquals("ab", text.getText());
			// 窗口没有系统边框，大小就是对话框计算的大小(内容最小宽度200加左右边距)
			assertEquals(270, shell.getSize().x);
			// Leading and trailing blank lines are dropped from the result, which keeps only
			// "输入\n第二行"; Cancel or the close box returns null.
			text.setText("\n\n输入\n第二行\n\n");
			click(button(shell, "确定"));
		});
		assertEquals("输入\n第二行", DTextareaUtils.editLine("a\nb"));
		steps(() -> click(button(shellWith("确定", "取消"), "取消")));
		assertNull(DTextareaUtils.editArea("x"));
		steps(() -> click(boxes((IWindow) shellWith("确定", "取消").getData()).get(0)));
		assertNull(DTextareaUtils.editLine());
		steps(() -> {
			Shell shell = shellWith("关闭");
			assertFalse(find(shell, DText.class).get(1).getEditable());
			assertEquals("只读", find(shell, DText.class).get(1).getText());
			click(button(shell, "关闭"));
		});
		DTextareaUtils.show("只读");
	}
}
