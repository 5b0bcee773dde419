/*
 * Reads a CSV file into a list of rows, each row a list of cell strings, and writes such a list
 * back. MCsvReader and MCsvWriter do the parsing and formatting.
 */
package wenc.app.iohelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wenc.core.io.csv.MCsvReader;
import wenc.core.io.csv.MCsvWriter;

/**
 * CSV文件辅助工具类
 */
public class MCsvHelper {

	/**
	 * With containsTitle, the header row is element 0. With onlyOneLine, at most one data row
	 * follows, so the result holds between zero and two rows.
	 */
	public static List<List<String>> readFromFile(File csvFile, String charset, boolean containsTitle,
			boolean onlyOneLine) throws Exception {
		List<List<String>> list = new ArrayList<List<String>>();
		MCsvReader reader = null;
		try {
			reader = new MCsvReader(csvFile, charset);
			if (containsTitle) {
				list.add(reader.getTitleList());
			}
			if (onlyOneLine) {
				if (reader.hasNextLine()) {
					list.add(reader.readList());
				}
				return list;
			}
			while (reader.hasNextLine()) {
				list.add(reader.readList());
			}
			return list;
		} catch (Exception e) {
			throw e;
		} finally {
			// Close errors are swallowed so they can neither hide the rows already read nor
			// replace an exception thrown while reading.
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}

	public static void writeToFile(File csvFile, String charset, List<List<String>> contentList) throws Exception {
		MCsvWriter writer = null;
		try {
			writer = new MCsvWriter(csvFile, charset);
			// All rows go out in one call. A failure while closing is ignored, so only errors from
			// opening or writing reach the caller.
			writer.writeLines(contentList);
		} catch (Exception e) {
			throw e;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}
}
