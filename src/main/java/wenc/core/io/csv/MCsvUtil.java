package wenc.core.io.csv;

import java.util.ArrayList;
import java.util.List;

public class MCsvUtil
{
	final static boolean DEFAULT_DO_TEXT_TRIM_OF_WRITE_MODE = false;
	final static boolean DEFAULT_DO_TEXT_TRIM_OF_READ_MODE = true;

	public static List<String> parseLineToList(String line)
	{
		return parseLineToList(line, DEFAULT_DO_TEXT_TRIM_OF_READ_MODE);
	}

	/**
	 * Quoted fields lose their quotes and "" becomes "; unquoted fields end at the next comma.
	 * With trimming, "a""b" , c, gives [a"b, c, ""]. An empty line gives an empty list.
	 */
	public static List<String> parseLineToList(String line, boolean doTrim)
	{
		List<String> list = new ArrayList<>();
		boolean openQuote = false;

		for (int index = 0; index < line.length();)
		{
			String str = "";
			String tmpstr = line.substring(index);

			char fc = tmpstr.charAt(0);

			// is first-char is \" means maybe a string which inline ," string\" a string\" she said."
			if ('"' == fc)
			{
				int i = 1;
				boolean hasDoubleQuotation = false;
				// A quote closes the field only when a comma or the end follows, ignoring spaces;
				// a doubled quote is content.
				while ((i = tmpstr.indexOf("\"", i)) >= 0)
				{
					// continue double-"-char
					if (getNextChar(tmpstr, i + 1, false) == '\"')
					{
						i = i + 1 + 1;
						hasDoubleQuotation = true;
						continue;
					}

					// must be only-"-char
					if (getNextChar(tmpstr, i + 1, true) == ',')
					{
						// return to-be-add-str substring (exclude delimiter)
						str = tmpstr.substring(1, i);
						// processing of ""->"
						if (hasDoubleQuotation)
						{
							str = str.replaceAll("\\\"\\\"", "\\\"");
						}
						list.add(str);

						// update index : to-be-found delimiter index
						i = tmpstr.indexOf(",", i + 1);

						// update index : i of tmpstr -> i of line
						index += i + 1;

						// update : break while-2cycle
						str = null;
						// and then
						break;
					}

					// last field
					if (getNextChar(tmpstr, i + 1, true) == '\0')
					{
						// return to-be-add-str substring (exclude delimiter)
						str = tmpstr.substring(1, i);
						// processing of ""->"
						if (hasDoubleQuotation)
						{
							str = str.replaceAll("\\\"\\\"", "\\\"");
						}
						list.add(str);

						// update index
						index += tmpstr.length();

						// update : break while-2cycle
						str = null;
						// and then
						break;
					}

					// findNext
					i = i + 1 + 1;
				}

				// last
				if (str != null)
				{
					// return to-be-add-str substring (exclude delimiter)
					str = tmpstr;
					// With no closing quote, the rest is kept raw, leading quote included;
					// isCompleteCsvLine reads that as an open field.
					list.add(str);
					openQuote = true;

					// update index
					index += tmpstr.length();
				}
			}

			// if encounter first-char is a delimiter
			else if (',' == fc)
			{
				// return to-be-add-str substring (exclude delimiter)
				str = "";
				// A comma at the field start means an empty field. Commas after a field are
				// consumed with it, so a,,b gives [a, "", b].
				list.add(str);

				// update index
				index += 1;
			}

			// pre-space encounter
			else if (' ' == fc || '\t' == fc)
			{
				// update index
				index += 1;
			}

			// normal string encounter
			else
			{
				int i = 1;

				// search index of first delimiter
				i = tmpstr.indexOf(",", i);

				// if have delimiter
				if (i >= 0)
				{
					str = tmpstr.substring(0, i);
					list.add(str);
					index += i + 1;
				}

				// if not have delimiter
				else
				{
					str = tmpstr;
					list.add(str);
					index += tmpstr.length();
				}
			}
		}

		// if end of this string is a delimiter, append a empty string
		if (line.length() > 0 && line.trim().endsWith(",") && !openQuote)
		{
			// The last comma was consumed with the field before it, so the trailing empty field is
			// added here. A comma inside a field left open is that field's text.
			list.add("");
		}

		// This also strips spaces inside quoted values.
		if (doTrim)
		{
			List<String> trimlist = new ArrayList<>();
			for (String str : list)
			{
				trimlist.add(str.trim());
			}
			return trimlist;
		} else
		{
			return list;
		}
	}

	public static String parseListToLine(List<String> lines)
	{
		return parseListToLine(lines, DEFAULT_DO_TEXT_TRIM_OF_WRITE_MODE);
	}

	/**
	 * Quotes every field and doubles inner quotes. An empty or null list gives "".
	 */
	public static String parseListToLine(List<String> lines, boolean doTrim)
	{
		String line = "";

		if (lines == null || lines.isEmpty())
		{
			return line;
		}

		for (String str : lines)
		{
			if (doTrim)
			{
				str = str.trim();
			}

			line += "\"";
			for (int i = 0; i < str.length(); i++)
			{
				if ('\"' == str.charAt(i))
				{
					line += "\"\"";
				}
				else
				{
					line += str.charAt(i);
				}
			}
			line += "\"";
			line += ",";
		}

		// remov last ","
		line = line.substring(0, line.length() - 1);

		return line;
	}

	/**
	 * MCsvReader keeps joining lines while this returns false, i.e. while the last field starts
	 * with a quote and the line does not end in one.
	 */
	public static boolean isCompleteCsvLine(String line)
	{
		// if last char is "
		if (line.charAt(line.length() - 1) == '"')
		{
			return true;
		}

		List<String> lineList = MCsvUtil.parseLineToList(line);
		String lastField = lineList.get(lineList.size() - 1).trim();

		if (lastField != null && lastField.length() != 0 && lastField.charAt(0) == '"')
		{
			return false;
		} else
		{
			return true;
		}
	}

	public static char[] spaces = new char[] { ' ', '\t', '\n', '\r', '\u3000' };

	/**
	 * Returns '\0' past the end. With ignoreSpace, it skips the chars in spaces and returns '\0'
	 * if only those remain.
	 */
	static char getNextChar(String str, int start, boolean ignoreSpace)
	{
		if (start >= str.length())
		{
			return '\0';
		}

		String spacesStr = new String(spaces);
		if (ignoreSpace)
		{
			for (int i = start; i < str.length(); i++)
			{
				char c = str.charAt(i);

				// 忽略空格
				if (spacesStr.indexOf(c) < 0)
				{
					return c;
				}
			}

			return '\0';
		}

		return str.charAt(start);
	}

}
