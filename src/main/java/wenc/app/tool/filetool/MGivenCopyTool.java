/*
 * Runs several copy or move jobs in turn, pairing srcDirs[i] with destDirs[i], filePrefixs[i] and
 * fileSuffixs[i]. run0 sets currentIndex before each runDir call, so the overridden name filters
 * read the settings for the directory being walked. A file passes only if its suffix equals the
 * given one, ignoring case. When a prefix text is given, its name must also start with one of the
 * colon-separated prefixes.
 */
package wenc.app.tool.filetool;

import java.io.File;
import java.util.Arrays;

import wenc.core.log.Log;

/**
 * 给定文件复制移动工具
 * 
 * 用于一些对文件及文件夹的复制移动操作
 */
public class MGivenCopyTool extends MFileCopyTool {

	/**
	 * 待复制文件目录数组
	 */
	private File[] srcDirs;

	/**
	 * 目标目录数组
	 */
	private File[] destDirs;

	/**
	 * 源文件名头部文本
	 */
	private String[] filePrefixs;

	/**
	 * 源文件名尾部文本
	 */
	private String[] fileSuffixs;

	/**
	 * 复制后是否删除源文件
	 */
	private boolean deleteSrcAfterCopy;

	/**
	 * 构造器
	 * 
	 * @param log
	 *            日志
	 * @param breakWhenFailed
	 *            程序发生错误时是否立即停止
	 * @param srcDirPaths
	 *            待复制文件目录数组
	 * @param destDirPaths
	 *            目标目录数组
	 * @param filePrefixs
	 *            源文件名头部文本（多个以:分隔）
	 * @param fileSuffixs
	 *            源文件名尾部文本
	 * @param deleteSrcAfterCopy
	 *            复制后是否删除源文件
	 */
	public MGivenCopyTool(Log log, boolean breakWhenFailed, String[] srcDirPaths, String[] destDirPaths,
			String[] filePrefixs, String[] fileSuffixs, boolean deleteSrcAfterCopy) {
		super(log, breakWhenFailed);
		// The arrays are indexed by the same i in run0 and the filters. So destDirPaths,
		// filePrefixs and fileSuffixs must each be at least as long as srcDirPaths.
		this.srcDirs = new File[srcDirPaths.length];
		for (int i = 0; i < srcDirPaths.length; i++) {
			srcDirs[i] = new File(srcDirPaths[i]);
		}
		this.destDirs = new File[destDirPaths.length];
		for (int i = 0; i < destDirPaths.length; i++) {
			destDirs[i] = new File(destDirPaths[i]);
		}
		this.filePrefixs = Arrays.copyOf(filePrefixs, filePrefixs.length);
		this.fileSuffixs = Arrays.copyOf(fileSuffixs, fileSuffixs.length);
		this.deleteSrcAfterCopy = deleteSrcAfterCopy;
	}

	/**
	 * Stays -1 until run0 starts; the filters can only index the arrays while run0 is walking a
	 * directory.
	 */
	private int currentIndex = -1;

	/**
	 * 开始复制
	 */
	@Override
	protected void run0() {
		for (int i = 0; i < srcDirs.length; i++) {
			this.currentIndex = i;
			// Checked before each directory, so once a failure stops the run the remaining pairs
			// are skipped.
			if (stop()) {
				break;
			}
			runDir(srcDirs[i], destDirs[i], deleteSrcAfterCopy);
		}
	}

	@Override
	protected boolean filterByFileNamePrefix(File file) {
		String validFilePrefix = filePrefixs[currentIndex];
		if (validFilePrefix == null || validFilePrefix.length() == 0) {
			return true;
		}
		String fileName = file.getName().toLowerCase();
		// Example: "ab:CD" accepts "abc.txt" and "Cdx.txt", both compared in lower case. Empty
		// parts, as from "a::b", are skipped.
		for (String splitPrefix : validFilePrefix.toLowerCase().split(":")) {
			if (splitPrefix.length() == 0) {
				continue;
			}
			if (fileName.startsWith(splitPrefix)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean filterByFileNameSuffix(File file) {
		String validFileSuffix = fileSuffixs[currentIndex];
		// A file without a dot never passes. The given suffix must include the dot: ".txt" matches
		// "A.TXT".
		String fileSuffix = getFileSuffix(file);
		if (fileSuffix == null) {
			return false;
		}
		if (!validFileSuffix.equalsIgnoreCase(fileSuffix)) {
			return false;
		}
		return true;
	}
}
