package cn.com.talvonia.swtui.listener;

import org.eclipse.swt.events.MouseEvent;

/**
 * 事件监听器修饰方法<br>
 */
public abstract class ClickListener {

	/**
	 * 事件检测响应方法
	 * 
	 * @param event
	 */
	public abstract void click(MouseEvent event);

}
