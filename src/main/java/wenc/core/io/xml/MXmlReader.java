/*
 * Parses the file with dom4j's SAXReader and copies the element tree into MXmlNode objects.
 * parse() builds the root node, and parseElement() walks each element recursively, copying its
 * attributes and appending one child node per child element. The textTrim flag, set before
 * parse(), chooses trimmed or raw text for every node in the tree.
 */
package wenc.core.io.xml;

import java.io.File;
import java.util.Iterator;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * XML Reader<br>
 * 
 */
public class MXmlReader {
	/**
	 * Defaults to true, so text is trimmed unless setTextTrim(false) is called before parse().
	 */
	private boolean textTrim = true;
	private File file = null;

	public MXmlReader(File file) {
		this.file = file;
	}

	/**
	 * Get a file object
	 * 
	 * @return
	 */
	public File getFile() {
		return file;
	}

	/**
	 * Set whether need trim the text
	 * 
	 * @param textTrim
	 */
	public void setTextTrim(boolean textTrim) {
		this.textTrim = textTrim;
	}

	public MXmlNode parse() throws Exception {
		SAXReader saxReader = new SAXReader();
		// do not resolve external entities or load external DTDs
		saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// A missing or malformed file makes read throw, and the exception goes to the caller.
		Document document = saxReader.read(file);
		Element rootElement = document.getRootElement();
		MXmlNode rootXmlNode = null;
		// Text such as '  ab  ' is stored as 'ab' when trimming, and as read otherwise.
		if (textTrim) {
			rootXmlNode = new MXmlNode(rootElement.getName(),
					rootElement.getTextTrim());
		} else {
			rootXmlNode = new MXmlNode(rootElement.getName(),
					rootElement.getText());
		}
		parseElement(rootElement, rootXmlNode, textTrim);
		return rootXmlNode;
	}

	private void parseElement(Element element, MXmlNode xmlNode, boolean textTrim) {
		// A null element or node leaves everything unchanged.
		if (null == element || null == xmlNode) {
			return;
		}
		Iterator<Attribute> attrIt = element.attributeIterator();
		while (attrIt.hasNext()) {
			Attribute attr = attrIt.next();
			xmlNode.setAttribute(attr.getName(), attr.getValue());
		}

		// Only element children are visited, so comments and processing instructions are not
		// copied.
		Iterator<Element> elementIt = element.elementIterator();
		while (elementIt.hasNext()) {
			Element childElement = elementIt.next();
			MXmlNode childXmlNode = null;
			if (textTrim) {
				childXmlNode = new MXmlNode(childElement.getName(),
						childElement.getTextTrim());
			} else {
				childXmlNode = new MXmlNode(childElement.getName(),
						childElement.getText());
			}
			// The child is attached before its own subtree is filled, so siblings keep document
			// order.
			xmlNode.addChildNode(childXmlNode);
			parseElement(childElement, childXmlNode, textTrim);
		}
	}
}
