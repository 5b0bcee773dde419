package wenc.core.io.xml;

public class MXmlUtil {
	/**
	 * 获取指定的xml元素的某个属性值，如果没有，则用defaultValue
	 * 
	 * @param node
	 * @param attrName
	 * @param defaultValue
	 * @return
	 */
	public static String getAttribute(MXmlNode node, String attrName, String defaultValue) {
		// Returns the stored value even if it is null, as long as the key is present.
		if (node.containsAttribute(attrName)) {
			return node.getAttribute(attrName);
		} else {
			return defaultValue;
		}
	}

	/**
	 * 获取指定的xml元素的某个属性值，如果没有，则用defaultValue
	 * 
	 * @param node
	 * @param attrName
	 * @param defaultValue
	 * @return
	 */
	public static Integer getAttribute(MXmlNode node, String attrName, Integer defaultValue) {
		try {
			if (!node.containsAttribute(attrName)) {
				return defaultValue;
			}
			return Integer.parseInt(node.getAttribute(attrName));
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
