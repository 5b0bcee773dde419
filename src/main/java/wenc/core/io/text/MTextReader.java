/*
 * Reads a text file one line at a time, decoding it through MUnicodeReader with the given charset
 * behind a BufferedReader. Callers step forward with next() or hasNextLine() and then fetch the
 * current line with readLine(), while lineNum counts each successful step.
 */
package wenc.core.io.text;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import wenc.core.io.unicode.MUnicodeReader;

public class MTextReader implements Closeable {
	private File file;
	private BufferedReader br = null;
	private String nextline = null;
	private int lineNum = 0;// 当前文件读取到的行数

	public MTextReader(File file) throws Exception {
		this(file, Charset.defaultCharset().name());
	}

	public MTextReader(File file, String charset) throws Exception {
		// A null, missing or non-regular file is rejected before any stream is opened.
		if (null == file || (!file.exists()) || (!file.isFile())) {
			throw new Exception("File not found ! "
					+ (null == file ? ""
							: ("[" + file.getAbsolutePath() + "]")));
		}
		this.file = file;
		try {
			MUnicodeReader ur = new MUnicodeReader(new FileInputStream(file),
					charset);
			br = new BufferedReader(ur);
		} catch (Exception e) {
			// Open failures are rethrown with the absolute path appended, keeping the original as
			// the cause.
			throw new Exception(e.getMessage() + "[" + file.getAbsolutePath()
					+ "]", e);
		}
		nextline = null;
	}

	public File getFile() {
		return file;
	}

	/**
	 * Get the number of lines read already
	 * 
	 * @return
	 */
	public int getLineNum() {
		return lineNum;
	}

	public void close() throws IOException {
		if (null != br) {
			br.close();
			br = null;
			nextline = null;
		}
	}

	/**
	 * Reads ahead into nextline; at end of input or on a read error nextline becomes null, lineNum
	 * stays unchanged and false is returned.
	 */
	public boolean next() {
		nextline = readLine0();
		if (nextline != null) {
			lineNum++;
			return true;
		}
		return false;
	}

	/**
	 * Advance to the next line; returns whether there was one
	 * 
	 * @return
	 */
	public final boolean hasNextLine() {
		// Each call moves forward, so calling it twice before readLine() skips a line.
		return next();
	}

	/**
	 * read one line
	 * 
	 * @return
	 */
	public String readLine() {
		// Returns the line from the last step without advancing; null before the first step, after
		// the end and after close().
		return nextline;
	}

	protected final String readLine0() {
		try {
			// After close() br is null; the resulting exception is caught like a read error, so
			// next() just returns false.
			return br.readLine();
		} catch (Exception e) {
			return null;
		}
	}
}
