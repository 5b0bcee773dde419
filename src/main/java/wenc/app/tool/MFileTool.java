/*
 * Base for batch file jobs that share one list of failure messages. Subclasses implement run0,
 * report each problem through logFailedInfo, and poll stop() to end early. runTool, also reached
 * through run, wraps run0 and turns an escaping exception into one more recorded failure. It
 * reports success only when the list is still empty. The move and copy helpers report failure by
 * returning false instead of throwing.
 */
package wenc.app.tool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wenc.common.util.FileUtil;
import wenc.core.log.Log;

/**
 * 文件工具
 * 
 * 用于一些对文件及文件夹的操作
 */
public abstract class MFileTool implements Runnable {

	/**
	 * May be null; failures are then only collected in failedInfoList and not logged.
	 */
	private Log log;

	/**
	 * 程序发生错误时是否立即停止
	 */
	private boolean breakWhenFailed;

	/**
	 * 失败信息列表
	 */
	private List<String> failedInfoList = new ArrayList<String>();

	/**
	 * 获取失败信息列表
	 */
	public List<String> getFailedInfoList() {
		// Returns the field itself, so callers see later additions and can modify it.
		return failedInfoList;
	}

	/**
	 * 构造器
	 * 
	 * @param log
	 *            日志
	 * @param breakWhenFailed
	 *            程序发生错误时是否立即停止
	 */
	public MFileTool(Log log, boolean breakWhenFailed) {
		this.log = log;
		this.breakWhenFailed = breakWhenFailed;
	}

	/**
	 * 开始运行
	 */
	@Override
	public void run() {
		runTool();
	}

	/**
	 * 运行工具
	 * 
	 * @return ture代表工具运行成功，false代表工具运行失败
	 */
	public final boolean runTool() {
		try {
			run0();
			// The list is never cleared, so running the same instance again still counts failures
			// from the earlier run.
			return failedInfoList.isEmpty();
		} catch (Exception e) {
			logFailedInfo("运行时程序异常！", e);
			return false;
		}
	}

	protected abstract void run0();

	/**
	 * 判断当前是否应该终止程序
	 * 
	 * 首先根据breakWhenFailed判断，
	 * 
	 * 如果不是立即停止，则返回false
	 * 
	 * 如果是立即停止，则根据failedInfoList是否存在错误记录，如果不存在则不停止，返回false；如果存在则停止，返回true
	 * 
	 * @return ture代表终止程序；false代表不终止程序
	 */
	protected final boolean stop() {
		if (breakWhenFailed) {
			return !failedInfoList.isEmpty();
		} else {
			return false;
		}
	}

	/**
	 * 向日志写入出错信息
	 */
	protected final void logFailedInfo(String failedInfo) {
		failedInfoList.add(failedInfo);
		if (log != null) {
			log.logError(failedInfo);
		}
	}

	/**
	 * 向日志写入出错信息
	 */
	protected final void logFailedInfo(String failedInfo, Exception e) {
		failedInfoList.add(failedInfo);
		if (log != null) {
			log.logError(failedInfo, e);
		}
	}

	/**
	 * 获取文件后缀
	 * 
	 * @return file的后缀，如果该file不存在后缀，则返回null；如果存在则返回全小写字符串
	 */
	protected String getFileSuffix(File file) {
		String fileName = file.getName();
		int lastIndexOfPoint = fileName.lastIndexOf(".");
		if (lastIndexOfPoint < 0) {
			return null;
		}
		// The suffix keeps its dot: "Report.TXT" gives ".txt", ".bashrc" gives the whole name, and
		// "a." gives ".".
		return fileName.substring(lastIndexOfPoint).toLowerCase();
	}

	/**
	 * 移动文件
	 * 
	 * @return ture代表移动成功，false代表移动失败
	 */
	protected boolean renameFile(File srcFile, File destFile) {
		// A bare relative name has its parent taken from the absolute path.
		if (!destFile.getAbsoluteFile().getParentFile().exists()) {
			if (!destFile.getAbsoluteFile().getParentFile().mkdirs()) {
				return false;
			}
		}
		try {
			// renameTo reports most failures by returning false, which is passed straight through.
			return srcFile.renameTo(destFile);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 复制文件
	 * 
	 * @return ture代表复制成功，false代表复制失败
	 */
	protected boolean copyFile(File srcFile, File destFile) {
		if (!destFile.getAbsoluteFile().getParentFile().exists()) {
			if (!destFile.getAbsoluteFile().getParentFile().mkdirs()) {
				return false;
			}
		}
		try {
			FileUtil.copyFile(srcFile, destFile);
		} catch (Exception e) {
			return false;
		}
		// The copy counts as done only if the destination exists and its byte length equals the
		// source's; contents are not compared.
		if (!destFile.exists()) {
			return false;
		}
		if (srcFile.length() != destFile.length()) {
			return false;
		}
		return true;
	}
}
