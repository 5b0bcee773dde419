/*
 * Clickable tile that shows an image above a wrapped caption, with a hover background, a pressed
 * background and a call to run after a completed click. Subclasses supply the image, the caption
 * and the action. The constructor copies the parent's background, creates the image composite and
 * the label, lays them out, then attaches one shared mouse-track listener and one shared mouse
 * listener to the tile and both children, so every part reacts the same way. Background images set
 * by those listeners are drawn by the paint listener added in doInit.
 */
package cn.com.talvonia.swtuiext.comp;

import cn.com.talvonia.swtui.utils.DImageUtils;
import cn.com.talvonia.swtui.utils.DLayoutUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * 可触发操作的图片控件：鼠标划上有变化，按下有变化，点击后动作触发
 * 
 */
public abstract class DImageComposite extends DBaseComp{

	public static int recommendedHeight = 108;
	public static int recommendedWidth = 108;

	/**
	 * Loaded once when the class loads and shared by all tiles: IMG_BKG1 for hover, IMG_BKG2 for
	 * press.
	 */
	protected static Image IMG_BKG1 = DImageUtils.getImage(DImageUtils.IMG_BKG1);
	protected static Image IMG_BKG2 = DImageUtils.getImage(DImageUtils.IMG_BKG2);
	private Composite imageComp = null;
	private Label label = null;
	
	protected Composite getImageComp(){
		return this.imageComp;
	}
	
	protected Label getLabel(){
		return this.label;
	}
	
	public DImageComposite(Composite parent) {
		super(parent, SWT.NONE);
		doInit(parent);
		setLayout(new FormLayout());
		// getImage and getStr are called here, inside the constructor and before any subclass
		// field initializers run, so they must not rely on subclass instance fields.
		this.imageComp = doCreateImageComp();
		this.label = doCreateLabel();
		doLayout();
		// The listener fields are instance initializers, which run before this constructor body,
		// so they are already set when addListener reads them.
		addListener();
	}
	
	protected void doInit(Composite parent){
		setBackgroundMode(SWT.INHERIT_FORCE);
		setBackground(parent.getBackground());
		// GTK下设置了背景色的控件不绘制背景图，悬停、按下时的背景图在这里画出
		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				if (getBackgroundImage() != null) {
					e.gc.drawImage(getBackgroundImage(), 0, 0);
				}
			}
		});
	}
	
	protected abstract Image getImage();
	
	protected abstract String getStr();
	
	public void setStr(String str){
		this.label.setText(str);
	}
	
	/**
	 * 初始化Composite
	 * @return
	 */
	protected Composite doCreateImageComp(){
		Composite comp = new Composite(this,SWT.NONE);
		comp.setBackgroundMode(SWT.INHERIT_FORCE);
		// Without an image the composite stays plain and unclipped; with one, it shows the image
		// and is clipped to the region DImageUtils builds from it.
		if(getImage() != null){
			comp.setBackgroundImage(getImage());
			Region imageRegion = DImageUtils.getImageRegion(getImage());
			comp.setRegion(imageRegion);
		}
		return comp;
	}
	
	/**
	 * 初始化下标签
	 * @return
	 */
	protected Label doCreateLabel(){
		Label label = new Label(this,SWT.WRAP|SWT.CENTER);
		// A null caption is shown as empty text.
		label.setText(getStr()==null?"":getStr());
		return label;
	}

	protected void doLayout(){
		// The image's vertical centre sits 36 px from the top and its horizontal centre at
		// mid-width; a 48x48 image spans y 12 to 60 and x from centre-24 to centre+24.
		int imageMidYPos = 36;
		Image image = getImage();
		// The image bounds are read here unconditionally, so getImage must return an image by the
		// time layout runs.
		Rectangle imageRect = image.getBounds();
		if(imageComp != null && !imageComp.isDisposed()){
			DLayoutUtils.setFormLayout(imageComp,
					new FormAttachment(0, imageMidYPos-imageRect.height/2),
					new FormAttachment(50, -imageRect.width/2),
					new FormAttachment(50, imageRect.width/2), 
					new FormAttachment(0, imageMidYPos+imageRect.height/2));
		}
		int marginV = 1;//标签与图片下方的距离
		if(label != null && !label.isDisposed()){
			// The caption starts 1 px below the image (y 61 in the 48 px example), has 2 px side
			// insets and runs to the bottom edge.
			DLayoutUtils.setFormLayout(label,
					new FormAttachment(0, imageMidYPos+imageRect.height/2+marginV), 
					new FormAttachment(0, 2),
					new FormAttachment(100, -2), 
					new FormAttachment(100, 0));
		}
	
	}
	
	protected void addListener(){

		this.addMouseTrackListener(mouseTrackListener);
		this.addMouseListener(mouseAdapter);
		if(label != null){
			label.addMouseTrackListener(mouseTrackListener);
			label.addMouseListener(mouseAdapter);
		}
		if(imageComp != null){
			imageComp.addMouseTrackListener(mouseTrackListener);
			imageComp.addMouseListener(mouseAdapter);
		}
	
	}
	
	protected abstract void run();
	
	protected MouseTrackAdapter mouseTrackListener = new MouseTrackAdapter() {

		public void mouseEnter(MouseEvent e) {
			DImageComposite.this.setBackgroundImage(IMG_BKG1);
			//手指形状
			DImageComposite.this.setCursor(Display.getDefault().getSystemCursor(SWT.CURSOR_HAND));
		}

		public void mouseExit(MouseEvent e) {
			// With the background image cleared, the paint listener draws nothing extra.
			DImageComposite.this.setBackgroundImage(null);
			DImageComposite.this.setCursor(Display.getDefault().getSystemCursor(SWT.CURSOR_ARROW));
		}

	};
	
	protected MouseAdapter mouseAdapter = new MouseAdapter() {

		// A single adapter instance serves the tile and both children, so this flag is shared: a
		// press on the image followed by a release on the label still counts.
		boolean isDown = false;

		public void mouseDown(MouseEvent e) {
			DImageComposite.this.setBackgroundImage(IMG_BKG2);
			isDown = true;
		}

		public void mouseUp(MouseEvent e) {
			// run fires only when the press started on this control and the release point is
			// strictly inside its bounds, so dragging off cancels the click; the point is taken
			// in this composite's coordinates, whichever child got the event.
			Point p = DImageComposite.this.toControl(((Control) e.widget).toDisplay(e.x, e.y));
			if(isDown && p.x>0 && p.x< DImageComposite.this.getBounds().width
					&& p.y>0 && p.y< DImageComposite.this.getBounds().height){
				run();
			}
			// Cleared after every release, so a later release without a new press does not fire
			// run.
			isDown = false;
		}

	};

}
