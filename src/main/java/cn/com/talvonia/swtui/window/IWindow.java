/*
 * Builds a borderless JFace dialog that draws its own two-pixel frame, a custom title bar with
 * close, maximize, minimize and optional help buttons, and a content panel that subclasses fill.
 * The constructors only record size, position, style and title. The widgets are built later, when
 * JFace calls configureShell: createEmptyShell sizes, places and frames the shell, the style
 * switch adds the title bar and buttons, and createWindow receives the content panel. Each open
 * method then calls init and runs its own event loop until the shell is disposed. The input and
 * output object fields carry data into and out of the dialog.
 */
package cn.com.talvonia.swtui.window;

import cn.com.talvonia.swtui.constants.DUI;
import cn.com.talvonia.swtui.utils.DColorUtil;
import cn.com.talvonia.swtui.utils.DFontUtils;
import cn.com.talvonia.swtui.utils.DImageUtils;
import cn.com.talvonia.swtui.utils.DListenerUtils;
import cn.com.talvonia.swtui.widgets.DCanvas;
import cn.com.talvonia.swtui.widgets.DLabel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Subclasses supply createWindow, which runs while the shell is being configured, and init, which
 * runs after the shell has opened; the do* methods are veto hooks for title bar button clicks.
 */
public abstract class IWindow extends Dialog {
	/**
	 * 窗体尺寸(默认)
	 */
	private int window_width = 800;

	/**
	 * Default size in pixels, kept whenever a constructor receives a width or height of zero or
	 * less; max() also restores to these values.
	 */
	private int window_height = 600;

	/**
	 * 窗体样式
	 */
	private int style = 0;
	
	/**
	 * 窗口标题
	 */
	private String title = "";
	
	/**
	 * 父类窗体
	 */
	private Shell parentShell;
	
	
	
	// 控件
	/**
	 * 内部执行核心面板
	 */
	private Composite inComposite;
	
	/**
	 * 标题栏
	 */
	private DCanvas cvs_title;
	
	/**
	 * 标题栏按钮
	 */
	private DCanvas cvs_close;
	/**
	 * Each stays null until its button is built; the button builders read these null checks to
	 * choose a slot from the right.
	 */
	private DCanvas cvs_min;
	private DCanvas cvs_max;
	private DCanvas cvs_help;
	
	/**
	 * 窗口标题控件
	 */
	private DLabel label_title;

	/**
	 * Assigned in createEmptyShell, so it is null before configureShell has run.
	 */
	public Shell shell;
	/**
	 * Static, so every configureShell call replaces it for all instances; the title bar registers
	 * whichever listener is current when it is built.
	 */
	protected static Listener moveListener;

	// 是否最大化
	private boolean isMax = false;

	/**
	 * The value -1 means unset; createEmptyShell then computes a centered position and stores it
	 * here, and max() restores the window to this position.
	 */
	private int window_x = -1;
	private int window_y = -1;
	
	//用于对象的保存
	/**
	 * 用于对话框与窗口之间的信息数据传递
	 */
	private Object inputObject;
	/**
	 * 使用模态时,使用该属性获取用户操作后的输出实体
	 */
	private Object outputObject;

	// 窗口边框、标题栏与按钮尺寸
	public static final int WINDOW_FRAME_WIDTH = 2;
	/**
	 * Title bar height in pixels; the content panel starts exactly this far below the top of the
	 * framed area.
	 */
	public static final int WINDOW_TITLE_HEIGHT = 23;
	public static final int WINDOW_BUTTOM_WIDTH = 20;
	public static final int WINDOW_BUTTON_SPACE = 5;

	/**
	 * IWindow构造函数
	 * 
	 * @param style
	 * 
	 */
	public IWindow(int style, String title) {
		// A null parent makes createEmptyShell center the window on the shell's monitor.
		this(null, style, title);
	}
	public IWindow(int style, String title,int width,int height) {
		this(null, style, title,width,height);
	}

	/**
	 * IWindow构造函数
	 * 
	 * @param parentShell
	 */
	public IWindow(Shell parentShell, int style) {
		this(parentShell, style, "");
	}

	/**
	 * IWindow构造函数
	 * 
	 * @param parentShell
	 * @param style
	 */
	public IWindow(Shell parentShell, int style, String title) {
		this(parentShell, style, title, -1, -1);
	}

	/**
	 * A width or height of zero or less keeps the default, so (null, style, "t", 0, 400) gives an
	 * 800×400 window.
	 */
	public IWindow(Shell parentShell, int style, String title, int width, int height) {
		super(parentShell);
		this.style = style;
		this.parentShell = parentShell;
		this.title = title;

		if (width > 0)
			this.window_width = width;
		if (height > 0)
			this.window_height = height;
	}

	/**
	 * Only positive coordinates are stored, so Rectangle(0, 100, 400, 300) leaves window_x at -1,
	 * and createEmptyShell then centers the window and overwrites window_y; rectangle must not be
	 * null.
	 */
	public IWindow(Shell parentShell, int style, String title, Rectangle rectangle) {
		super(parentShell);
		this.style = style;
		this.parentShell = parentShell;
		this.title = title;

		if (rectangle.width > 0)
			this.window_width = rectangle.width;
		if (rectangle.height > 0)
			this.window_height = rectangle.height;
		if (rectangle.x > 0)
			this.window_x = rectangle.x;
		if (rectangle.y > 0)
			this.window_y = rectangle.y;
	}

	/**
	 * 配置该窗体
	 */
	@Override
	protected void configureShell(Shell newShell) {
		// 窗口移动监听
		moveListener = newLocationListener(newShell);

		// 创建空壳子方法
		Composite composite = createEmptyShell(newShell);

		// 主窗口范围,根据窗口的样式进行选择
		switch (style) {
			// 空壳子
			case DUI.WINDOW_STYLE_EMPTY:
				// An empty window has no title bar, so cvs_title and label_title stay null,
				// setTitle does nothing and createHelpButton adds nothing.
				inComposite = composite;
				break;
			// 标题栏普通大小模式
			case DUI.WINDOW_STYLE_COMMON:
				createNormalWindow(composite);
				break;
			// 标题栏只有 关闭
			case DUI.WINDOW_STYLE_CLOSE:
				createCloseWindow(composite);
				break;
			// 标题栏只有 最小化
			case DUI.WINDOW_STYLE_MIN:
				createMinWindow(composite);
				break;
			// 标题栏只有 最大化
			case DUI.WINDOW_STYLE_MAX:
				createMaxWindow(composite);
				break;
			// 标题栏只有 最小化与关闭
			case DUI.WINDOW_STYLE_MINCLOSE:
				createMinCloseWindow(composite);
				break;
			// 标题栏只有 最大化与关闭
			case DUI.WINDOW_STYLE_MAXCLOSE:
				createMaxCloseWindow(composite);
				break;
			// 标题栏只有 最小化与最大化
			case DUI.WINDOW_STYLE_MINMAX:
				createMinMaxWindow(composite);
				break;
			// An unknown style still gets the full title bar, but createWindowTitle's style check
			// gives it no double-click maximize.
			default:
				createNormalWindow(composite);
		}
		// The subclass builds its content here, inside JFace's shell creation, before open() calls
		// init.
		createWindow(inComposite);
	}

	/**
	 * Sizes and places the shell, then adds four frame strips and returns a panel inset by
	 * WINDOW_FRAME_WIDTH on each side, which holds the title bar and content.
	 */
	private Composite createEmptyShell(Shell newShell) {
		shell = newShell;

		// 设置窗口大小
		shell.setSize(window_width, window_height);

		// FormLayout is required because every frame strip and the inner panel are positioned
		// through FormData attachments.
		shell.setLayout(new FormLayout());

		// 中央加载
		if (window_x >= 0 && window_y >= 0) {
			// 设置位置
			shell.setLocation(window_x, window_y);
		} else {
			// Worked example: with monitor bounds x=0 and width=1920 and a window width of 800,
			// window_x = 0 + (1920 - 800) / 2 = 560; a window larger than the monitor is clamped
			// to 0.
			if (parentShell == null) {
				Monitor primary = shell.getMonitor();
				Rectangle bounds = primary.getBounds();
				// Read after setSize, so it gives the requested window size.
				Rectangle rect = shell.getBounds();

				window_x = bounds.x + (bounds.width - rect.width) / 2;
				window_y = bounds.y + (bounds.height - rect.height) / 2;

				if (window_x < 0)
					window_x = 0;
				if (window_y < 0)
					window_y = 0;

				// 设置位置
				shell.setLocation(window_x, window_y);
			} else {
				// Centers on the parent: a parent at x=100 with width 1000 and a dialog of width
				// 800 gives window_x = 100 + (1000 - 800) / 2 = 200.
				window_x = parentShell.getLocation().x + (parentShell.getSize().x - shell.getBounds().width) / 2;
				window_y = parentShell.getLocation().y + (parentShell.getSize().y - shell.getBounds().height) / 2;
				if (window_x < 0)
					window_x = 0;
				if (window_y < 0)
					window_y = 0;
				// 设置位置
				shell.setLocation(window_x, window_y);
			}
		}
		// 新建一个ShellComposite，用来填充边框
		DCanvas top = new DCanvas(shell, DColorUtil.getColor(DColorUtil.SYSTEM_TITAL));
		// Top strip spans the full width and runs from 0 to WINDOW_FRAME_WIDTH pixels down.
		FormData topData = new FormData();
		topData.top = new FormAttachment(0, 0);
		topData.left = new FormAttachment(0, 0);
		topData.right = new FormAttachment(100, 0);
		topData.bottom = new FormAttachment(0, WINDOW_FRAME_WIDTH);
		top.setLayoutData(topData);

		DCanvas left = new DCanvas(shell, DColorUtil.getColor(DColorUtil.SYSTEM_TITAL));
		// Left strip is a full-height band WINDOW_FRAME_WIDTH pixels wide.
		FormData leftData = new FormData();
		leftData.top = new FormAttachment(0, 0);
		leftData.left = new FormAttachment(0, 0);
		leftData.bottom = new FormAttachment(100, 0);
		leftData.right = new FormAttachment(0, WINDOW_FRAME_WIDTH);
		left.setLayoutData(leftData);

		DCanvas right = new DCanvas(shell, DColorUtil.getColor(DColorUtil.SYSTEM_TITAL));
		// The negative offset from 100 % anchors the right strip to the last WINDOW_FRAME_WIDTH
		// pixels of the width.
		FormData rightData = new FormData();
		rightData.top = new FormAttachment(0, 0);
		rightData.right = new FormAttachment(100, 0);
		rightData.bottom = new FormAttachment(100, 0);
		rightData.left = new FormAttachment(100, -WINDOW_FRAME_WIDTH);
		right.setLayoutData(rightData);

		DCanvas bottom = new DCanvas(shell, DColorUtil.getColor(DColorUtil.SYSTEM_TITAL));
		// Bottom strip covers the last WINDOW_FRAME_WIDTH pixels of the height.
		FormData bottomData = new FormData();
		bottomData.top = new FormAttachment(100, -WINDOW_FRAME_WIDTH);
		bottomData.right = new FormAttachment(100, 0);
		bottomData.bottom = new FormAttachment(100, 0);
		bottomData.left = new FormAttachment(0, 0);
		bottom.setLayoutData(bottomData);

		// 边框内部的面板
		Composite composite = new Composite(shell, SWT.NONE);
		composite.setBackground(DColorUtil.getColor(DColorUtil.SYSTEM_BACKGROUD));

		// The inset matches the strips, so an 800×600 shell gives a 796×596 panel.
		FormData inData = new FormData();
		inData.top = new FormAttachment(0, WINDOW_FRAME_WIDTH);
		inData.left = new FormAttachment(0, WINDOW_FRAME_WIDTH);
		inData.right = new FormAttachment(100, -WINDOW_FRAME_WIDTH);
		inData.bottom = new FormAttachment(100, -WINDOW_FRAME_WIDTH);

		composite.setLayoutData(inData);
		return composite;
	}

	/**
	 * 新建一个标题栏只带关闭按钮的窗口
	 * 
	 * @param composite
	 */
	private void createCloseWindow(Composite composite) {
		// 采用FormsLayout表单布局
		composite.setLayout(new FormLayout());
		// 生成标题栏
		createWindowTitle(composite);
		// 生成关闭按钮
		createWindowCloseButton(cvs_title);
		createNrComposite(composite);
	}
	/**
	 * 新建一个标题栏只带最小化按钮的窗口
	 * 
	 * @param composite
	 */
	private void createMinWindow(Composite composite) {
		// 采用FormsLayout表单布局
		composite.setLayout(new FormLayout());
		// 生成标题栏
		createWindowTitle(composite);
		// 生成窗口最小化按钮
		createWindowMinButton(cvs_title);
		createNrComposite(composite);
	}
	/**
	 * 新建一个标题栏只带最大化按钮的窗口
	 * 
	 * @param composite
	 */
	private void createMaxWindow(Composite composite) {
		// 采用FormsLayout表单布局
		composite.setLayout(new FormLayout());
		// 生成标题栏
		createWindowTitle(composite);
		// 生成窗口最大化按钮
		createWindowMaxButton(cvs_title);
		createNrComposite(composite);
	}
	/**
	 * 新建一个标题栏带最小化与最大化按钮的窗口
	 * 
	 * @param composite
	 */
	private void createMinMaxWindow(Composite composite) {
		// 采用FormsLayout表单布局
		composite.setLayout(new FormLayout());
		// 生成标题栏
		createWindowTitle(composite);
		// 生成窗口最大化按钮
		createWindowMaxButton(cvs_title);
		// 生成窗口最小化按钮
		createWindowMinButton(cvs_title);
		// Max is built before min here, so max takes slot 1 and min, seeing cvs_max, takes slot 2.
		createNrComposite(composite);
	}
	/**
	 * 新建一个标题栏带最大化与关闭按钮的窗口
	 * 
	 * @param composite
	 */
	private void createMaxCloseWindow(Composite composite) {
		// 采用FormsLayout表单布局
		composite.setLayout(new FormLayout());
		// 生成标题栏
		createWindowTitle(composite);
		// 生成窗口关闭按钮
		createWindowCloseButton(cvs_title);
		// 生成窗口最大化按钮
		createWindowMaxButton(cvs_title);
		createNrComposite(composite);
	}
	/**
	 * 新建一个标题栏带最小化与关闭按钮的窗口
	 * 
	 * @param composite
	 */
	private void createMinCloseWindow(Composite composite) {
		// 采用FormsLayout表单布局
		composite.setLayout(new FormLayout());
		// 生成标题栏
		createWindowTitle(composite);
		// 生成窗口关闭按钮
		createWindowCloseButton(cvs_title);
		// 生成窗口最小化按钮
		createWindowMinButton(cvs_title);
		createNrComposite(composite);
	}

	/**
	 * Buttons are built in the order close, max, min because each builder counts the buttons that
	 * already exist to pick its slot; this fills slots 1, 2 and 3 from the right.
	 */
	private void createNormalWindow(Composite composite) {
		// 采用FormsLayout表单布局
		composite.setLayout(new FormLayout());
		// 生成标题栏
		createWindowTitle(composite);
		// 生成关闭样式按钮
		createWindowCloseButton(cvs_title);
		// 生成最大化样式按钮
		createWindowMaxButton(cvs_title);
		// 生成最小化样式按钮
		createWindowMinButton(cvs_title);
		createNrComposite(composite);
	}

	/**
	 * 生成标题栏
	 * 
	 * @param composite
	 */
	protected void createWindowTitle(Composite composite) {
		cvs_title = new DCanvas(composite, DColorUtil.getColor(DColorUtil.SYSTEM_TITAL));
		// Relies on configureShell having assigned moveListener before any title bar is built;
		// dragging the bar moves the shell.
		cvs_title.addListener(SWT.MouseDown, moveListener);
		cvs_title.addListener(SWT.MouseMove, moveListener);
		cvs_title.addListener(SWT.MouseUp, moveListener);

		FormData titleData = new FormData();
		titleData.top = new FormAttachment(0, 0);
		titleData.left = new FormAttachment(0, 0);
		titleData.right = new FormAttachment(100, 0);
		titleData.bottom = new FormAttachment(0, WINDOW_TITLE_HEIGHT);

		cvs_title.setLayoutData(titleData);
		cvs_title.setLayout(new FormLayout());

		// 添加文字到窗口标题处
		label_title = new DLabel(cvs_title, title);
		label_title.setFont(DFontUtils.getFont(DFontUtils.SYSTEM_WINDOW_TITAL));
		
		FormData labelData = new FormData();
		labelData.top = new FormAttachment(0, 5);
		labelData.left = new FormAttachment(0, 5);
		// The label's right edge is fixed at half the initial width, for example 400 px for an 800
		// px window, and it does not follow later resizes.
		labelData.right = new FormAttachment(0, window_width / 2);
		labelData.bottom = new FormAttachment(100, 0);
		
		label_title.setLayoutData(labelData);
		label_title.setFont(DFontUtils.getFont(DFontUtils.SYSTEM_LABLE));
		label_title.setForeground(DColorUtil.getColor(DColorUtil.WHITE));
		// The label covers part of the bar, so it needs the same drag listener for drags that
		// start on the text.
		label_title.addListener(SWT.MouseDown, moveListener);
		label_title.addListener(SWT.MouseMove, moveListener);
		label_title.addListener(SWT.MouseUp, moveListener);
		// 注册响应事件:双击标题栏大小和回复原大小(仅限带最大化按钮的样式)
		if (style == DUI.WINDOW_STYLE_COMMON || style == DUI.WINDOW_STYLE_MAXCLOSE
				|| style == DUI.WINDOW_STYLE_MAX || style == DUI.WINDOW_STYLE_MINMAX) {
			// Only styles that have a maximize button reach this point; doMax can veto the toggle,
			// but doAfterMax runs either way.
			MouseAdapter doubleClickAdapter = new MouseAdapter() {
				@Override
				public void mouseDoubleClick(MouseEvent e) {
					if (doMax(e)) {
						max();
					}
					doAfterMax(e);
				}
			};
			cvs_title.addMouseListener(doubleClickAdapter);
			label_title.addMouseListener(doubleClickAdapter);
		}
	}

	/**
	 * 生成关闭按钮
	 * 
	 * @param composite
	 */
	private void createWindowCloseButton(Composite composite) {
		// 加入关闭按钮
		Image closeImage = DImageUtils.getImage(DImageUtils.WINDOW_CLOSE_01);
		// Close always takes slot 1: with a 20 px image the FormData spans from width-25 to
		// width-5.
		cvs_close = new DCanvas(cvs_title, closeImage);
		
		int left = -closeImage.getImageData().width - WINDOW_BUTTON_SPACE;

		int right = -WINDOW_BUTTON_SPACE;

		FormData closeData = new FormData();
		closeData.top = new FormAttachment(0, 0);
		closeData.left = new FormAttachment(100, left);
		closeData.right = new FormAttachment(100, right);
		closeData.bottom = new FormAttachment(0, closeImage.getImageData().height);
		cvs_close.setLayoutData(closeData);

		// close窗口
		cvs_close.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				// 判断鼠标是否在移动按钮呢范围内
				if (e.x > 0 && e.x < cvs_close.getBounds().width && e.y > 0
						&& e.y < cvs_close.getBounds().height) {
					// The release must fall strictly inside the button, so pressing and then
					// dragging off cancels the close; disposing the shell ends the loop in open.
					if (doClose(e))
						shell.dispose();
				}
			}

			@Override
			public void mouseDown(MouseEvent e) {
				// Shows the pressed image on mouse down; mouse up does not restore it here.
				if (DImageUtils.getImage(DImageUtils.WINDOW_CLOSE_03) != null)
					cvs_close.setBackgroundImage(DImageUtils.getImage(DImageUtils.WINDOW_CLOSE_03));
			}
		});

		// The hover adapter swaps between the normal (01) and highlighted (02) images.
		cvs_close.addMouseTrackListener(DListenerUtils.newMouseTrackAdapter(cvs_close, DImageUtils
				.getImage(DImageUtils.WINDOW_CLOSE_01), DImageUtils.getImage(DImageUtils.WINDOW_CLOSE_02)));
	}

	/**
	 * 生成最小化按钮
	 * 
	 * @param composite
	 */
	private void createWindowMinButton(Composite composite) {
		// 加入按钮

		Image minImage = DImageUtils.getImage(DImageUtils.WINDOW_MIN_01);

		int left = -minImage.getImageData().width - WINDOW_BUTTON_SPACE;
		
		int right = -WINDOW_BUTTON_SPACE;
		
		// Slot depends on the buttons already built: with a 20 px image, one other button gives
		// -50 to -25 and both give -75 to -50.
		if (cvs_close != null || cvs_max != null) {
			left = -minImage.getImageData().width * 2 - WINDOW_BUTTON_SPACE * 2;
			right = -minImage.getImageData().width - WINDOW_BUTTON_SPACE * 2;
		}
		
		if(cvs_close != null && cvs_max != null){
			left = -minImage.getImageData().width * 3 - WINDOW_BUTTON_SPACE * 3;
			right = -minImage.getImageData().width * 2 - WINDOW_BUTTON_SPACE * 3;
		}
		
		cvs_min = new DCanvas(cvs_title, minImage);

		FormData minData = new FormData();
		minData.top = new FormAttachment(0, 0);
		minData.left = new FormAttachment(100, left);
		minData.right = new FormAttachment(100, right);
		minData.bottom = new FormAttachment(0, minImage.getImageData().height);
		cvs_min.setLayoutData(minData);

		// 最小化
		cvs_min.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				// 判断点击区域
				if (e.x > 0 && e.x < cvs_min.getBounds().width && e.y > 0
						&& e.y < cvs_min.getBounds().height) {
					if (doMin(e)) {
						min();
						doAfterMin(e);
					}
				}
			}

			@Override
			public void mouseDown(MouseEvent e) {
				if (DImageUtils.getImage(DImageUtils.WINDOW_MIN_03) != null)
					cvs_min.setBackgroundImage(DImageUtils.getImage(DImageUtils.WINDOW_MIN_03));
			}
		});

		cvs_min.addMouseTrackListener(DListenerUtils.newMouseTrackAdapter(cvs_min, DImageUtils
				.getImage(DImageUtils.WINDOW_MIN_01), DImageUtils.getImage(DImageUtils.WINDOW_MIN_02)));
	}

	/**
	 * 生成最大化按钮
	 * 
	 * @param composite
	 */
	private void createWindowMaxButton(Composite composite) {
		// 加入最大化按钮
		Image maxImage = DImageUtils.getImage(DImageUtils.WINDOW_MAX_01);

		int left = -maxImage.getImageData().width - WINDOW_BUTTON_SPACE;
		
		int right = -WINDOW_BUTTON_SPACE;
		
		// Max only makes room for close, because the builders create min after max.
		if(cvs_close != null){
			left = -maxImage.getImageData().width * 2 - WINDOW_BUTTON_SPACE * 2;
			
			right = -maxImage.getImageData().width - WINDOW_BUTTON_SPACE * 2;
		}
		
		cvs_max = new DCanvas(cvs_title, maxImage);

		FormData maxData = new FormData();
		maxData.top = new FormAttachment(0, 0);
		maxData.left = new FormAttachment(100, left);
		maxData.right = new FormAttachment(100, right);
		maxData.bottom = new FormAttachment(0, maxImage.getImageData().height);
		cvs_max.setLayoutData(maxData);

		// 最大化
		cvs_max.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				if (!isMax) {
					cvs_max.setBackgroundImage(DImageUtils.getImage(DImageUtils.WINDOW_MAX_03));
				} else {
					cvs_max.setBackgroundImage(DImageUtils.getImage(DImageUtils.WINDOW_MAXED_03));
				}
			}

			@Override
			public void mouseUp(MouseEvent e) {
				// 判断点击区域
				if (e.x > 0 && e.x < cvs_max.getBounds().width && e.y > 0
						&& e.y < cvs_max.getBounds().height) {
					if (doMax(e)) {
						max();
					}
					doAfterMax(e);
				}
			}

		});

		// Kept in a field so max() can remove this adapter when it installs the maximized-state
		// images.
		cvs_max.addMouseTrackListener(maxTrackListener = DListenerUtils.newMouseTrackAdapter(cvs_max, DImageUtils
				.getImage(DImageUtils.WINDOW_MAX_01), DImageUtils.getImage(DImageUtils.WINDOW_MAX_02)));
	}

	/** 最大化按钮当前的悬停监听，切换时替换 */
	private MouseTrackListener maxTrackListener;

	/**
	 * 生成中间的内容面板
	 * 
	 * @param composite
	 */
	private void createNrComposite(Composite composite) {
		// 用一个Composite来装入主开窗体
		inComposite = new Composite(composite, SWT.NONE);
		// The content panel sits below the title bar and fills the rest of the framed area.
		inComposite.setBackground(DColorUtil.getColor(DColorUtil.SYSTEM_BACKGROUD));

		// 设置窗体布局
		FormData inData = new FormData();
		inData.top = new FormAttachment(0, WINDOW_TITLE_HEIGHT);
		inData.left = new FormAttachment(0, 0);
		inData.right = new FormAttachment(100, 0);
		inData.bottom = new FormAttachment(100, 0);
		inComposite.setLayoutData(inData);
		// A null layout means children added by createWindow are not laid out, so they must be
		// given explicit bounds.
		inComposite.setLayout(null);

	}

	/**
	 * 生成帮助按钮
	 */
	protected void createHelpButton() {
		// 加入帮助按钮
		if (cvs_close != null && cvs_max != null && cvs_min != null) {//只有最小化,最大化,关闭三个按钮都存在时才生成帮助按钮
			// Help takes slot 4, for example -100 to -75 with a 20 px image. Subclasses must call
			// this after the title bar exists, from createWindow or init; when any of the three
			// buttons is missing, nothing is added.
			Image helpImage = DImageUtils.getImage(DImageUtils.MAINWINDOW_HELP_01);
			cvs_help = new DCanvas(cvs_title, helpImage);

			FormData minData = new FormData();
			minData.top = new FormAttachment(0, 0);
			minData.left = new FormAttachment(100, -helpImage.getImageData().width * 4 - WINDOW_BUTTON_SPACE * 4);
			minData.right = new FormAttachment(100, -helpImage.getImageData().width * 3 - WINDOW_BUTTON_SPACE * 4);
			minData.bottom = new FormAttachment(0, helpImage.getImageData().height);
			cvs_help.setLayoutData(minData);

			// 帮助
			cvs_help.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseUp(MouseEvent e) {
					// 判断点击区域
					if (e.x > 0 && e.x < cvs_help.getBounds().width && e.y > 0
							&& e.y < cvs_help.getBounds().height) {
						doHelp(e);
					}
				}

				@Override
				public void mouseDown(MouseEvent e) {
					if (DImageUtils.getImage(DImageUtils.MAINWINDOW_HELP_03) != null)
						cvs_help.setBackgroundImage(DImageUtils.getImage(DImageUtils.MAINWINDOW_HELP_03));
				}
			});
			cvs_help.addMouseTrackListener(DListenerUtils.newMouseTrackAdapter(cvs_help, DImageUtils
					.getImage(DImageUtils.MAINWINDOW_HELP_01),
					DImageUtils.getImage(DImageUtils.MAINWINDOW_HELP_02)));
		}
	}

	/**
	 * 创建窗口,让继承类能够注入窗口
	 * 
	 * @param parent
	 */
	public abstract void createWindow(Composite parent);
	/**
	 * Called by both open methods after super.open, so the shell and all widgets already exist.
	 */
	public abstract void init();

	// 下面注入窗体触发事件,给出的接口

	/**
	 * 是否执行关闭窗口
	 * 
	 * @return boolean
	 */
	public boolean doClose(MouseEvent e) {
		// Returning false keeps the window open after a click on close.
		return true;
	}

	/**
	 * 是否执行最小化窗口
	 * 
	 * @return true 执行最小化 false不执行最小化
	 */
	public boolean doMin(MouseEvent e) {
		return true;
	}

	/**
	 * 是否执行最大化窗口
	 * 
	 * @return true 执行最大化 false不执行最大化
	 */
	public boolean doMax(MouseEvent e) {
		// Shared by the maximize button and the title bar double-click; returning false skips
		// max().
		return true;
	}

	/**
	 * 点击帮助按钮时调用
	 */
	public void doHelp(MouseEvent e) {

	}

	/**
	 * 最大化与还原窗口
	 */
	public void max() {
		// Without a maximize button this does nothing, and the isMax state is left unchanged.
		if (cvs_max == null)
			return;

		if (!isMax) {
			cvs_max.setBackgroundImage(DImageUtils.getImage(DImageUtils.WINDOW_MAXED_01));
			// Each toggle replaces the track listener of the previous state.
			cvs_max.removeMouseTrackListener(maxTrackListener);
			cvs_max.addMouseTrackListener(maxTrackListener = DListenerUtils.newMouseTrackAdapter(cvs_max, DImageUtils
					.getImage(DImageUtils.WINDOW_MAXED_01), DImageUtils
					.getImage(DImageUtils.WINDOW_MAXED_02)));
			// Maximizing places the shell at (0,0) with the monitor client area's width and
			// height; the drag listener ignores events while isMax is true.
			shell.setBounds(new Rectangle(0, 0, shell.getMonitor().getClientArea().width, shell
					.getMonitor().getClientArea().height));
		} else {
			cvs_max.setBackgroundImage(DImageUtils.getImage(DImageUtils.WINDOW_MAX_01));
			cvs_max.removeMouseTrackListener(maxTrackListener);
			cvs_max.addMouseTrackListener(maxTrackListener = DListenerUtils.newMouseTrackAdapter(cvs_max, DImageUtils
					.getImage(DImageUtils.WINDOW_MAX_01), DImageUtils.getImage(DImageUtils.WINDOW_MAX_02)));
			// Restores the position computed at creation, not the position the window was later
			// dragged to, because dragging never updates window_x or window_y.
			shell.setBounds(window_x, window_y, window_width, window_height);
		}
		// The flag flips last, so both branches above read the state from before the toggle.
		isMax = !isMax;
	}

	/**
	 * 最小化窗口消息调度
	 */
	public void min() {
		shell.setMinimized(true);
	}

	public void doAfterMin(MouseEvent e) {
	}

	public void doAfterMax(MouseEvent e) {
	}

	/**
	 * 返回一个title
	 * 
	 * @return
	 */
	public DLabel getTitle() {
		return this.label_title;
	}
	/** 设置窗口标题
	 * @param text
	 */
	public void setTitle(String text) {
		// Before the title bar exists, or in the empty style, this does nothing and the title
		// field stays unchanged.
		if(label_title != null){
			this.title = text;
			label_title.setText(text);
		}
	}
	/**
	 * 返回窗口状态,如果窗口最大化,那么就返回true 否则就是false
	 * 
	 * @return
	 */
	public boolean isMax() {
		return isMax;
	}

	/**
	 * Masks out the system border, close and title flags and adds NO_TRIM, so only the frame drawn
	 * here is visible.
	 */
	@Override
	protected void setShellStyle(int newShellStyle) {
		// 去掉系统边框、关闭按钮和标题栏，窗口没有系统修饰(由IWindow自己绘制)
		super.setShellStyle(newShellStyle & ~(SWT.BORDER | SWT.CLOSE | SWT.TITLE) | SWT.NO_TRIM);
	}

	/**
	 * The caller blocks in this loop until the shell is disposed, so a subclass must call
	 * setOutputObject before closing for the value to be returned.
	 */
	public Object open(Object object) {
		setInputObject(object);

		setBlockOnOpen(false);
		super.open();
		init();
		while (!shell.isDisposed()) {
			// Read on each pass so events from the shell's own display are handled; sleeping while
			// idle avoids busy waiting.
			final Display display = shell.getDisplay(); // use to read
			// events from our
			// window
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		// 所要返回的参数就在getOutputObject()
		return getOutputObject();
	}
	@Override
	public int open() {
		// Blocks in the same way as open(Object) but always returns 0, ignoring any output object.
		setBlockOnOpen(false);
		super.open();
		init();
		while (!shell.isDisposed()) {
			final Display display = shell.getDisplay(); // use to read
			// events from our
			// window
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return 0;
	}
	/**
	 * 设置一个移动的监听
	 */
	private Listener newLocationListener(final Shell shell) {

		Listener listener = new Listener() {
			// The grab point and drag state are per-listener state, shared by every widget that
			// registers this listener.
			int startX, startY;
			boolean dragging;
			public void handleEvent(Event e) {
				// While maximized, presses and moves are ignored, so the window cannot be dragged
				// out of the maximized bounds.
				if (isMax)
					return;
				if (e.type == SWT.MouseDown && e.button == 1) {
					startX = e.x;
					startY = e.y;
					dragging = true;
				}
				if (e.type == SWT.MouseUp && e.button == 1) {
					dragging = false;
				}
				// Only moves between a left press and its release, so a move that GTK delivers
				// before the press never uses an old grab point.
				if (e.type == SWT.MouseMove && dragging && (e.stateMask & SWT.BUTTON1) != 0) {
					// 以窗口位置为基准(GTK下无边框窗口的客户区比窗口偏移1像素)
					Point p = shell.getLocation();
					// Event coordinates are relative to the widget, which moves with the shell, so
					// the shell moves by the offset from the grab point: a press at x=10 followed
					// by a move event at x=15 shifts the shell 5 px right.
					p.x += e.x - startX;
					p.y += e.y - startY;
					shell.setLocation(p);
				}
			}
		};
		return listener;
	}

	@Override
	protected Layout getLayout() {
		// FormLayout is returned here to match the FormData that configureShell attaches to the
		// shell's children.
		return new FormLayout();
	}

	@Override
	protected Control createContents(Composite parent) {
		// Returning the parent unchanged skips JFace's default dialog area and buttons; all
		// content is built in configureShell.
		return parent;
	}

	/**
	 * 返回已经build完毕的shell
	 * 
	 * @return shell
	 */
	public Shell getShell() {
		return this.shell;
	}

	/**
	 * 获取输出对象
	 * 
	 * @return
	 */
	@Deprecated
	public Object getObject() {
		// The deprecated pair is asymmetric: getObject reads the output object, while setObject
		// writes the input object.
		return getOutputObject();
	}
	@Deprecated
	public void setObject(Object object) {
		setInputObject(object);
	}

	public Object getInputObject() {
		return inputObject;
	}

	public void setInputObject(Object inputObject) {
		this.inputObject = inputObject;
	}

	public Object getOutputObject() {
		return outputObject;
	}

	public void setOutputObject(Object outputObject) {
		this.outputObject = outputObject;
	}

}
