/*
 * Reads the screen DPI (the LogPixels value) from the registry through reg query, falling back to
 * 96.
 */
package wenc.common.util.windows;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import wenc.common.util.StringUtil;

public class WindowsUIUtil
{

	public static int getDefaultLogPixels()
	{
		return 96;
	}

	public static int getLogPixels(boolean returnDefaultIfThrowException) throws Exception
	{
		try
		{
			String str = CmdUtil.run(
					Arrays.asList("reg", "query", "HKEY_CURRENT_USER\\Control Panel\\Desktop"));
			List<String> splits = StringUtil.split(str, "\n");
			for (String s : splits)
			{
				if (s.startsWith("    LogPixels"))
				{
					// value is printed as "0x.." hex after the last space
					String res = s.substring(s.lastIndexOf(" ") + 3);
					// E.g. "    LogPixels    REG_DWORD    0x78" leaves "78" after the last space
					// and "0x", parsed as hex to 120.
					return Integer.parseInt(res, 16);
				}
			}
		} catch (Exception e)
		{
			if (!returnDefaultIfThrowException)
			{
				throw e;
			}
		}
		// Also reached when no LogPixels line is found, whatever the flag.
		return getDefaultLogPixels();
	}

}
