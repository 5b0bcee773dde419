/*
 * Shows a borderless, application-modal, semi-transparent shell with a loading GIF while a worker
 * thread runs, and blocks the caller until that thread ends or the shell is disposed. loading()
 * calls createShell() first, because the GIF viewer, the thread start and the event loop all use
 * the shell field it sets. With a parent, the shell covers the parent's bounds; without one, it is
 * a 350x350 shell centred on the monitor. ESC is blocked, and opacity is set through Win32 calls
 * in SWT's internal win32 OS class, so the transparency step works only on the Windows SWT build.
 */
package cn.com.talvonia.swtui.window.impl;

import cn.com.talvonia.swtui.utils.DGIFViewer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * 等待对话框：
 * 	等待对话框一般用于一些需要长时间执行，但不可中断、不可打断的操作；因此加载的过程是封闭的。而且用户的操作过程与后台线程是不同步的
 * 
 * 用法：
 * DLoadingDialog dlg = new DLoadingDialog(parentShell);
 * dlg.loading(waitThread);
 * 
 * */
public class DLoadingDialog extends Dialog {
	
	private Shell parentShell;
	private Shell shell;
	
	// 加载按钮
	private static final int ALPHA = 100;// 透明度

	/**
	 * The GIF viewer draws the animation at this 120x120 size.
	 */
	private static final int LOADING_GIF_WIDTH = 120;
	private static final int LOADING_GIF_HEIGHT = 120;
	private static final String LOADING_GIF_PATH = "loading.gif";
	/**
	 * This size is used only when no parent shell was given.
	 */
	private static final int DEFAULT_SHELL_WIDTH = 350;
	private static final int DEFAULT_SHELL_HEIGHT = 350;
	
	/**
	 * parentShell为null时，以新建的Shell作为父窗口
	 * 
	 * @param parentShell
	 */
	public DLoadingDialog(Shell parentShell){
		// When no parent is given, a fresh Shell becomes the Dialog parent, while the field keeps
		// null so createShell takes the monitor-centred branch.
		super(parentShell==null?new Shell():parentShell,SWT.DIALOG_TRIM);
		this.parentShell = parentShell;
	}
	
	/**
	 * 等待操作
	 * 
	 * @param waitThread
	 * @return void
	 */
	public void loading(Thread waitThread){
		
		// A null thread returns at once, before any shell is created.
		if(waitThread == null){
			return;
		}
		
		createShell();
		
		// 启动gif
		new DGIFViewer(shell, LOADING_GIF_PATH, LOADING_GIF_WIDTH, LOADING_GIF_HEIGHT);
		
		// 启动等待线程
		if(!waitThread.isAlive()){
			// A thread that already finished cannot be restarted; start then throws and the method
			// returns after disposing the created shell.
			try {
				waitThread.start();
			} catch (Exception e) {
				shell.dispose();
				return;
			}
		}
		
		shell.open();
		shell.layout();
		
		// The display comes from getParent(), which is the given parent or the shell made in the
		// constructor.
		Display display = getParent().getDisplay();
		
		// 等待线程结束或窗口被关闭
		while(!shell.isDisposed() && waitThread.isAlive()) {
			// readAndDispatch handles one pending event; when none is queued, sleep blocks until
			// the next event arrives, and then the loop checks the thread and shell again.
			if(!display.readAndDispatch()) {
				display.sleep();
	        }
		}
		shell.dispose();
	}
	
	/**
	 * 创建窗口
	 * 
	 * @return void
	 */
	public void createShell(){

		shell = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.NO_TRIM);
		
		// 设置页面大小
		if(parentShell != null){
			Rectangle rtpar = parentShell.getBounds();
			shell.setBounds(rtpar);
		}else{
			// Example on a 1920x1080 monitor at origin 0,0: x = (1920-350)/2 = 785 and y =
			// (1080-350)/2 = 365.
			Rectangle rt = shell.getMonitor().getBounds(); // 获得显示器区域
			int window_x = rt.x + (rt.width - DEFAULT_SHELL_WIDTH) / 2; // 窗口x轴位置
			int window_y = rt.y + (rt.height - DEFAULT_SHELL_HEIGHT) / 2; // 窗口y轴位置
			
			// 如果显示区域的左上角在窗口的右下角之外，则只要显示左上角即可
			window_x = (window_x < 0) ? 0 : window_x;
			window_y = (window_y < 0) ? 0 : window_y;
			
			shell.setBounds(window_x, window_y, DEFAULT_SHELL_WIDTH, DEFAULT_SHELL_HEIGHT);
		}
		
		// 阻止掉ESC建关闭对话框，达到模态效果
		shell.addTraverseListener(new TraverseListener() {
	        public void keyTraversed(TraverseEvent e) {
	            if (SWT.TRAVERSE_ESCAPE == e.detail) {
	                // Setting doit to false cancels the escape traversal, so the user cannot
	                // dismiss the overlay while the thread runs.
	                e.doit = false;
	            }
	        }
	    });
		
		// 设置窗口透明度
		try{
			//更改窗口样式
			OS.SetWindowLong(shell.handle, OS.GWL_EXSTYLE, (OS.GetWindowLong(shell.handle, OS.GWL_EXSTYLE)) ^ OS.WS_EX_LAYERED);
			
			//调用库
			int hInst = OS.LoadLibrary (new TCHAR(0, "User32.dll" , true));
			
			if(hInst != 0){
				// GetProcAddress needs a NUL-terminated byte name, so the trailing \0 is part of
				// the string, and each char is narrowed to one byte.
				String name = "SetLayeredWindowAttributes\0";
				byte[] lpProcName = new byte[name.length()];
				for (int i = 0; i < lpProcName.length; i++) {
					lpProcName[i] = (byte)name.charAt(i);
				}
				//函数句柄
				int fun = OS.GetProcAddress(hInst, lpProcName);
				
				// The call passes the shell handle, colour key 0, alpha 100 out of 255, and flag
				// 2, which Win32 defines as LWA_ALPHA.
				if (fun != 0) {
					//调用函数
					OS.CallWindowProc(fun, shell.handle, 0, ALPHA, 2);
				}
				
				//释放库
				OS.FreeLibrary(hInst);
			}
		}catch(Exception e){
			// Any failure here is only printed, and the overlay stays opaque but usable.
			e.printStackTrace();
		}
	}

}
