/*
 * Tests the XML tree classes: an MXmlNode tree is built in memory, written by MXmlWriter and
 * parsed back by MXmlReader, and the lookups on the parsed root are checked. Further cases check
 * text trimming, that an external entity's file content does not reach the tree, and MXmlUtil's
 * typed attribute reads with defaults.
 */
package wenc.core.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wenc.core.io.xml.MXmlNode;
import wenc.core.io.xml.MXmlReader;
import wenc.core.io.xml.MXmlUtil;
import wenc.core.io.xml.MXmlWriter;

public class XmlTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void treeWrittenIsReadBackTheSame() throws Exception {
		MXmlNode root = new MXmlNode("config", "");
		root.setAttribute("version", "2");
		MXmlNode item1 = new MXmlNode("item", "第一");
		item1.setAttribute("id", "a");
		MXmlNode item2 = new MXmlNode("Item", "second");
		item2.addChildNode(new MXmlNode("leaf", "x"));
		root.addChildNode(item1);
		root.addChildNode(new MXmlNode("other", "o"));
		root.addChildNode(item2);
		File file = new File(tmp.getRoot(), "c.xml");
		new MXmlWriter(file).create(root, "UTF-8", true, false);

		MXmlNode read = new MXmlReader(file).parse();
		assertEquals("config", read.getName());
		assertEquals("2", read.getAttribute("version"));
		assertEquals(3, read.getChildNodeNum());
		assertEquals("other", read.getChildNodes()[1].getName());
		// Name lookups ignore case, so "ITEM" finds both item and Item.
		assertEquals("第一", read.getChildText("ITEM"));
		assertEquals("a", read.getChildNodeByName("item").getAttribute("id"));
		// The index is 1-based: 2 picks the second matching child, "Item", skipping "other".
		assertEquals("second", read.getChildText("item", 2));
		assertEquals("x", read.getChildNodeByName("item", 2).getChildText("leaf"));
		assertEquals(2, read.getChildNodesByName("ITEM").length);
		// An index past the matches gives null.
		assertNull(read.getChildNodeByName("item", 3));
		// Index 0 matches nothing, and getChildText gives "" for it.
		assertEquals("", read.getChildText("item", 0));
	}

	@Test
	public void readerTrimsUnlessToldAndResolvesNoExternalEntity() throws Exception {
		File secret = tmp.newFile("secret.txt");
		Files.write(secret.toPath(), "SECRET".getBytes("UTF-8"));
		File file = tmp.newFile("e.xml");
		// The document declares an entity pointing at a real file; parsing must not pull that
		// file's content into the tree.
		Files.write(file.toPath(), ("<!DOCTYPE r [<!ENTITY e SYSTEM \"" + secret.toURI() + "\">]>"
				+ "<r><t>  a  </t><x>&e;</x></r>").getBytes("UTF-8"));
		MXmlReader reader = new MXmlReader(file);
		MXmlNode root = reader.parse();
		assertEquals("a", root.getChildText("t"));
		assertTrue(!root.getChildText("x").contains("SECRET"));
		reader.setTextTrim(false);
		// Turning trimming off takes effect on the next parse by the same reader.
		assertEquals("  a  ", reader.parse().getChildText("t"));
	}

	@Test
	public void attributeDefaults() {
		MXmlNode node = new MXmlNode("n", "");
		node.setAttribute("num", "12");
		node.setAttribute("bad", "x");
		assertEquals(Integer.valueOf(12), MXmlUtil.getAttribute(node, "num", 0));
		// A value that isn't a number falls back to the default, as does a missing attribute.
		assertEquals(Integer.valueOf(7), MXmlUtil.getAttribute(node, "bad", 7));
		assertEquals(Integer.valueOf(7), MXmlUtil.getAttribute(node, "none", 7));
		// A String default selects the overload that returns the raw value, or the default when
		// the attribute is missing.
		assertEquals("d", MXmlUtil.getAttribute(node, "none", "d"));
	}
}
