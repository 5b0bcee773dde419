/*
 * A read-only combo whose items each carry a name and a display text. Two lists run parallel to
 * the combo's own items, so index k means the same entry in all three. setItemValue adds an entry,
 * or changes the text of a name already present. The select, get and remove methods translate
 * between index, name and text; getItem returns the name, and getText returns the text of the
 * selected entry.
 */
package cn.com.talvonia.swtui.widgets;

import cn.com.talvonia.swtui.utils.DBean;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class DCombo extends Combo {

	/**
	 * Both lists must stay the same length as the combo's items, and each method that adds or
	 * removes an item changes them at the same index.
	 */
	private List<String> nameList = new ArrayList<String>();
	private List<String> textList = new ArrayList<String>();

	public DCombo(Composite parent, int style) {
		super(parent, style);
	}

	public DCombo(Composite parent) {
		super(parent, SWT.CENTER | SWT.BORDER | SWT.READ_ONLY);
	}

	public DCombo(Composite parent, Rectangle rectangle) {
		super(parent, SWT.CENTER | SWT.BORDER | SWT.READ_ONLY);
		setBounds(rectangle);
	}
	
	public DCombo(Composite parent, DBean comBean) {
		super(parent, SWT.CENTER | SWT.BORDER | SWT.READ_ONLY);
		setItemValue(comBean);
		select(0);
	}
	
	public DCombo(Composite parent, Rectangle rectangle, DBean comBean) {
		super(parent, SWT.CENTER | SWT.BORDER | SWT.READ_ONLY);
		setBounds(rectangle);
		setItemValue(comBean);
		select(0);
	}

	public void setItemValue(DBean comBean) {
		// When the bean's lists differ in length, nothing is added and the selection stays as it
		// was.
		if (comBean.getNameList().size() != comBean.getTextList().size()) {
			return;
		}

		for (int kk = 0; kk < comBean.getNameList().size(); kk++) {
			setItemValue(comBean.getNameList().get(kk),
					comBean.getTextList().get(kk));
		}

		select(0);
	}

	public DCombo setItemValue(String name, String text) {
		// For example, after adding ("1", "Yes") and ("2", "No"), adding ("1", "Y") changes the
		// first shown item to "Y" and the count stays at two.
		for (int kk = 0; kk < nameList.size(); kk++) {// 如果名称已经存在，则只修改显示文本
			if (nameList.get(kk).equals(name)) {
				textList.set(kk, text);
				super.setItem(kk, text);
				return this;
			}
		}

		this.nameList.add(name);
		this.textList.add(text);
		this.add(text);

		return this;
	}

	public void selectItemByName(String name) {

		// The loop does not stop at a match, so among duplicates the last one is selected. A name
		// or text that is not found leaves the selection unchanged.
		for (int kk = 0; kk < nameList.size(); kk++) {
			if (nameList.get(kk).equals(name)) {
				select(kk);
			}
		}
	}

	public void selectItemByText(String text) {

		for (int kk = 0; kk < textList.size(); kk++) {
			if (textList.get(kk).equals(text)) {
				select(kk);
			}
		}
	}

	@Deprecated
	public DBean getAllItems() {
		DBean comBean = new DBean();
		// When the lists differ in size, an empty bean is returned.
		if (nameList.size() != textList.size()) {
			return comBean;
		}
		for (int kk = 0; kk < nameList.size(); kk++) {
			comBean.setBean(nameList.get(kk), textList.get(kk));
		}
		return comBean;
	}

	public DBean getItemsBean() {
		DBean comBean = new DBean();
		if (nameList.size() != textList.size()) {
			return comBean;
		}
		for (int kk = 0; kk < nameList.size(); kk++) {
			comBean.add(nameList.get(kk), textList.get(kk));
		}
		return comBean;
	}

	/**
	 * 显示的文本(GTK下只读Combo的getText经由getItem取值，而getItem返回的是名称)
	 */
	@Override
	public String getText() {
		int index = getSelectionIndex();
		// With no selection the index is -1, and the native text is returned instead.
		return index < 0 || index >= textList.size() ? super.getText() : textList.get(index);
	}

	/**
	 * With no selection, getSelectionIndex returns -1 and this returns null.
	 */
	public String getSelectItemName() {
		return getItem(getSelectionIndex());
	}

	/**
	 * 根据索引获取对应项的名称，注意这里不是获取的中文值
	 * 
	 * @param index
	 * @return
	 */
	public String getItem(int index) {
		if (index >= nameList.size() || index < 0) {
			return null;
		}
		return nameList.get(index);
	}

	public void remove(int index) {
		super.remove(index);
		// The native remove runs first, and the lists change only for an index they hold.
		if (index >= nameList.size() || index < 0) {
			return;
		}
		nameList.remove(index);
		textList.remove(index);
	}

	@Override
	public void remove(String text) {
		// Combo.remove(String)经由remove(int)删除，nameList和textList在那里同步
		super.remove(text);
	}

	public void removeByName(String name) {
		// Only the first entry with this name is removed.
		String text = "";
		for (int ii = 0; ii < nameList.size(); ii++) {
			if (nameList.get(ii).equals(name)) {
				remove(ii);
				return;
			}
		}
		super.remove(text);
	}

	public void removeAll() {
		super.removeAll();
		nameList.clear();
		textList.clear();
	}

	/**
	 * 不要使用这个setItem方法，应该使用setItemValue方法，因为将会影响DBean的值
	 */
	@Deprecated
	public void setItem(int index, String string) {
		super.setItem(index, string);
		// Within range, the name and the text both become the given string; otherwise the string
		// is inserted at that index in both lists.
		if (index < nameList.size()) {
			nameList.set(index, string);
			textList.set(index, string);
			return;
		}
		nameList.add(index, string);
		textList.add(index, string);
	}

	/**
	 * 不要使用这个setItems方法，应该使用setItemValue方法，因为将会影响DBean的值
	 */
	@Deprecated
	public void setItems(String[] itemNames) {
		// The lists are cleared first, so each setItem below takes its insert branch and rebuilds
		// them with each name equal to its text; {"a", "b"} gives names and texts ["a", "b"].
		super.setItems(itemNames);
		nameList.clear();
		textList.clear();
		for (int index = 0; index < itemNames.length; index++) {
			setItem(index, itemNames[index]);
		}
	}

	@Deprecated
	public void setText(String string) {
		super.setText(string);
		textList.add(string);
		nameList.add(string);
	}

	@Override
	protected void checkSubclass() {
		// Allow subclassing
	}

	public void setFormLayoutData(FormAttachment top, FormAttachment left,
			FormAttachment right, FormAttachment bottom) {
		FormData formData = new FormData();

		formData.top = top;
		formData.left = left;
		formData.right = right;
		formData.bottom = bottom;

		setLayoutData(formData);
	}

}
