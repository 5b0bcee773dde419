package wenc.core.io.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * Writes an MXmlNode tree to the file, replacing any earlier content.
 */
public class MXmlWriter {
	private File file;

	public MXmlWriter(File file) {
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
	 * 根据节点组织生成XML文件
	 * 
	 * @param node
	 * @param charset
	 * @param trimText
	 * @param compactFormat
	 * @throws Exception
	 */
	public void create(MXmlNode node, String charset, boolean trimText,
			boolean compactFormat) throws Exception {
		// A null node yields a null document, which then fails inside save.
		Document document = parse(node);
		save(document, charset, trimText, compactFormat);
	}

	/**
	 * 解析
	 * 
	 * @param xmlNode
	 *            the root node
	 * @return
	 */
	private Document parse(MXmlNode xmlNode) {
		if (null == xmlNode) {
			return null;
		}
		Document document = DocumentHelper.createDocument();
		String rootName = xmlNode.getName();
		String rootText = xmlNode.getText();
		Element root = document.addElement(rootName);
		// Empty text is left unset so the element has no text node at all.
		if (rootText != null && rootText.length() > 0) {
			root.setText(rootText);
		}
		String[] rootAttrNames = xmlNode.getAttributeNames();
		for (String rootAttrName : rootAttrNames) {
			root.addAttribute(rootAttrName, xmlNode.getAttribute(rootAttrName));
		}
		parseXmlNode(xmlNode, root);
		document.setRootElement(root);
		return document;
	}

	/**
	 * 进行递归解析并添加到xml中
	 * 
	 * @param node
	 * @param element
	 */
	private void parseXmlNode(MXmlNode node, Element element) {
		for (MXmlNode childNode : node.getChildNodes()) {
			String name = childNode.getName();
			String text = childNode.getText();
			// Children are added in stored order, with their attributes in map order, then
			// recursed into.
			Element childElement = element.addElement(name);
			if (text != null && text.length() > 0) {
				childElement.setText(text);
			}
			String[] childNodeAttrNames = childNode.getAttributeNames();
			for (String childNodeAttrName : childNodeAttrNames) {
				childElement.addAttribute(childNodeAttrName,
						childNode.getAttribute(childNodeAttrName));
			}
			parseXmlNode(childNode, childElement);
		}
	}

	/**
	 * 保存到文件中
	 * 
	 * @param document
	 * @param charset
	 * @param trimText
	 * @param compactFormat
	 * @throws Exception
	 */
	private void save(Document document, String charset, boolean trimText,
			boolean compactFormat) throws Exception {
		OutputFormat format = getFormat(charset, trimText, compactFormat);
		OutputStreamWriter osw = null;
		XMLWriter xmlWriter = null;
		try {
			// The same charset is used for the stream and declared in the output format, so the
			// declared encoding matches the bytes. An unsupported one fails before the file is cut.
			Charset.forName(charset);
			osw = new OutputStreamWriter(new FileOutputStream(file, false),
					charset);
			xmlWriter = new XMLWriter(osw, format);
			xmlWriter.write(document);
		} catch (Exception e) {
			throw e;
		} finally {
			// The stream is closed before the XMLWriter, whose close then acts on an already
			// closed stream; close errors are only printed so the original exception still
			// propagates.
			if (null != osw) {
				try {
					osw.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (null != xmlWriter) {
				try {
					xmlWriter.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取OutputFormat
	 * 
	 * @param charset
	 * @param trimText
	 * @param compactFormat
	 * @return
	 */
	private OutputFormat getFormat(String charset, boolean trimText,
			boolean compactFormat) {
		OutputFormat format;
		if (compactFormat) {
			format = OutputFormat.createCompactFormat();
		} else {
			format = OutputFormat.createPrettyPrint();
		}
		format.setEncoding(charset);
		// Trimming affects only how text is written out, not the stored nodes.
		format.setTrimText(trimText);
		return format;
	}
}
