package cn.com.talvonia.swtui.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 配对型javabean<br>
 * 主要功能：<br>
 * 主要用来实现 名称-数值 形成的一对一自定义bean<br>
 * 内部实现基本是通过List来实现<br>
 * 提供一些List的主要功能实现和相关的扩展方法<br>
 * 使用时需要注意一下几方面<br>
 * 1、不允许出现名称对应多组数值的情况<br>
 * 2、提供多种方式来构造DBean对象<br>
 * 3、提供List机制，包括传入（add）、清空(removeAll)<br>
 * 4、获取名称列表(getNameList)、
 * 获取数值列表(getTextList)、移除(remove)、获取指定下标数据(get)、是否包含指定名称(containsName)、是否包含指定数值(containsText)
 */
public class DBean {

	// 名称列表
	private List<String> nameList = new ArrayList<String>();
	// 数据列表
	private List<String> textList = new ArrayList<String>();

	/**
	 * 空DBean构造方法
	 */
	public DBean() {
	}

	/**
	 * 自定义值DBean构造方法
	 * 
	 * @param name
	 *            字段名
	 * @param text
	 *            字段对应数据
	 */
	public DBean(String name, String text) {
		// The add call skips the pair when name or text is null, so this constructor can leave the
		// bean empty.
		add(name, text);
	}

	/**
	 * 自定义值DBean构造方法
	 * 
	 * @param names
	 *            字段列表
	 * @param texts
	 *            数据列表
	 */
	public DBean(String[] names, String[] texts) {
		// Only the first min(names.length, texts.length) pairs are taken; with 3 names and 2 texts
		// the third name is dropped. A null array throws.
		add(names, texts);
	}

	/**
	 * 自定义值DBean构造方法
	 * 
	 * @param names
	 *            字段列表
	 * @param texts
	 *            数据列表
	 */
	public DBean(List<String> names, List<String> texts) {
		add(names, texts);
	}

	/**
	 * 自定义值DBean构造方法
	 * 
	 * @param bean
	 *            其它DBean对象
	 */
	public DBean(DBean bean) {
		add(bean);
	}

	/**
	 * 添加字段名为name以及对应数值为text的内容<br>
	 * 如果存在相同的name字段，则更改对应的数值为新的值
	 * 
	 * @param name
	 *            如果输入null，则不添加该数据
	 * @param text
	 *            如果输入null，则不添加该数据
	 */
	public void add(String name, String text) {
		try {
			if (name == null || text == null) {
				return;
			}
			// nameList and textList are kept the same length and index-aligned; every add, set and
			// remove must touch both lists.
			int index = nameList.indexOf(name);
			if (index < 0) {
				nameList.add(name);
				textList.add(text);
			} else {
				// A name that is already present has its text replaced in place, so names stay
				// unique and the position does not change.
				textList.set(index, text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加字段列表以及对应的数据列表
	 * 
	 * @param names
	 *            如果某个字段为null，则忽略该字段和数据
	 * @param texts
	 *            如果某个数据为null，则忽略该字段和数据
	 */
	public void add(String[] names, String[] texts) {
		// The loop stops at the shorter array, so extra entries on either side are ignored, and a
		// pair with a null element is skipped.
		for (int i = 0; i < Math.min(names.length, texts.length); i++) {
			add(names[i], texts[i]);
		}
	}

	/**
	 * 添加字段列表以及对应的数据列表
	 * 
	 * @param names
	 *            如果某个字段为null，则忽略该字段和数据
	 * @param texts
	 *            如果某个数据为null，则忽略该字段和数据
	 */
	public void add(List<String> names, List<String> texts) {
		for (int i = 0; i < Math.min(names.size(), texts.size()); i++) {
			add(names.get(i), texts.get(i));
		}
	}

	/**
	 * 添加另一个DBean对象<br>
	 * 该方法只针对此DBean对象，如果bean为null，则抛出异常
	 * 
	 * @param bean
	 */
	public void add(DBean bean) {
		for (int i = 0; i < bean.size(); i++) {
			// This reads the other bean's lists directly; a name that exists in both beans takes
			// the other bean's text.
			add(bean.nameList.get(i), bean.textList.get(i));
		}
	}

	/**
	 * 获取配对型总数
	 * 
	 * @return 配对型总数
	 */
	public int size() {
		return nameList.size();
	}

	/**
	 * 判断是否存在某个字段
	 * 
	 * @param name
	 *            字段名称
	 * @return
	 */
	public boolean containsName(String name) {
		// containsName, getText and remove use indexOf, which compares with equals, and a null
		// argument matches nothing because nulls are never stored.
		if (nameList.indexOf(name) >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断数据列表中是否存在某个数据
	 * 
	 * @param text
	 *            数据
	 * @return
	 */
	public boolean containsText(String text) {
		if (textList.indexOf(text) >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 根据名称获取对应的数据<br>
	 * 不存在该名称时返回null
	 * 
	 * @param name
	 *            字段名称
	 * @return
	 */
	public String getText(String name) {
		int index = nameList.indexOf(name);
		if (index < 0) {
			return null;
		}
		return textList.get(index);
	}

	/**
	 * 根据数据获取对应的名称<br>
	 * 如果存在多个相同的数据，则只返回第一个名称
	 * 
	 * @param text
	 *            数据
	 * @return
	 */
	public String getName(String text) {
		String[] names = getNames(text);
		if (names == null || names.length == 0) {
			return null;
		}
		return names[0];
	}

	/**
	 * 根据数据获取对应的列表名称<br>
	 * 
	 * @param text
	 *            数据
	 * @return
	 */
	public String[] getNames(String text) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < textList.size(); i++) {
			// Texts are never null, so equals is called safely; a null text argument gives an
			// empty array, not null.
			if (textList.get(i).equals(text)) {
				// 因为nameList和textList始终一一对应，故直接检索多个名称即可
				list.add(nameList.get(i));
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 获取某个具体值
	 * 
	 * @param i
	 *            在nameList中的下标
	 * @return DBean.bean对象，下标越界时返回null
	 */
	public bean get(int i) {
		try {
			if ((i < 0) || i >= nameList.size()) {
				return null;
			}
			// Each call returns a new bean snapshot, and changing the lists later does not update
			// it.
			return new bean(nameList.get(i), textList.get(i));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据名称来【一次性】去除字段名和对应的数据
	 * 
	 * @param name
	 *            字段名
	 */
	public void remove(String name) {
		try {
			// If the name is absent, indexOf returns -1 and remove(-1) throws; the exception is
			// caught and printed, and both lists stay unchanged.
			int index = nameList.indexOf(name);
			// The name is removed before the text, and an exception between these two calls would
			// leave the lists out of step.
			nameList.remove(index);
			textList.remove(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据下标来【一次性】去除字段名和对应的数据
	 * 
	 * @param i
	 *            在nameList中的下标
	 */
	public void remove(int i) {
		// An out-of-range index is ignored without an error.
		if (nameList.size() > i && i >= 0) {
			nameList.remove(i);
			textList.remove(i);
		}
	}

	/**
	 * 【一次性】清空Bean
	 */
	public void removeAll() {
		nameList.clear();
		textList.clear();
	}

	/**
	 * 获取字段列表
	 * 
	 * @return
	 */
	public List<String> getNameList() {
		// This returns the live list, so a caller that changes it can break the alignment between
		// names and texts.
		return nameList;
	}

	/**
	 * 获取数据列表
	 * 
	 * @return
	 */
	public List<String> getTextList() {
		return textList;
	}

	/**
	 * 每一组bean
	 */
	public class bean {

		private String name; // 名称
		private String text; // 数据

		/**
		 * 自定义名称和数据对象
		 * 
		 * @param name
		 * @param text
		 */
		public bean(String name, String text) {
			this.name = name;
			this.text = text;
		}

		public String getName() {
			return name;
		}

		public String getText() {
			return text;
		}

	}

	/**
	 * 通过列表构造bean，名称和数据均为元素的toString()
	 * 
	 * @param list
	 *            需构造的列表
	 */
	@Deprecated
	public DBean(List<?> list) {
		for (Object obj : list) {
			// Each element becomes both the name and the text, so duplicate elements merge into
			// one pair, and a null element throws.
			setBean(obj.toString(), obj.toString());
		}
	}

	/**
	 * 设置Bean的方法
	 * 
	 * @param name
	 *            Bean key的值
	 * @param text
	 *            Bean value的值
	 */
	public void setBean(String name, String text) {
		add(name, text);
	}

	/**
	 * 将一个Bean全部加入到另一个bean中
	 * 
	 * @param dBean
	 */
	@Deprecated
	public void setBeanAll(DBean dBean) {
		try {
			for (int i = 0; i < dBean.size(); i++) {
				// get(i) never returns null for 0 <= i < size, and a null dBean throws and is
				// caught here.
				setBean(dBean.get(i).getName(), dBean.get(i).getText());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 通过text获取name
	 * 
	 * @param text
	 *            取出值的对应值( 如:name 表为 key=1 value=2 text=2 )
	 * @return
	 */
	@Deprecated
	public String getNameByText(String text) {
		for (int i = 0; i < textList.size(); i++) {
			// This has the same result as getName(text), the first name whose text matches.
			if (textList.get(i).equals(text)) {
				return nameList.get(i);
			}
		}
		return null;
	}
}
