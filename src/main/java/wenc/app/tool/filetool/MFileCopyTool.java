/*
 * Copies or moves every file under a source directory to the same relative place under a
 * destination directory. run0 hands the configured pair to runDir, which lists all files and
 * checks stop() before each one. It then applies the user and name filters, skips any file whose
 * target already exists, and calls runFile. Each problem becomes a failure message through one of
 * the deal methods, which subclasses may override along with the filters and runFile. The
 * protected constructor leaves the directories unset, for subclasses that pass their own pairs to
 * runDir.
 */
package wenc.app.tool.filetool;

import java.io.Closeable;
import java.io.File;
import java.util.List;

import wenc.app.tool.MFileTool;
import wenc.common.util.FileUtil;
import wenc.core.log.Log;

/**
 * 文件复制移动工具
 * 
 * 用于一些对文件及文件夹的复制移动操作
 */
public class MFileCopyTool extends MFileTool {

	/**
	 * 待复制文件目录
	 */
	private File srcDir;

	/**
	 * 目标目录
	 */
	private File destDir;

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
	 * @param srcDirPath
	 *            待复制文件目录
	 * @param destDirPath
	 *            目标目录
	 * @param deleteSrcAfterCopy
	 *            复制后是否删除源文件
	 */
	public MFileCopyTool(Log log, boolean breakWhenFailed, String srcDirPath, String destDirPath,
			boolean deleteSrcAfterCopy) {
		super(log, breakWhenFailed);
		this.srcDir = new File(srcDirPath);
		this.destDir = new File(destDirPath);
		this.deleteSrcAfterCopy = deleteSrcAfterCopy;
	}

	protected MFileCopyTool(Log log, boolean breakWhenFailed) {
		super(log, breakWhenFailed);
	}

	/**
	 * 开始复制
	 */
	@Override
	protected void run0() {
		// Uses the fields set by the public constructor; subclasses built with the protected
		// constructor override run0.
		runDir(srcDir, destDir, deleteSrcAfterCopy);
	}

	protected void runDir(File srcDir, File destDir, boolean deleteSrcAfterCopy) {
		List<File> srcFiles = FileUtil.getAllFile(srcDir);
		for (File srcFile : srcFiles) {
			// Checked before each file. With breakWhenFailed the loop ends as soon as any failure
			// is recorded, including failures from earlier directories in the same run.
			if (stop()) {
				break;
			}
			try {
				if (!filterByUser(srcFile)) {
					continue;
				}
				if (!filterByFileName(srcFile)) {
					continue;
				}
				// The target keeps the file's path relative to srcDir, resolved under destDir.
				File destFile = FileUtil.getDestFile(srcFile, srcDir, destDir);
				// An existing target is never overwritten. It counts as a failure, which can end
				// the run when breakWhenFailed is set.
				if (destFile.exists()) {
					dealFileNotCopyForDestFileExist(srcFile, destFile);
					continue;
				}
				runFile(srcFile, destFile, deleteSrcAfterCopy);
			} catch (Exception e) {
				// Exceptions from the filters, target lookup or runFile are recorded against this
				// file, and the loop moves on to the next one.
				dealRunningException(srcFile, e);
			}
		}
	}

	/**
	 * 当前文件是否满足复制条件（通过用户自定义过滤）
	 * 
	 * @param file
	 *            待复制文件
	 * @return ture代表满足复制条件
	 */
	protected boolean filterByUser(File file) {
		return true;
	}

	/**
	 * 当前文件是否满足复制条件（通过文件名称过滤）
	 * 
	 * @param file
	 *            待复制文件
	 * @return ture代表满足复制条件
	 */
	protected boolean filterByFileName(File file) {
		// The suffix check runs first, then the prefix check; a file must pass both.
		if (!filterByFileNameSuffix(file)) {
			return false;
		}
		if (!filterByFileNamePrefix(file)) {
			return false;
		}
		return true;
	}

	/**
	 * 当前文件是否满足复制条件（通过文件名称中前缀文本过滤）
	 * 
	 * @param file
	 *            待复制文件
	 * @return ture代表满足复制条件
	 */
	protected boolean filterByFileNamePrefix(File file) {
		return true;
	}

	/**
	 * 当前文件是否满足复制条件（通过文件名称中后缀文本过滤）
	 * 
	 * @param file
	 *            待复制文件
	 * @return ture代表满足复制条件
	 */
	protected boolean filterByFileNameSuffix(File file) {
		return true;
	}

	protected void runFile(File srcFile, File destFile, boolean deleteSrcAfterCopy) {
		// A move goes through renameFile, so the source is gone afterwards. A copy leaves the
		// source untouched.
		if (deleteSrcAfterCopy) {
			if (!renameFile(srcFile, destFile)) {
				dealFileRenameFailed(srcFile);
			}
		} else {
			if (!copyFile(srcFile, destFile)) {
				dealFileCopyFailed(srcFile);
			}
		}
	}

	/**
	 * 处理目标文件已存在的情况
	 * 
	 * @param srcFile
	 *            待复制文件
	 * @param aimFile
	 *            目标文件
	 */
	protected void dealFileNotCopyForDestFileExist(File srcFile, File aimFile) {
		logFailedInfo(new StringBuilder("文件[").append(srcFile.getAbsolutePath()).append("]")
				.append("不进行复制，因为目标文件").append("[").append(aimFile.getAbsolutePath()).append("]").append("已经存在").toString());
	}

	/**
	 * 处理文件移动失败
	 * 
	 * @param file
	 *            待移动文件
	 */
	protected void dealFileRenameFailed(File file) {
		logFailedInfo(new StringBuilder("文件[").append(file.getAbsolutePath()).append("]移动失败").toString());
	}

	/**
	 * 处理文件复制失败
	 * 
	 * @param file
	 *            待复制文件
	 */
	protected void dealFileCopyFailed(File file) {
		logFailedInfo(new StringBuilder("文件[").append(file.getAbsolutePath()).append("]复制失败").toString());
	}

	/**
	 * 处理资源关闭出错
	 * 
	 * @param close
	 *            关闭出错资源
	 */
	protected void dealCloseCloseableException(Closeable close, Exception e) {
		logFailedInfo(new StringBuilder("资源关闭出错[").append(close.toString()).append("]").toString(), e);
	}

	/**
	 * 处理程序运行异常
	 * 
	 * @param file
	 *            出现异常的文件
	 */
	protected void dealRunningException(File file, Exception e) {
		logFailedInfo(new StringBuilder("文件（目录）[").append(file.getAbsolutePath()).append("]").append("处理时程序异常！").toString(),
				e);
	}
}
