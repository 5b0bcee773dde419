package wenc.core.io.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * In-memory element tree: a name, text, an unordered attribute map and children kept in insertion
 * order.
 */
public class MXmlNode {
	private String name = "";
	private String text = "";
	private Map<String, String> attributes = new HashMap<String, String>();
	private List<MXmlNode> childNodeList = new ArrayList<MXmlNode>();

	public MXmlNode(String name, String text) {
		this.name = name;
		this.text = text;
	}

	/**
	 * 获取该xml元素的名称
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取该xml元素的文本(即元素前后的标签之间的内容)
	 * 
	 * @return
	 */
	public String getText() {
		return text;
	}

	/**
	 * 判断该xml元素是否包含某个属性值
	 * 
	 * @param attrName
	 * @return
	 */
	public boolean containsAttribute(String attrName) {
		return attributes.containsKey(attrName);
	}

	/**
	 * 获取该xml元素的所有属性名称
	 * 
	 * @return
	 */
	public String[] getAttributeNames() {
		Set<String> keySet = attributes.keySet();
		return keySet.toArray(new String[keySet.size()]);
	}

	/**
	 * 设置该xml元素的属性值
	 * 
	 * @param attrName
	 * @param attrValue
	 */
	public void setAttribute(String attrName, String attrValue) {
		// Setting an existing name replaces its value; a value of null still counts for
		// containsAttribute.
		attributes.put(attrName, attrValue);
	}

	/**
	 * 获取该xml元素的属性值
	 * 
	 * @param attrName
	 * @return
	 */
	public String getAttribute(String attrName) {
		return attributes.get(attrName);
	}

	/**
	 * 获取属于该元素的子元素的个数
	 * 
	 * @return
	 */
	public int getChildNodeNum() {
		return childNodeList.size();
	}

	/**
	 * 查询该xml元素是否拥有子元素
	 * 
	 * @return
	 */
	public boolean hasChildNode() {
		if (getChildNodeNum() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 获取该xml元素的子元素
	 * 
	 * @return
	 */
	public MXmlNode[] getChildNodes() {
		return (MXmlNode[]) childNodeList.toArray(new MXmlNode[childNodeList
				.size()]);
	}

	/**
	 * 添加一个子节点
	 * 
	 * @param node
	 */
	public void addChildNode(MXmlNode node) {
		childNodeList.add(node);
	}

	/**
	 * 根据名称获取该xml元素的子元素
	 * 
	 * @param nodeName
	 * @return
	 */
	public MXmlNode getChildNodeByName(String nodeName) {
		return getChildNodeByName(nodeName, 1);
	}

	/**
	 * 根据名称获取该xml元素的第index个子元素
	 * 
	 * @param nodeName
	 * @param index
	 *            The index of child node which name is nodeName, start by 1
	 * @return
	 */
	public MXmlNode getChildNodeByName(String nodeName, int index) {
		if (index <= 0 || index > getChildNodeNum()) {
			return null;
		}
		for (MXmlNode node : childNodeList) {
			String name = node.getName();
			// A child with a null name would throw here; the argument itself may be null and
			// simply never matches.
			if (name.equalsIgnoreCase(nodeName)) {
				index--;
				if (index == 0) {
					return node;
				}
			}
		}
		return null;
	}

	/**
	 * 根据名称获取该xml元素的所有子元素
	 * 
	 * @param nodeName
	 * @return
	 */
	public MXmlNode[] getChildNodesByName(String nodeName) {
		List<MXmlNode> list = new ArrayList<MXmlNode>();
		for (MXmlNode node : childNodeList) {
			String name = node.getName();
			if (name.equalsIgnoreCase(nodeName)) {
				list.add(node);
			}
		}
		return list.toArray(new MXmlNode[list.size()]);
	}

	/**
	 * 获取指定名称的子元素的文本
	 * 
	 * @param nodeName
	 * @return
	 */
	public String getChildText(String nodeName) {
		return getChildText(nodeName, 1);
	}

	/**
	 * 获取指定名称的第index个子元素的文本
	 * 
	 * @param nodeName
	 * @param index
	 *            The index of child node which name is nodeName, start by 1
	 * @return
	 */
	public String getChildText(String nodeName, int index) {
		if (index <= 0 || index > getChildNodeNum()) {
			return "";
		}
		for (MXmlNode node : childNodeList) {
			String name = node.getName();
			if (name.equalsIgnoreCase(nodeName)) {
				index--;
				if (index == 0) {
					return node.getText();
				}
			}
		}
		return "";
	}

	/**
	 * 以字符串的形式返回该xml元素的各项信息
	 * 
	 * @return
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("结点：<" + this.getName() + ">    ");
		if (this.getText() != null && !this.getText().equals("")) {
			sb.append("文本：'" + this.getText() + "'    ");
		}
		String[] attributeNames = this.getAttributeNames();
		for (String attributeName : attributeNames) {
			sb.append("属性'" + attributeName + "'的值："
					+ "'" + this.getAttribute(attributeName) + "'    ");
		}
		if (this.getChildNodeNum() > 0) {
			sb.append("共有" + this.getChildNodeNum() + "个子结点");
		}
		return sb.toString();
	}
}
