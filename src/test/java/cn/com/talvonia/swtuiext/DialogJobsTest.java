/*
 * Drives the loading dialog, a common dialog, a table-selection dialog and the running dialog
 * through scripted UI actions, and checks their layout, buttons and results. Each test queues
 * callbacks with steps(...) before the blocking open or load call, so the callbacks can act on the
 * dialog while it is showing. Values seen inside a callback are copied into local lists or arrays
 * and asserted after the call returns. The display, find, button, shellWith, click and spin
 * helpers are inherited from SwtTestBase.
 */
package cn.com.talvonia.swtuiext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import cn.com.talvonia.swtui.SwtTestBase;
import cn.com.talvonia.swtui.utils.DLoadingUtils;
import cn.com.talvonia.swtui.utils.DLoadingUtils.CallableResult;
import cn.com.talvonia.swtui.widgets.DButton;
import cn.com.talvonia.swtui.widgets.DCanvas;
import cn.com.talvonia.swtui.widgets.DLabel;
import cn.com.talvonia.swtui.widgets.DTable;
import cn.com.talvonia.swtui.widgets.DTableColumn;
import cn.com.talvonia.swtui.window.impl.ICommonDialog;
import cn.com.talvonia.swtuiext.dialog.DTableSelectionDialog;
import cn.com.talvonia.swtuiext.runningdialog.BaseRunningService;
import cn.com.talvonia.swtuiext.runningdialog.DRunningDialog;

public class DialogJobsTest extends SwtTestBase {

	/**
	 * Finds the loading dialog by its shape: a visible, undisposed shell with exactly one direct
	 * child and exactly one Canvas under it. Throws AssertionError instead of returning null when
	 * no shell matches.
	 */
	private static Shell loadingShell() {
		for (Shell shell : display.getShells()) {
			if (!shell.isDisposed() && shell.isVisible() && find(shell, Canvas.class).size() == 1
					&& shell.getChildren().length == 1) {
				return shell;
			}
		}
		throw new AssertionError("no loading dialog");
	}

	@Test
	public void loadingShowsTheGifUntilTheWorkEnds() throws Exception {
		// Holds the loading work open until the UI step has finished its checks. The work waits at
		// most 10 seconds, so a step that never runs cannot block the test forever.
		final CountDownLatch release = new CountDownLatch(1);
		final Rectangle screen = display.getPrimaryMonitor().getBounds();
		// Receives the doit flag left on the Escape traverse event, for checking once load has
		// returned.
		final List<Boolean> escape = new ArrayList<Boolean>();
		steps(() -> {
			Shell shell = loadingShell();
			// With no parent, the 350x350 dialog is centred on the primary monitor. For example, a
			// 1920x1080 screen at 0,0 gives x=(1920-350)/2=785 and y=(1080-350)/2=365.
			assertEquals(new Rectangle(screen.x + (screen.width - 350) / 2, screen.y + (screen.height - 350) / 2, 350, 350),
					shell.getBounds());
			Canvas gif = find(shell, Canvas.class).get(0);
			Rectangle area = shell.getClientArea();
			// The 120x120 animation canvas is centred in the client area, so a 350x350 client area
			// would put it at 115,115.
			assertEquals(new Rectangle((area.width - 120) / 2, (area.height - 120) / 2, 120, 120), gif.getBounds());
			Event e = new Event();
			e.detail = SWT.TRAVERSE_ESCAPE;
			e.doit = true;
			// Simulates pressing Escape with doit set to true; the assertion below expects the
			// dialog to clear doit so Escape cannot close it.
			shell.notifyListeners(SWT.Traverse, e);
			escape.add(e.doit);
			// Released only after the checks, so the work returns "done" and the dialog can close.
			release.countDown();
		});
		CallableResult<String> result = DLoadingUtils.load(null, () -> {
			release.await(10, TimeUnit.SECONDS);
			return "done";
		});
		assertTrue(result.isSucc());
		assertEquals("done", result.getResult());
		// Exactly one Escape check ran, and it vetoed closing.
		assertEquals(Arrays.asList(false), escape);

		// A callable that throws produces a result with isSucc false that carries the exception,
		// instead of propagating it.
		CallableResult<String> failed = DLoadingUtils.load(null, () -> {
			throw new IllegalStateException("bad");
		});
		assertFalse(failed.isSucc());
		assertEquals("bad", failed.getEx().getMessage());
		// The cast selects the Callable overload; a null callable makes load return null instead
		// of a result.
		assertNull(DLoadingUtils.load(null, (java.util.concurrent.Callable<String>) null));

		// With a parent shell, the loading dialog is expected to take the parent's bounds instead
		// of being centred.
		final Shell parent = new Shell(display);
		parent.setBounds(50, 60, 500, 400);
		final boolean[] ran = new boolean[1];
		steps(() -> assertEquals(parent.getBounds(), loadingShell().getBounds()));
		// The Thread overload is expected to return only after the thread ends: ran[0] is already
		// true once load returns, so the 600 ms sleep was waited out.
		DLoadingUtils.load(parent, new Thread(() -> {
			try {
				Thread.sleep(600);
			} catch (InterruptedException e) {
				return;
			}
			ran[0] = true;
		}));
		assertTrue(ran[0]);
	}

	/**
	 * Minimal ICommonDialog with a single body label, a confirm button labelled 保存 whose handler
	 * only counts clicks, and an empty init.
	 */
	static class Common extends ICommonDialog {
		int confirms;

		Common() {
			super(null, 2, "通用", 400, 300);
		}

		@Override
		public void createBody(Composite body) {
			new DLabel(body, "正文").setBounds(10, 10, 100, 20);
		}

		@Override
		public String getComfirmButtonText() {
			return "保存";
		}

		@Override
		public void doComfirm(MouseEvent e) {
			confirms++;
		}

		@Override
		public void init() {
		}
	}

	@Test
	public void commonDialogBodyAndBottomStrip() {
		final Common dialog = new Common();
		// The buttons sit on a 40-pixel-high DCanvas strip pinned to the bottom of its parent. The
		// 保存 button lies wholly left of the strip's centre line and 取消 lies right of it.
		steps(() -> {
			Shell shell = dialog.getShell();
			DButton save = button(shell, "保存");
			DButton cancel = button(shell, "取消");
			Control strip = save.getParent();
			assertTrue(strip instanceof DCanvas);
			assertEquals(40, strip.getSize().y);
			// The strip's y equals the parent's client height minus 40; for example, a 260-high
			// client area gives 220.
			assertEquals(strip.getParent().getClientArea().height - 40, strip.getLocation().y);
			int middle = strip.getSize().x / 2;
			assertTrue(save.getBounds().x + save.getSize().x < middle && cancel.getBounds().x > middle);
			// The body label is the second DLabel found in the shell.
			assertEquals("正文", find(shell, DLabel.class).get(1).getText());
			// Confirm only runs doComfirm and leaves the shell open; cancel disposes it.
			click(save);
			assertEquals(1, dialog.confirms);
			assertFalse(shell.isDisposed());
			click(cancel);
			assertTrue(shell.isDisposed());
		});
		dialog.open();
	}

	/**
	 * Selection dialog whose table has two columns and three rows: (0,n0), (1,n1) and (2,n2).
	 */
	static class Selection extends DTableSelectionDialog {
		Selection() {
			super(2, "选择", 500, 400);
		}

		@Override
		protected DTable createTable(Composite composite) {
			DTable table = new DTable(composite, true);
			table.addTableColumn(new DTableColumn("id", "编号", 100));
			table.addTableColumn(new DTableColumn("name", "名称", 100));
			for (int i = 0; i < 3; i++) {
				table.addTableItem(Arrays.asList("" + i, "n" + i));
			}
			return table;
		}

		@Override
		public void init() {
		}
	}

	@Test
	public void tableSelectionNeedsACheckedRow() {
		final Selection dialog = new Selection();
		final List<String> alert = new ArrayList<String>();
		// Three steps. First, 确定 is pressed with nothing checked, which raises an alert shell
		// holding only 确定. Next, the alert's text is captured and the alert is dismissed. Finally,
		// rows 0 and 2 are checked and 确定 is pressed again.
		steps(() -> click(button(shellWith("确定", "取消"), "确定")), () -> {
			Shell shell = shellWith("确定");
			alert.add(find(shell, DLabel.class).get(1).getText());
			click(button(shell, "确定"));
		}, () -> {
			DTable table = find(dialog.getShell(), DTable.class).get(0);
			table.getItem(0).setChecked(true);
			table.getItem(2).setChecked(true);
			click(button(dialog.getShell(), "确定"));
		});
		dialog.open();
		// The selection list holds the cell values of each checked row, in row order.
		assertEquals(Arrays.asList("\u672a\u52fe\u9009\u4efb\u4f55\u8bb0\u5f55"), alert);
		assertEquals(Arrays.asList(Arrays.asList("0", "n0"), Arrays.asList("2", "n2")), dialog.getSelectionList());
		// 同一个对话框再次打开，确定后只返回这次勾选的行
		steps(() -> {
			// The reopened shell keeps the 500 by 400 size given to the constructor.
			assertEquals(new Point(500, 400), dialog.getShell().getSize());
			find(dialog.getShell(), DTable.class).get(0).getItem(1).setChecked(true);
			click(button(dialog.getShell(), "确定"));
		});
		dialog.open();
		assertEquals(Arrays.asList(Arrays.asList("1", "n1")), dialog.getSelectionList());
	}

	/**
	 * Service that counts up to limit in 20 ms ticks, honours the inherited stop and pause flags,
	 * and publishes its progress through showStr1 and showStr2.
	 */
	static class Counting extends BaseRunningService {
		final int limit;
		/**
		 * Declared volatile so that other threads, such as the test's UI steps, see the latest
		 * count.
		 */
		volatile int count;
		/**
		 * When set, a run that ended because of stop throws, to check that a failing service still
		 * finishes.
		 */
		boolean failOnStop;

		Counting(int limit) {
			this.limit = limit;
		}

		@Override
		protected void run0() {
			// Paused ticks still sleep, so pausing holds count steady without busy looping. At 20
			// ms a tick, 100 steps take at least about 2 seconds.
			while (!stop && count < limit) {
				if (!pause) {
					count++;
					showStr1 = "第" + count + "步";
					showStr2 = "共" + limit + "步";
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
			// Only a run that ends through stop throws; reaching limit ends normally.
			if (stop && failOnStop) {
				throw new IllegalStateException("stopped");
			}
		}
	}

	/**
	 * The last two DLabels in the dialog are the progress texts, showStr1 then showStr2 according
	 * to the assertions below.
	 */
	private static List<DLabel> labels(DRunningDialog dialog) {
		List<DLabel> labels = find(dialog.getShell(), DLabel.class);
		return labels.subList(labels.size() - 2, labels.size());
	}

	@Test
	public void runningDialogShowsProgressAndClosesWhenDone() {
		final Counting service = new Counting(100);
		final DRunningDialog dialog = new DRunningDialog(service);
		final List<String> shown = new ArrayList<String>();
		steps(() -> {
			// The running dialog opens at 540x160. Counting to 100 takes about 2 seconds, so the
			// texts read after spin(700) come from the middle of the run.
			assertEquals(new Point(540, 160), dialog.getShell().getSize());
			spin(700);
			shown.add(labels(dialog).get(0).getText());
			shown.add(labels(dialog).get(1).getText());
		});
		dialog.open();
		// 工作线程不能阻止程序在对话框结束后退出
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && (t.getName().equals("运行service的线程") || t.getName().equals("刷新页面状态的线程"))) {
				assertTrue(t.getName(), t.isDaemon());
			}
		}
		assertEquals(100, service.count);
		assertTrue(service.isOver());
		// Times use the fixed-width form yyyy-MM-dd_HH-mm-ss, so comparing the strings orders them
		// by time.
		assertTrue(service.getStartTime().matches("\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}-\\d{2}"));
		assertTrue(service.getEndTime().compareTo(service.getStartTime()) >= 0);
		// The first text shows a step count, and the second holds the total, 共100步.
		assertTrue(shown.toString(), shown.get(0).startsWith("第") && shown.get(1).equals("共100步"));
	}

	@Test
	public void runningDialogPausesResumesAndCancelsAfterConfirm() {
		// 100000 ticks at 20 ms would take over half an hour, so this service only ends through
		// the cancel path.
		final Counting service = new Counting(100000);
		final DRunningDialog dialog = new DRunningDialog(service);
		final int[] counts = new int[2];
		// Each action is a separate step, so time passes between them. The steps are: pause; read
		// count; check count held and resume; check count grew and cancel; decline the confirm;
		// check counting stopped; then stop through the title bar and accept.
		steps(() -> {
			click(button(dialog.getShell(), "暂停"));
			assertTrue(service.isPause());
		}, () -> counts[0] = service.count, () -> {
			assertEquals(counts[0], service.count);
			click(button(dialog.getShell(), "继续"));
			assertFalse(service.isPause());
		}, () -> {
			assertTrue(service.count > counts[0]);
			click(button(dialog.getShell(), "取消"));
		}, () -> {
			// Pressing 取消 first pauses the service: the pause button reads 继续 while the confirm
			// shell is up.
			assertEquals("继续", button(dialog.getShell(), "继续").getText());
			click(button(shellWith("确定", "取消"), "取消"));
		}, () -> {
			// Declining keeps the dialog open and the service paused, so count stays fixed between
			// this step and the next.
			assertFalse(dialog.getShell().isDisposed());
			counts[1] = service.count;
		}, () -> {
			assertEquals(counts[1], service.count);
			// The title composite is reached by child position in the shell. Its first DCanvas
			// raises the same confirm, and accepting it stops the service and disposes the shell.
			Composite title = (Composite) ((Composite) dialog.getShell().getChildren()[4]).getChildren()[0];
			click(find(title, DCanvas.class).get(0));
		}, () -> click(button(shellWith("确定", "取消"), "确定")));
		dialog.open();
		assertTrue(service.isOver());
		assertTrue(service.count < 100000);
		assertTrue(dialog.getShell().isDisposed());

		// run0 throws after the stop is confirmed: the wait for isOver still ends
		final Counting failing = new Counting(100000);
		failing.failOnStop = true;
		final DRunningDialog failingDialog = new DRunningDialog(failing);
		// Cancel followed by confirm stops the failing service. It throws, yet isOver still
		// becomes true, isSucc is false and an end time is recorded.
		steps(() -> click(button(failingDialog.getShell(), "取消")), () -> click(button(shellWith("确定", "取消"), "确定")));
		failingDialog.open();
		assertTrue(failing.isOver());
		assertFalse(failing.isSucc());
		assertFalse(failing.getEndTime().isEmpty());
	}
}
