/*
 * Re-encodes text files. It walks a source tree as MFileCopyTool does, but reads each file line by
 * line in srcCharset. Each line is then written in destCharset to the matching destination path.
 * Sources stay in place, and any error for one file is recorded against that file while the walk
 * continues.
 */
package wenc.app.tool.filetool;

import java.io.File;

import wenc.core.io.text.MTextReader;
import wenc.core.io.text.MTextWriter;
import wenc.core.log.Log;

/**
 * 编码转化移动工具
 * 
 * 用于编码不同的文件进行移动
 */
public class MEncodeTransformTool extends MFileCopyTool {

	/**
	 * 待转换文件的编码类型
	 */
	private String srcCharset;

	/**
	 * 转换后文件的编码类型
	 */
	private String destCharset;

	/**
	 * 构造器
	 * 
	 * @param log
	 *            日志
	 * @param breakWhenFailed
	 *            程序发生错误时是否立即停止
	 * @param srcDirPath
	 *            待转换目录
	 * @param destDirPath
	 *            目标目录
	 * @param srcCharset
	 *            待转换文件的编码类型
	 * @param destCharset
	 *            转换后文件的编码类型
	 */
	public MEncodeTransformTool(Log log, boolean breakWhenFailed, String srcDirPath, String destDirPath,
			String srcCharset, String destCharset) {
		// Passes false for deleteSrcAfterCopy; the overridden runFile ignores that flag in any
		// case.
		super(log, breakWhenFailed, srcDirPath, destDirPath, false);
		this.srcCharset = srcCharset;
		this.destCharset = destCharset;
	}

	@Override
	protected void runFile(File srcFile, File destFile, boolean deleteSrcAfterCopy) {
		try {
			runFile0(srcFile, destFile);
		} catch (Exception e) {
			dealRunningException(srcFile, e);
		}
	}

	protected void runFile0(File srcFile, File destFile) throws Exception {
		MTextReader reader = null;
		MTextWriter writer = null;
		try {
			reader = new MTextReader(srcFile, srcCharset);
			writer = new MTextWriter(destFile, destCharset);
			String line = "";
			while (reader.hasNextLine()) {
				line = reader.readLine();
				writer.writeLine(line);
			}
			return;
		} catch (Exception e) {
			// Rethrown so that runFile records the failure against srcFile.
			throw e;
		} finally {
			// The writer is closed before the reader. A close failure is recorded as a failure,
			// but it neither stops the other close nor replaces an exception from the copy loop.
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
					dealCloseCloseableException(writer, e);
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					dealCloseCloseableException(reader, e);
				}
			}
		}
	}
}
