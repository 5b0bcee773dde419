/*
 * Round-trips workbooks through MExcelWriter, MExcelReader and MExcelRandomReader in both .xls and
 * .xlsx form. The writer is used in a fixed order: createSheet, one or more addRows, save, then
 * close. The sequential reader is driven by next followed by readList, while the random reader
 * addresses cells by zero-based row and column. Further cases cover column placement, cleanup of
 * POI temp files, a refused extension, cell kinds, key columns and reader moves, and a workbook
 * whose extension doesn't match its format.
 */
package wenc.core.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wenc.core.io.excel.MExcelRandomReader;
import wenc.core.io.excel.MExcelReader;
import wenc.core.io.excel.MExcelWriter;

public class ExcelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writerBatchesAreReadBackInOrderForXlsAndXlsx() throws Exception {
		// The same checks run once per format, so both POI workbook kinds are covered.
		for (String name : new String[] { "a.xls", "a.xlsx" }) {
			File file = new File(tmp.getRoot(), "out/" + name);
			final List<Integer> styledRows = new java.util.ArrayList<Integer>();
			// The hook runs after each addRows batch with the first and last sheet rows that batch
			// filled; recording them checks the row bookkeeping.
			MExcelWriter writer = new MExcelWriter(file) {
				@Override
				protected void addAditionalContentAndSetStyle(org.apache.poi.ss.usermodel.Sheet sheet, Integer sheetIndex,
						Integer titleRowIndex, Integer[] colIndexs, Integer newContentStartRow, Integer newContentEndRow) {
					styledRows.addAll(Arrays.asList(newContentStartRow, newContentEndRow));
				}
			};
			// The title goes at row 1, so data starts at row 2.
			writer.createSheet("数据", Arrays.asList("编号", "名称"), 1);
			writer.addRows(Arrays.asList(Arrays.asList("1", "一"), Arrays.asList("2")));
			writer.addRows(Arrays.asList(Arrays.asList("3", "三", "extra")));
			writer.createSheet("二", Arrays.asList("h"), 1);
			writer.addRows(Arrays.asList(Arrays.asList("second")));
			// The first batch fills rows 2–3, the second fills row 4, and the new sheet starts
			// again at row 2, giving the pairs (2,3), (4,4) and (2,2).
			assertEquals(Arrays.asList(2, 3, 4, 4, 2, 2), styledRows);
			writer.save();
			writer.close();

			MExcelReader reader = new MExcelReader(file, 0);
			List<List<String>> rows = new java.util.ArrayList<List<String>>();
			while (reader.next()) {
				rows.add(reader.readList());
			}
			// Row 0 is empty because the title sits at row 1; the short row is padded to the title
			// width with "", and the extra third value does not come back.
			assertEquals(name, Arrays.asList(Arrays.<String>asList(), Arrays.asList("编号", "名称"),
					Arrays.asList("1", "一"), Arrays.asList("2", ""), Arrays.asList("3", "三")), rows);
			// getLineNum counts every row read, the empty one included.
			assertEquals(5, reader.getLineNum());
			reader.close();

			MExcelRandomReader random = new MExcelRandomReader(file, "数据");
			// getStr takes the row, then the column, both zero-based: row 4, column 1.
			assertEquals("三", random.getStr(4, 1));
			assertEquals(Arrays.asList("2", ""), random.getStrs(3));
			// getStrs(row, first, last) returns an inclusive column range, padding missing cells
			// with "".
			assertEquals(Arrays.asList("1", "一", ""), random.getStrs(2, 0, 2));
			random.openSheet(1);
			assertEquals("second", random.getStr(2, 0));
			random.close();
		}
	}

	@Test
	public void writerPlacesColumnsAndRefusesOtherExtensions() throws Exception {
		File file = new File(tmp.getRoot(), "cols.xlsx");
		File poiTemp = new File(System.getProperty("java.io.tmpdir"), "poifiles");
		// POI's temp files are counted before writing so the check after close can confirm none
		// were left behind.
		int tempFiles = poiTemp.exists() ? poiTemp.list().length : 0;
		MExcelWriter writer = new MExcelWriter(file);
		// As the reads below show, the column array puts h1 in column 1 and h2 in column 3, with
		// empty cells around them.
		writer.createSheet("s", Arrays.asList("h1", "h2"), 0, new Integer[] { 3, 1 });
		writer.addRows(Arrays.asList(Arrays.asList("v1", "v2")));
		writer.save();
		writer.close();
		assertEquals(tempFiles, poiTemp.list().length);
		MExcelRandomReader reader = new MExcelRandomReader(file, 0);
		assertEquals(Arrays.asList("", "h1", "", "h2"), reader.getStrs(0));
		assertEquals(Arrays.asList("", "v1", "", "v2"), reader.getStrs(1));
		reader.close();
		File csv = tmp.newFile("a.csv");
		try {
			// A .csv target is refused with a message naming the file, and the existing file is
			// left in place.
			new MExcelWriter(csv);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("a.csv"));
		}
		assertTrue(csv.exists());
	}

	@Test
	public void readerColumnsKeysMovesAndCellKinds() throws Exception {
		File file = new File(tmp.getRoot(), "kinds.xls");
		Workbook wb = new HSSFWorkbook();
		// The first sheet is hidden, and the readers skip it: index 0 below reaches "vis", and
		// index 1 does not exist.
		wb.createSheet("hidden").createRow(0).createCell(0).setCellValue("h");
		wb.setSheetHidden(0, true);
		org.apache.poi.ss.usermodel.Sheet sheet = wb.createSheet("vis");
		Row r0 = sheet.createRow(0);
		r0.createCell(0).setCellValue(3.14159);
		r0.createCell(1).setCellFormula("1+1");
		r0.createCell(2).setCellValue(true);
		r0.createCell(3).setCellValue(" a\nb ");
		Row r1 = sheet.createRow(1);
		r1.createCell(0).setCellValue("k");
		sheet.createRow(2).createCell(1).setCellValue("no key");
		sheet.createRow(3).createCell(0).setCellValue("after");
		// Evaluating stores the formula results in the file, so the reader sees 2 for 1+1.
		wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
		FileOutputStream os = new FileOutputStream(file);
		wb.write(os);
		os.close();

		MExcelReader reader = new MExcelReader(file, 0);
		reader.setReplaceStrOfNLAndCR("_");
		reader.setTextTrim(true);
		assertTrue(reader.next());
		// Here 3.14159 reads as 3.14, the formula as its result, the boolean as text, and the
		// padded text is trimmed with its line break replaced by "_".
		assertEquals(Arrays.asList("3.14", "2", "true", "a_b"), reader.readList());
		// move(-1) steps back one row so the next call reads row 0 again.
		reader.move(-1);
		// Only columns 3, 0 and 9 are returned, in ascending column order as the result shows;
		// column 9 has no cell and yields "".
		reader.setReturnCols(new Integer[] { 3, 0, 9 });
		assertTrue(reader.next());
		assertEquals(Arrays.asList("3.14", "a_b", ""), reader.readList());
		reader.resetReturnCols();
		// With key column 0, a row whose key cell is empty ends reading: row 2 has only column 1,
		// so next returns false there, leaving the line count at 2.
		reader.setKeyCols(0);
		assertTrue(reader.next());
		assertEquals("k", reader.readList().get(0));
		assertFalse(reader.next());
		assertEquals(2, reader.getLineNum());
		// move(1) skips the keyless row so reading can go on at row 3.
		reader.move(1);
		assertTrue(reader.next());
		assertEquals("after", reader.readList().get(0));
		reader.close();

		try {
			new MExcelReader(file, "nosuch");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains(file.getAbsolutePath()));
		}
		try {
			// Only one sheet is visible, so index 1 fails and the message names the index.
			new MExcelRandomReader(file, 1);
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("index:1"));
		}
	}

	@Test
	public void xlsxSavedUnderXlsNameStillOpens() throws Exception {
		// An XLSX workbook saved under an .xls name must still open.
		File file = new File(tmp.getRoot(), "really.xls");
		Workbook wb = new XSSFWorkbook();
		wb.createSheet("s").createRow(0).createCell(0).setCellValue("x");
		FileOutputStream os = new FileOutputStream(file);
		wb.write(os);
		os.close();
		MExcelRandomReader reader = new MExcelRandomReader(file, 0);
		assertEquals("x", reader.getStr(0, 0));
		reader.close();
	}
}
