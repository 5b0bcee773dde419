/*
 * UI tests for the shared helper classes, run on the Display from SwtTestBase. They check that
 * colors, fonts and images come back as the same cached instance until cleanCache. They check that
 * images are scaled, loaded from files and turned into regions by alpha or transparent pixel. They
 * check that DLayoutUtils places controls around a reference control, and that DGCUtil measures
 * string widths. Finally they check that DListenerUtils adapters swap colors and images, paint,
 * minimise and close a shell.
 */
package cn.com.talvonia.swtui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cn.com.talvonia.swtui.SwtTestBase;

public class UiHelpersTest extends SwtTestBase {

	/**
	 * Gives each test a fresh directory that is removed afterwards; it holds the PNG written
	 * below.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void colorsAndFontsAreCachedUntilCleaned() {
		Color title = DColorUtil.getColor(DColorUtil.SYSTEM_TITAL);
		// The constant and the numeric key 102 must return the identical cached Color.
		assertSame(title, DColorUtil.getColor(102));
		assertEquals(new RGB(93, 165, 205), title.getRGB());
		// An unknown key does not return null; it yields a color with RGB 0,0,0.
		assertEquals(new RGB(0, 0, 0), DColorUtil.getColor(999).getRGB());
		assertSame(DColorUtil.getColorByRGB(1, 2, 3), DColorUtil.getColorByRGB(1, 2, 3));
		Font font = DFontUtils.getFont(DFontUtils.SYSTEM_WINDOW_TITAL);
		assertSame(font, DFontUtils.getFont(101));
		assertEquals(SWT.BOLD, font.getFontData()[0].getStyle() & SWT.BOLD);
		assertSame(DFontUtils.getSWTFont(12, SWT.NORMAL), DFontUtils.getFont(DFontUtils.FONT_NAME_ST, 12, SWT.NORMAL));
		// After cleaning, the cached instances are disposed, and the next lookup creates a new
		// Color while fonts are recreated undisposed.
		DColorUtil.cleanCache();
		DFontUtils.cleanCache();
		assertTrue(title.isDisposed() && font.isDisposed());
		assertNotSame(title, DColorUtil.getColor(102));
		assertFalse(DFontUtils.getFont(101).isDisposed());
	}

	@Test
	public void imagesAreCachedScaledAndLoadedFromFiles() throws Exception {
		Image tree = DImageUtils.getImage(DImageUtils.WIDGET_TREE_OPEN);
		assertSame(tree, DImageUtils.getImage(DImageUtils.WIDGET_TREE_OPEN));
		Image scaled = DImageUtils.getImage(DImageUtils.WIDGET_TREE_OPEN, 40, 20);
		// A scaled request is cached separately from the unscaled image, per requested size.
		assertEquals(new Rectangle(0, 0, 40, 20), scaled.getBounds());
		assertSame(scaled, DImageUtils.getImage(DImageUtils.WIDGET_TREE_OPEN, 40, 20));
		assertNotSame(scaled, tree);

		File file = new File(tmp.getRoot(), "red.png");
		// A direct palette with red mask 0xFF0000 makes pixel value 0xFF0000 pure red. The 6x4
		// image is saved as PNG and read back through getImage by path.
		ImageData red = new ImageData(6, 4, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		for (int x = 0; x < 6; x++) {
			for (int y = 0; y < 4; y++) {
				red.setPixel(x, y, 0xFF0000);
			}
		}
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { red };
		loader.save(file.getPath(), SWT.IMAGE_PNG);
		Image fromFile = DImageUtils.getImage(file.getPath());
		assertEquals(new Rectangle(0, 0, 6, 4), fromFile.getBounds());
		assertSame(fromFile, DImageUtils.getImage(file.getPath()));
		assertEquals(new Rectangle(0, 0, 3, 2), DImageUtils.getImage(file.getPath(), 3, 2).getBounds());
		assertTrue(DImageUtils.getLoadImageData(new ImageLoader(), DImageUtils.LOADING_GIF).length >= 2);

		ImageData alpha = new ImageData(4, 1, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		// Alpha runs 0, 100, 200, 255 across four pixels. The default region keeps only the fully
		// opaque pixel 3. A threshold of 100 takes pixels with alpha of at least 100, so pixel 1
		// is in and pixel 0 is out.
		alpha.alphaData = new byte[] { 0, (byte) 100, (byte) 200, (byte) 255 };
		Image alphaImage = new Image(display, alpha);
		Region opaque = DImageUtils.getImageRegion(alphaImage);
		assertTrue(opaque.contains(3, 0) && !opaque.contains(2, 0));
		Region half = DImageUtils.getImageRegion(alphaImage, 100);
		assertTrue(half.contains(1, 0) && !half.contains(0, 0));
		ImageData masked = new ImageData(2, 1, 8, new PaletteData(new RGB[] { new RGB(0, 0, 0), new RGB(255, 0, 0) }));
		masked.setPixel(1, 0, 1);
		// transparentPixel 0 marks palette index 0 as transparent, so pixel (0,0) falls outside
		// the region and the red index-1 pixel is inside.
		masked.transparentPixel = 0;
		Region shape = DImageUtils.getImageRegion(new Image(display, masked));
		assertTrue(shape.contains(1, 0) && !shape.contains(0, 0));
	}

	@Test
	public void stringWidthsAndFormPlacement() {
		Shell shell = new Shell(display);
		shell.setBounds(0, 0, 400, 300);
		shell.setLayout(new FormLayout());
		Label ref = new Label(shell, SWT.NONE);
		// The reference label ends up at x 100-200 and y 100-120, as the Rectangle(100,100,100,20)
		// arithmetic below relies on.
		DLayoutUtils.setFormLayout(ref, new FormAttachment(0, 100), new FormAttachment(0, 100), new FormAttachment(0, 200),
				new FormAttachment(0, 120));
		Label below = new Label(shell, SWT.NONE), above = new Label(shell, SWT.NONE), right = new Label(shell, SWT.NONE),
				left = new Label(shell, SWT.NONE);
		DLayoutUtils.setFormVMargin(below, ref, 5, 30);
		DLayoutUtils.setFormVMargin(above, ref, -5, 30, true);
		DLayoutUtils.setFormHMargin(right, ref, 10, 40);
		DLayoutUtils.setFormHMargin(left, ref, -10, 40, true);
		shell.layout();
		// Worked placements: below y = 120 + 5 = 125; above y = 100 - 5 - 30 = 65; right x = 200 +
		// 10 = 210; left x = 100 - 10 - 40 = 50. Each keeps the reference's other axis.
		assertEquals(new Rectangle(100, 125, 100, 30), below.getBounds());
		assertEquals(new Rectangle(100, 65, 100, 30), above.getBounds());
		assertEquals(new Rectangle(210, 100, 40, 20), right.getBounds());
		assertEquals(new Rectangle(50, 100, 40, 20), left.getBounds());

		// Widths are compared with summed advance widths: "" is 0, "ab" is advance(a) +
		// advance(b), and "abab" is twice that.
		Integer[] widths = DGCUtil.getWidthOfStrsOnDrawable(ref, new String[] { "", "ab", "abab" });
		GC gc = new GC(ref);
		int ab = gc.getAdvanceWidth('a') + gc.getAdvanceWidth('b');
		gc.dispose();
		assertEquals(0, (int) widths[0]);
		assertEquals(ab, (int) widths[1]);
		assertEquals(2 * ab, (int) widths[2]);
		// With a null drawable the result array has length 1 even though two strings are passed.
		assertEquals(1, DGCUtil.getWidthOfStrsOnDrawable(null, new String[] { "a", "b" }).length);
	}

	@Test
	public void listenerAdaptersSwapPaintCloseAndMinimise() {
		Shell shell = new Shell(display);
		shell.setBounds(0, 0, 300, 200);
		Canvas canvas = new Canvas(shell, SWT.NONE);
		canvas.setBounds(10, 10, 50, 30);
		Color c1 = DColorUtil.getColorByRGB(10, 10, 10), c2 = DColorUtil.getColorByRGB(20, 20, 20);
		// The color adapter sets c2 on mouse enter and restores c1 on exit.
		canvas.addMouseTrackListener(DListenerUtils.newMouseTrackAdapter4Color(canvas, c1, c2));
		canvas.notifyListeners(SWT.MouseEnter, new Event());
		assertEquals(c2, canvas.getBackground());
		canvas.notifyListeners(SWT.MouseExit, new Event());
		assertEquals(c1, canvas.getBackground());
		Image i1 = DImageUtils.getImage(DImageUtils.WINDOW_CLOSE_01), i2 = DImageUtils.getImage(DImageUtils.WINDOW_CLOSE_02);
		// A second, image-swapping adapter on the same canvas sets i2 as the background image on
		// enter.
		canvas.addMouseTrackListener(DListenerUtils.newMouseTrackAdapter(canvas, i1, i2));
		canvas.notifyListeners(SWT.MouseEnter, new Event());
		assertSame(i2, canvas.getBackgroundImage());

		Canvas painted = new Canvas(shell, SWT.NONE);
		painted.setBounds(100, 10, 60, 40);
		painted.addPaintListener(DListenerUtils.newPaintListener(painted, DImageUtils.getImage(DImageUtils.WIDGET_TABLE_CHECKED)));
		shell.open();
		// Spinning lets the shell map and paint before the screen pixel is copied.
		spin(300);
		GC gc = new GC(display);
		Image shot = new Image(display, 1, 1);
		// One screen pixel near the canvas's bottom-right corner must show the checked image's
		// blue rather than the canvas background.
		Point corner = painted.toDisplay(55, 35);
		gc.copyArea(shot, corner.x, corner.y);
		gc.dispose();
		ImageData data = shot.getImageData();
		assertEquals(new RGB(0x3c, 0x78, 0xc8), data.palette.getRGB(data.getPixel(0, 0)));

		// A press and release inside the canvas minimise the shell, so it is restored before the
		// close adapter is tried.
		canvas.addMouseListener(DListenerUtils.newMouseAdapterForMinButton(canvas, shell, null));
		mouse(canvas, SWT.MouseDown, 5, 5, 0);
		mouse(canvas, SWT.MouseUp, 5, 5, 0);
		assertTrue(shell.getMinimized());
		shell.setMinimized(false);
		canvas.addMouseListener(DListenerUtils.newMouseAdapterForClose(canvas, shell, i2));
		mouse(canvas, SWT.MouseDown, 5, 5, 0);
		// A release at x 80 lies outside the 50-pixel-wide canvas and does not close. The
		// following release inside the canvas disposes the shell.
		mouse(canvas, SWT.MouseUp, 80, 5, 0);
		assertFalse(shell.isDisposed());
		mouse(canvas, SWT.MouseUp, 5, 5, 0);
		assertTrue(shell.isDisposed());
	}
}
