/*
 * Writes rows as CSV lines through the parent text writer: MCsvUtil.parseListToLine quotes every
 * field, doubles inner quotes and joins the fields with commas.
 */
package wenc.core.io.csv;

import java.io.File;
import java.io.IOException;
import java.util.List;

import wenc.core.io.text.MTextWriter;

public class MCsvWriter extends MTextWriter
{
	// field-set
	private boolean textTrim = false;

	public void setTextTrim(boolean textTrim)
	{
		this.textTrim = textTrim;
	}
	
	// method-set
	public MCsvWriter(File file) throws Exception
	{
		super(file);
	}

	public MCsvWriter(File file, String charset) throws Exception
	{
		super(file, charset);
	}
	public MCsvWriter(File file, String charset, boolean append) throws Exception
	{
		super(file, charset, append);
	}

	@Override
	public void close() throws IOException
	{
		super.close();
	}

	public boolean writeLine(List<String> line)
	{
		// E.g. [a, say "hi"] becomes "a","say ""hi"""; a null or empty list becomes an empty
		// string.
		String str = MCsvUtil.parseListToLine(line, textTrim);
		return super.writeLine(str);
	}

	public boolean writeLines(List<List<String>> lines)
	{
		// All rows are converted before the single call to the parent.
		String[] lineArr = new String[lines.size()];
		
		for (int i = 0; i < lines.size(); i++)
		{
			lineArr[i] = MCsvUtil.parseListToLine(lines.get(i), textTrim);
		}
		return super.writeLines(lineArr);
	}

}
