package cn.com.talvonia.swtui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;

import cn.com.talvonia.swtui.widgets.DButton;

/**
 * Shared Display for the UI tests (run under Xvfb). Modal windows are driven by steps scheduled
 * with Display.timerExec before they open; a guard disposes every shell if a test hangs.
 */
public abstract class SwtTestBase {

	/**
	 * All tests share this one display on the thread that first created it.
	 */
	protected static final Display display = Display.getDefault();

	private final Runnable guard = () -> disposeAll();

	@Before
	public void armGuard() {
		// After 20 s every shell is disposed, so a test blocked in a modal loop returns.
		display.timerExec(20000, guard);
	}

	@After
	public void disposeAll() {
		// Cancels the guard so it cannot fire into the next test.
		display.timerExec(-1, guard);
		for (Shell shell : display.getShells()) {
			shell.dispose();
		}
	}

	/** Runs the steps one after another, 200 ms apart, each scheduling the next before it runs. */
	protected static void steps(Runnable... steps) {
		schedule(steps, 0);
	}

	private static void schedule(final Runnable[] steps, final int i) {
		if (i < steps.length) {
			display.timerExec(200, () -> {
				// The next step is scheduled before this one runs, because a step that opens a
				// modal window blocks. The next step then runs inside that window's event loop.
				schedule(steps, i + 1);
				steps[i].run();
			});
		}
	}

	/** Spins the event loop for about ms milliseconds. */
	protected static void spin(int ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			// Sleeps only when no event was pending, so queued events dispatch back to back.
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// An interrupt ends the spin early.
					return;
				}
			}
		}
	}

	protected static void mouse(Control control, int type, int x, int y, int stateMask) {
		Event e = new Event();
		e.button = 1;
		e.x = x;
		e.y = y;
		e.stateMask = stateMask;
		control.notifyListeners(type, e);
	}

	/** A press and a release in the middle of the control. */
	protected static void click(Control control) {
		Point size = control.getSize();
		mouse(control, SWT.MouseDown, size.x / 2, size.y / 2, 0);
		// The release carries BUTTON1 in its state mask, as a real release of button 1 would.
		mouse(control, SWT.MouseUp, size.x / 2, size.y / 2, SWT.BUTTON1);
	}

	/** What the screen shows of the control's area at (x, y). */
	protected static ImageData shot(Control control, int x, int y, int width, int height) {
		Point p = control.toDisplay(x, y);
		GC gc = new GC(display);
		Image image = new Image(display, width, height);
		// Copies from the screen, so the area must be visible and not covered by another window.
		gc.copyArea(image, p.x, p.y);
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		return data;
	}

	protected static RGB rgb(ImageData data, int x, int y) {
		// Works for both direct and indexed palettes.
		return data.palette.getRGB(data.getPixel(x, y));
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Control> List<T> find(Composite root, Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Control child : root.getChildren()) {
			if (type.isInstance(child)) {
				list.add((T) child);
			}
			if (child instanceof Composite) {
				// Depth-first, with each parent listed before its children.
				list.addAll(find((Composite) child, type));
			}
		}
		return list;
	}

	protected static DButton button(Composite root, String text) {
		for (DButton b : find(root, DButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** The open shell whose DButtons read exactly these texts, in any order. */
	protected static Shell shellWith(String... texts) {
		List<String> wanted = new ArrayList<String>(Arrays.asList(texts));
		// Sorted lists compare as multisets: order is ignored and duplicates count.
		wanted.sort(null);
		for (Shell shell : display.getShells()) {
			// Hidden or disposed shells are skipped.
			if (shell.isDisposed() || !shell.isVisible()) {
				continue;
			}
			List<String> have = new ArrayList<String>();
			for (DButton b : find(shell, DButton.class)) {
				have.add(b.getText());
			}
			have.sort(null);
			if (have.equals(wanted)) {
				return shell;
			}
		}
		throw new AssertionError("no shell with " + wanted);
	}
}
