/*
 * Tests the text and CSV readers and writers plus the MCsvHelper table wrapper. Readers work as
 * cursors: next advances and readLine or readList returns the current record, with nothing current
 * before the first next. Writers are closed before their files are read back. The cases cover
 * charsets and byte order marks, append mode, refused paths, CSV quoting, multi-line fields,
 * trimming, blank lines and the static line parser.
 */
package wenc.core.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wenc.app.iohelper.MCsvHelper;
import wenc.core.io.csv.MCsvReader;
import wenc.core.io.csv.MCsvUtil;
import wenc.core.io.csv.MCsvWriter;
import wenc.core.io.text.MTextReader;
import wenc.core.io.text.MTextWriter;

public class TextAndCsvTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void textWrittenInGbkIsReadBackLineByLineAndAppendKeepsContent() throws Exception {
		// The folders a/b don't exist yet, so the writer has to create them.
		File file = new File(tmp.getRoot(), "a/b/text.txt");
		MTextWriter writer = new MTextWriter(file, "GBK");
		writer.writeLines(new String[] { "第一行", "second" });
		writer.close();
		// The third argument opens in append mode, keeping the two lines already written.
		writer = new MTextWriter(file, "GBK", true);
		writer.writeLine("三");
		writer.close();

		MTextReader reader = new MTextReader(file, "GBK");
		// Before the first next there is no current line, so readLine gives null.
		assertNull(reader.readLine());
		assertTrue(reader.next());
		assertEquals("第一行", reader.readLine());
		// Here hasNextLine makes the following readLine return the second line without a call to
		// next.
		assertTrue(reader.hasNextLine());
		assertEquals("second", reader.readLine());
		assertTrue(reader.next());
		assertEquals("三", reader.readLine());
		assertFalse(reader.next());
		// All three lines are counted, whichever way they were reached.
		assertEquals(3, reader.getLineNum());
		reader.close();
	}

	@Test
	public void byteOrderMarkIsSkippedAndPicksTheCharset() throws Exception {
		File utf8 = tmp.newFile("bom8.txt");
		byte[] text = "中文\nx".getBytes("UTF-8");
		byte[] bytes = new byte[text.length + 3];
		bytes[0] = (byte) 0xEF;
		bytes[1] = (byte) 0xBB;
		bytes[2] = (byte) 0xBF;
		System.arraycopy(text, 0, bytes, 3, text.length);
		Files.write(utf8.toPath(), bytes);
		// The UTF-8 byte order mark overrides the requested GBK and is not returned as text.
		assertEquals(Arrays.asList("中文", "x"), readAll(utf8, "GBK"));

		File utf16 = tmp.newFile("bom16.txt");
		Files.write(utf16.toPath(), "\uFEFF中文".getBytes("UTF-16LE"));
		// The UTF-16LE byte order mark likewise wins over the requested UTF-8.
		assertEquals(Arrays.asList("中文"), readAll(utf16, "UTF-8"));

		File plain = tmp.newFile("plain.txt");
		Files.write(plain.toPath(), "中文".getBytes("UTF-8"));
		assertEquals(Arrays.asList("中文"), readAll(plain, "UTF-8"));
	}

	@Test
	public void missingFileOrFolderIsRefusedWithItsPath() throws Exception {
		// Both a missing file and a directory are refused, each with its absolute path in the
		// message.
		for (File file : new File[] { new File(tmp.getRoot(), "none.txt"), tmp.getRoot() }) {
			try {
				new MTextReader(file, "UTF-8");
				fail();
			} catch (Exception e) {
				assertTrue(e.getMessage().contains(file.getAbsolutePath()));
			}
		}
	}

	@Test
	public void csvWriterQuotesAndReaderJoinsLinesTrimsAndStopsAtBlankLine() throws Exception {
		File file = new File(tmp.getRoot(), "t.csv");
		MCsvWriter writer = new MCsvWriter(file, "UTF-8");
		writer.writeLine(Arrays.asList("name", "say"));
		// Every field is quoted and embedded quotes are doubled, so a"b is written as "a""b".
		writer.writeLine(Arrays.asList("a\"b", " x "));
		writer.close();
		assertEquals("\"a\"\"b\",\" x \"", Files.readAllLines(file.toPath()).get(1));

		// The second record has a quoted field spanning two physical lines, followed by a blank
		// line and one more record.
		Files.write(file.toPath(), "h1,h2\n\" a \",\"l1\nl2\"\n\nafter,blank\n".getBytes("UTF-8"));
		MCsvReader reader = new MCsvReader(file, "UTF-8");
		reader.setReplaceStrOfNLAndCR("|");
		assertEquals("h1,h2", reader.getTitle());
		assertEquals(Arrays.asList("h1", "h2"), reader.getTitleList());
		assertTrue(reader.next());
		// The field's two lines are joined with "|", " a " is trimmed by default, and the joined
		// record counts as one line.
		assertEquals(Arrays.asList("a", "l1|l2"), reader.readList());
		assertEquals(1, reader.getLineNum());
		// By default the blank line ends reading, so "after,blank" is never reached.
		assertFalse(reader.next());
		reader.close();

		reader = new MCsvReader(file, "UTF-8");
		reader.setTextTrim(false);
		// With trimming off and blank lines allowed, the blank line is passed over and the last
		// record is read.
		reader.setAllowSpaceLine(true);
		assertTrue(reader.next());
		assertEquals(" a ", reader.readList().get(0));
		assertTrue(reader.next());
		assertEquals(Arrays.asList("after", "blank"), reader.readList());
		reader.close();
		reader = new MCsvReader(tmp.newFile("empty.csv"), "UTF-8");
		// An empty file gives an empty title list rather than an error.
		assertEquals(Arrays.asList(), reader.getTitleList());
		reader.close();
	}

	@Test
	public void csvLineRules() {
		// Quotes are unwrapped with doubled quotes collapsed, spaces around commas are trimmed,
		// and a trailing comma yields a final empty field.
		assertEquals(Arrays.asList("a\"b", "c", ""), MCsvUtil.parseLineToList("\"a\"\"b\" , c,"));
		assertEquals(Arrays.asList("a", "", "b"), MCsvUtil.parseLineToList("a,,b"));
		assertEquals("\"x\",\"y\"\"z\"", MCsvUtil.parseListToLine(Arrays.asList("x", "y\"z")));
		assertEquals("", MCsvUtil.parseListToLine(null));
		// An unclosed quote makes the line incomplete, even when the line ends with a comma.
		assertFalse(MCsvUtil.isCompleteCsvLine("a,\"open"));
		assertFalse(MCsvUtil.isCompleteCsvLine("a,\"open,"));
		assertTrue(MCsvUtil.isCompleteCsvLine("a,\"closed\""));
	}

	@Test
	public void csvHelperRoundTripsATable() throws Exception {
		File file = new File(tmp.getRoot(), "h.csv");
		List<List<String>> table = Arrays.asList(Arrays.asList("名字", "备注"),
				Arrays.asList("张三", "a,b"), Arrays.asList("李四", "say \"hi\""));
		// GBK checks that Chinese text, a comma inside a field and embedded quotes survive a
		// non-UTF charset.
		MCsvHelper.writeToFile(file, "GBK", table);
		assertEquals(table, MCsvHelper.readFromFile(file, "GBK", true, false));
		// With the first flag false the title row is left out; with the second flag true only the
		// title and the first data row come back.
		assertEquals(table.subList(1, 3), MCsvHelper.readFromFile(file, "GBK", false, false));
		assertEquals(table.subList(0, 2), MCsvHelper.readFromFile(file, "GBK", true, true));
	}

	private static List<String> readAll(File file, String charset) throws Exception {
		MTextReader reader = new MTextReader(file, charset);
		List<String> lines = new java.util.ArrayList<String>();
		while (reader.next()) {
			lines.add(reader.readLine());
		}
		reader.close();
		return lines;
	}
}
