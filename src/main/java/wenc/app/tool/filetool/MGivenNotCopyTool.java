package wenc.app.tool.filetool;

import java.io.File;
import java.util.Arrays;

import wenc.core.log.Log;

/**
 * 给定不复制文件的复制移动工具
 * 
 * 用于一些对文件及文件夹的复制移动操作
 */
public class MGivenNotCopyTool extends MFileCopyTool {

	/**
	 * 不需要复制的文件后缀
	 */
	private String[] fileSuffixs;

	/**
	 * 构造器
	 * 
	 * @param log
	 *            日志
	 * @param breakWhenFailed
	 *            程序发生错误时是否立即停止
	 * @param srcDirPath
	 *            待复制文件目录
	 * @param destDirPath
	 *            目标目录
	 * @param fileSuffixs
	 *            不需要复制的文件后缀数组（不区分大小写），如：.xml
	 * @param deleteSrcAfterCopy
	 *            复制后是否删除源文件
	 */
	public MGivenNotCopyTool(Log log, boolean breakWhenFailed, String srcDirPath, String destDirPath,
			String[] fileSuffixs, boolean deleteSrcAfterCopy) {
		super(log, breakWhenFailed, srcDirPath, destDirPath, deleteSrcAfterCopy);
		this.fileSuffixs = Arrays.copyOf(fileSuffixs, fileSuffixs.length);
	}

	@Override
	protected boolean filterByFileNameSuffix(File file) {
		// Files without a suffix are always copied; the rest are rejected if their suffix matches
		// any entry, ignoring case.
		String fileSuffix = getFileSuffix(file);
		if (fileSuffix == null) {
			return true;
		}
		for (String invalidFileSuffix : fileSuffixs) {
			if (invalidFileSuffix.equalsIgnoreCase(fileSuffix)) {
				return false;
			}
		}
		return true;
	}
}
