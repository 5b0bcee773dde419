package cn.com.talvonia.swtui.listener;

import java.util.List;

/**
 * 表格选中事件监听器<br>
 * 主要功能：<br>
 * 1、实现选中事件的相关响应动作<br>
 */
public abstract class TableSelectionListener {

	/**
	 * 接口定义接收选中行下标以及被选中的次数
	 * 
	 * @param selected
	 *            选中的行
	 * @param mouseClick
	 *            区分单机/双击事件
	 */
	public abstract void tableSelection(List<Integer> selected, int mouseClick);

}
