package cn.com.talvonia.swtui.listener;

/**
 * 查询分页翻页监听器<br>
 * 主要功能：<br>
 * 1、翻页功能<br>
 */
public abstract class PageChangeListener {

	/**
	 *翻页监听<br>
	 * 
	 * @param topage
	 *            目标页页码
	 * @param pagesize
	 *            页面显示数量
	 * @param page
	 */
	public abstract void pageChange(int topage, int pagesize, int page);

}
