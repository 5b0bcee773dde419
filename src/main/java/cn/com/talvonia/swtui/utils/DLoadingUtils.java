/*
 * Runs work on a Thread while a DLoadingDialog is shown, placed relative to an optional parent
 * shell. Every load path ends in DLoadingDialog.loading. The Callable form wraps the task in
 * RunnableAdapterForCallable so that its value or exception can be read back as a CallableResult
 * after loading returns.
 */
package cn.com.talvonia.swtui.utils;

import cn.com.talvonia.swtui.window.impl.DLoadingDialog;

import java.util.concurrent.Callable;

import org.eclipse.swt.widgets.Shell;

/**
 * loading线程工具封装类
 */
public class DLoadingUtils {
	/**
	 * 尝试开启loading，并执行指定的线程<br>
	 * <b>Deprecated</b><br>
	 * use load(parentShell,waitThread)
	 * @param waitThread
	 */
	@Deprecated
	public static void loadingThread(Thread waitThread) {
		// Passes a null parent shell to the non-deprecated overload.
		loadingThread(null, waitThread);
	}
	/**
	 * 同load(parentShell,waitThread)
	 * @param parentShell
	 * @param waitThread
	 */
	public static void loadingThread(Shell parentShell, Thread waitThread) {
		load(parentShell,waitThread);
	}

	/**
	 * 尝试开启loading，并执行指定的线程
	 * 
	 * @param parentShell 父容器shell，用于定位
	 * @param waitThread 待执行线程
	 */
	public static void load(Shell parentShell, Thread waitThread) {
		// A null thread returns without creating a dialog.
		if (waitThread == null) {
			return;
		}
		DLoadingDialog loadingDialog = new DLoadingDialog(parentShell);
		loadingDialog.loading(waitThread);
	}
	
	/**
	 * 尝试开启loading，并执行指定的线程
	 * 
	 * @param parentShell 父容器shell，用于定位
	 * @param runnable 待执行的线程任务
	 */
	public static void load(Shell parentShell, Runnable runnable) {
		if (runnable == null) {
			return;
		}
		// The Runnable is wrapped in a new Thread, which is handed to the dialog and not started
		// here.
		Thread thread=new Thread(runnable);
		
		DLoadingDialog loadingDialog = new DLoadingDialog(parentShell);
		loadingDialog.loading(thread);
	}
	
	/**
	 * 尝试开启loading，并执行指定的线程
	 * @param <T>
	 * @param parentShell 父容器shell，用于定位
	 * @param callable 带返回值的执行任务
	 * @return 返回结果
	 */
	public static <T> CallableResult<T> load(Shell parentShell, Callable<T> callable) {
		if (callable == null) {
			// A null task returns null rather than a failed CallableResult, so callers must handle
			// both cases.
			return null;
		}
		RunnableAdapterForCallable<T> adapter=new RunnableAdapterForCallable<T>(callable);
		Thread thread=new Thread(adapter);
		
		DLoadingDialog loadingDialog = new DLoadingDialog(parentShell);
		loadingDialog.loading(thread);
		// The result is read once loading returns. It is null if the task has not finished by
		// then, or if it ended by throwing an Error, which the adapter does not catch.
		CallableResult<T> callableResult = adapter.getResult();
		
		return callableResult;
	}
	
	/**
	 * {@link java.util.concurrent.Callable}的回调结果
	 * 
	 * @param <T> 返回值类型<br/>
	 */
	public static class CallableResult<T>{
		/**
		 * When succ is true, result holds the task's value; when it is false, ex holds the
		 * exception the task threw.
		 */
		private boolean succ=false;
		private T result;
		private Exception ex;
		
		public boolean isSucc() {
			return succ;
		}
		public T getResult() {
			return result;
		}
		public Exception getEx() {
			return ex;
		}
		
		public CallableResult(boolean succ, T result, Exception ex) {
			this.succ = succ;
			this.result = result;
			this.ex = ex;
		}
	}
	
	/**
	 * runnable的封装适配器，提供将callable接口适配放入runnable的机制
	 * 
	 * @param <T> 返回值类型<br/>
	 */
	private static class RunnableAdapterForCallable<T> implements Runnable{
		private Callable<T> callable;
		private CallableResult<T> result;
		
		public RunnableAdapterForCallable(Callable<T> callable) {
			this.callable = callable;
		}
		
		public CallableResult<T> getResult() {
			return result;
		}
		
		@Override
		public void run() {
			try {
				// Any Exception, checked ones included, is captured into the result instead of
				// escaping the thread.
				T t = callable.call();
				this.result=new CallableResult<T>(true, t, null);
			} catch (Exception ex) {
				this.result=new CallableResult<T>(false,null,ex);
			}
		}
		
	}
}
