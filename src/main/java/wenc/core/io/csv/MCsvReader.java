/*
 * Reads CSV records from a text file, joining physical lines while a quoted field is still open.
 * The constructor consumes the first record as the title; after that each next() loads one record,
 * which readLine returns as text and readList splits into fields. Raw lines come from the parent's
 * readLine0.
 */
package wenc.core.io.csv;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import wenc.core.io.text.MTextReader;

public class MCsvReader extends MTextReader
{
	// field-set
	private boolean textTrim = true;

	public void setTextTrim(boolean textTrim)
	{
		this.textTrim = textTrim;
	}

	// inner field
	private String title = null;
	private String nextline = null;
	/**
	 * Counts records, not physical lines: the title makes it 0, so the first data record is 1.
	 */
	private int lineNum = -1;

	// method-set
	public MCsvReader(File file) throws Exception
	{
		this(file, Charset.defaultCharset().name());
	}

	public MCsvReader(File file, String charset) throws Exception
	{
		super(file, charset);

		// first record is the title line
		if (next())
		{
			this.title = readLine();
		}
	}

	// override
	@Override
	public int getLineNum()
	{
		return lineNum;
	}

	@Override
	public void close() throws IOException
	{
		super.close();

		// Clearing the record makes readLine return null after close.
		this.nextline = null;
	}

	private boolean allowSpaceLine = false;

	public void setAllowSpaceLine(boolean allowSpaceLine)
	{
		this.allowSpaceLine = allowSpaceLine;
	}

	private String replaceStrOfNLAndCR = " ";

	public void setReplaceStrOfNLAndCR(String replaceStrOfNLAndCR)
	{
		if (replaceStrOfNLAndCR != null)
		{
			this.replaceStrOfNLAndCR = replaceStrOfNLAndCR;
		}
	}

	@Override
	public boolean next()
	{
		String str = readLine0();
		if (allowSpaceLine)
		{
			while (str != null && str.trim().length() == 0)
			{
				str = readLine0();
			}
		}
		// Unless allowSpaceLine is set, a blank or whitespace-only line ends reading as if the
		// file ended.
		if (str == null || str.trim().length() == 0)
		{
			return false;
		}

		this.nextline = str;
		// E.g. a,"b followed by c" is still open after the first line and becomes a,"b c" with the
		// default replacement.
		while (!MCsvUtil.isCompleteCsvLine(this.nextline))
		{
			str = readLine0();
			// is null?
			if (str == null)
				break;
			// is space line?
			if (str.length() == 0)
			{
				this.nextline += replaceStrOfNLAndCR;
			} else
			{
				// line merge
				this.nextline += replaceStrOfNLAndCR;
				this.nextline += str;
			}
		}

		lineNum++;

		return true;
	}

	public String getTitle()
	{
		return this.title;
	}

	public List<String> getTitleList()
	{
		// An empty file has no title: its list is empty.
		return MCsvUtil.parseLineToList(this.title == null ? "" : this.title, textTrim);
	}

	@Override
	public String readLine()
	{
		return this.nextline;
	}

	public List<String> readList()
	{
		return MCsvUtil.parseLineToList(this.nextline, textTrim);
	}

}
