package wenc.core.io.text;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * Line writer that flushes after every call, so written data reaches the file even if close() is
 * never called.
 */
public class MTextWriter implements Closeable {
	private File file;
	private BufferedWriter bw = null;

	public MTextWriter(File file) throws Exception {
		this(file, Charset.defaultCharset().name());
	}

	public MTextWriter(File file, String charset) throws Exception {
		this(file, charset, false);
	}

	public MTextWriter(File file, String charset, boolean append)
			throws Exception {
		if (null == file) {
			throw new IllegalArgumentException("null pointer!");
		}
		this.file = file;

		// Missing parent directories are created first; a null parent means a bare file name in
		// the working directory.
		File parent = file.getParentFile();
		if (null != parent && !parent.exists()) {
			if (!parent.mkdirs()) {
				throw new Exception("Cannot create directory ![" + parent.getAbsolutePath() + "]");
			}
		}

		try {
			// With append false an existing file is truncated when the writer is opened, not at
			// the first write; an unsupported charset fails before that.
			Charset.forName(charset);
			OutputStreamWriter osw = new OutputStreamWriter(
					new FileOutputStream(file, append), charset);
			bw = new BufferedWriter(osw);
		} catch (Exception e) {
			throw new Exception(e.getMessage() + "[" + file.getAbsolutePath()
					+ "]", e);
		}
	}

	/**
	 * Get a file object
	 * 
	 * @return
	 */
	public File getFile() {
		return file;
	}

	public void close() throws IOException {
		if (null != bw) {
			bw.close();
			bw = null;
		}
	}

	/**
	 * write a line to output<br>
	 * it will add a new line(NL) as suffix<br>
	 * 
	 * @param line
	 * @return
	 */
	public final boolean writeLine(String line) {
		return writeLine(line, true);
	}

	/**
	 * write a line to output
	 * 
	 * @param line
	 * @param newLine
	 * @return
	 */
	public boolean writeLine(String line, boolean newLine) {
		try {
			bw.write(line);
			if (newLine) {
				bw.newLine();
			}
			bw.flush();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * write some lines<br>
	 * it will add a new line(NL) as suffix for each line
	 * 
	 * @param lines
	 * @return
	 */
	public final boolean writeLines(String[] lines) {
		return writeLines(lines, true);
	}

	/**
	 * write some lines
	 * 
	 * @param lines
	 * @param newLine
	 * @return
	 */
	public boolean writeLines(String[] lines, boolean newLine) {
		try {
			for (String line : lines) {
				bw.write(line);
				if (newLine) {
					bw.newLine();
				}
			}
			bw.flush();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
