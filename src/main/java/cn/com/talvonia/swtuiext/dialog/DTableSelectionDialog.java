/*
 * Abstract dialog that shows a subclass-built table and collects the checked rows. createBody
 * insets an inner composite and passes it to createContent, which asks the subclass for the table
 * through createTable and stretches the table to fill it. On confirm, the name list of each
 * checked row is copied into selectionList and the shell is disposed. Callers then read
 * getSelectionList.
 */
package cn.com.talvonia.swtuiext.dialog;

import cn.com.talvonia.swtui.utils.DLayoutUtils;
import cn.com.talvonia.swtui.utils.DMessageUtil;
import cn.com.talvonia.swtui.widgets.DTable;
import cn.com.talvonia.swtui.window.impl.ICommonDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * 表格选择控件,带有选择功能，子类必须实现createTable()方法
 *
 */
public abstract class DTableSelectionDialog extends ICommonDialog {

	/**
	 * 选择列表
	 */
	private List<List<String>> selectionList = new ArrayList<List<String>>();

	/**
	 * Null until createBody has run, and doComfirm relies on it being set.
	 */
	private DTable table = null;

	protected DTable getTable() {
		return table;
	}

	/**
	 * Returns the live list. doComfirm replaces its content with one name list per checked row.
	 */
	public List<List<String>> getSelectionList() {
		return selectionList;
	}

	/**
	 * 对话框
	 *
	 * @param style
	 * @param title
	 * @param width
	 * @param height
	 * @see cn.com.talvonia.swtui.window.impl.ICommonDialog
	 *
	 */
	public DTableSelectionDialog(int style, String title, int width, int height) {
		super(null, style, title, width, height);
	}

	/**
	 * Insets the content by 15 pixels at the top and bottom, 20 on the left and 30 on the right.
	 * In a 400 by 300 body, the inner area spans x 20 to 370 and y 15 to 285.
	 */
	@Override
	public void createBody(Composite composite) {
		composite.setLayout(new FormLayout());
		Composite composite1 = new Composite(composite, SWT.NONE);
		composite1.setBackground(composite.getBackground());

		int top_offset = 15;
		int left_offset = 20;
		int right_offset = 30;
		int bottom_offset = 15;
		// 初始话内部控件
		DLayoutUtils.setFormLayout(composite1, new FormAttachment(0,
				top_offset), new FormAttachment(0, left_offset),
				new FormAttachment(100, -right_offset), new FormAttachment(100,
						-bottom_offset));

		createContent(composite1);
	}

	/**
	 * 说明： 创建表格内容
	 */
	private void createContent(Composite composite) {
		composite.setLayout(new FormLayout());
		// 子控件创建表格
		table = createTable(composite);

		// 设定尺寸
		DLayoutUtils.setFormLayout(table, new FormAttachment(0, 0),
				new FormAttachment(0, 0), new FormAttachment(100, 0),
				new FormAttachment(100, 0));
	}

	/**
	 * 创建表格，子类必须实现
	 *
	 * @param composite
	 * @return
	 */
	protected abstract DTable createTable(Composite composite);

	/**
	 * 说明：选择的方法
	 *
	 * @param e
	 */
	@Override
	public void doComfirm(MouseEvent e) {
		// 获取选中行的索引
		List<Integer> checkIndex = table.getCheckIndex();

		// 如果没有选中的，提示正确的选择
		if (checkIndex.size() == 0) {
			// With no rows checked, an info alert is shown and the dialog stays open, leaving any
			// earlier selection untouched.
			DMessageUtil.alertInfo("\u672a\u52fe\u9009\u4efb\u4f55\u8bb0\u5f55");
			return;
		}

		// Cleared before refilling so repeated confirms do not pile up old rows. Entries follow
		// the order of getCheckIndex.
		selectionList.clear();
		for (int i = 0; i < checkIndex.size(); i++) {

			// 保存选中的行
			selectionList.add(table.getTableItemName(checkIndex.get(i)));
		}

		// 关闭窗口
		this.getShell().dispose();
	}

}
