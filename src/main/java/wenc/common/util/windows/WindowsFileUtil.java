/*
 * Hands a path, made absolute, to Windows programs: it opens the path through the url.dll handler
 * or Explorer, or reads its creation time from a dir /tc listing, and returns failures as a value
 * instead of throwing.
 */
package wenc.common.util.windows;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import wenc.common.util.StringUtil;

public class WindowsFileUtil
{

	public static String openFileUseDll(String dirPath)
	{
		try
		{
			dirPath = new File(dirPath).getAbsolutePath();
			return CmdUtil.run(Arrays.asList("rundll32", "url.dll", "FileProtocolHandler", dirPath));
		} catch (Exception e)
		{
			return e.getMessage();
		}
	}

	public static String openFileUseExplorer(String dirPath)
	{
		try
		{
			dirPath = new File(dirPath).getAbsolutePath();
			return CmdUtil.run(Arrays.asList("explorer", dirPath));
		} catch (Exception e)
		{
			return e.getMessage();
		}
	}

	public static String getCreateTime(File file)
	{
		try
		{
			String result = CmdUtil.run(Arrays.asList("cmd", "/C", "dir", file.getAbsolutePath(), "/tc"));
			List<String> split = StringUtil.split(result, "\n");
			// Takes the first 17 characters of the sixth output line, so the result depends on dir
			// printing the entry there; fewer lines yields "".
			return StringUtil.subStr(split.get(5), 0, 17);
		} catch (Exception e)
		{
			return "";
		}
	}

}
