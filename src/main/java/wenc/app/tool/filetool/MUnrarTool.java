/*
 * Walks srcDir breadth-first with a queue and extracts every file whose lowercase extension, dot
 * included, is in the suffix set, by running the configured extractor executable. Each
 * extraction's output directory is queued again, so archives found inside it are extracted in
 * turn. For one archive, beforeUnrar fills the shared fileToDeleteList and fileToRemoveList with
 * its companion volumes, unrar runs the command, and afterUnrar reads those lists, so the three
 * must run in that order. Split .001 parts are merged into one file first, and every failure goes
 * to an overridable deal* hook that logs it.
 */
package wenc.app.tool.filetool;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import wenc.app.tool.MFileTool;
import wenc.common.util.FileUtil;
import wenc.common.util.StringUtil;
import wenc.common.util.windows.CmdUtil;
import wenc.core.log.Log;
import wenc.core.structs.MQueue;

public class MUnrarTool extends MFileTool {
	private File srcDir; 
	private File destDir; 
	private File winrarExeFile; 
	private String[] unrarArgs; 
	/**
	 * Entries are compared with the text from the last dot, lowercased, so they must look like
	 * ".rar" and not "RAR".
	 */
	private Set<String> unrarFileSuffixSet = new HashSet<String>();
	private boolean deleteSrcAfterUnrar; 

	public MUnrarTool(Log log, boolean breakWhenFailed, String srcDirPath, String destDirPath, String winrarExePath, 
			String[] unrarArgs, String[] unrarFileSuffixArr, boolean deleteSrcAfterUnrar) {
		super(log, breakWhenFailed);
		this.srcDir = new File(srcDirPath);
		this.destDir = new File(destDirPath);
		this.winrarExeFile = new File(winrarExePath);
		// Copied so that later changes to the caller's array cannot alter the command line.
		this.unrarArgs = Arrays.copyOf(unrarArgs, unrarArgs.length);
		this.unrarFileSuffixSet = new HashSet<String>(Arrays.asList(unrarFileSuffixArr));
		this.deleteSrcAfterUnrar = deleteSrcAfterUnrar;
	}
	
	/**
	 * Shared queue: run0 seeds it, runFileOrDir adds directory children, unrar adds output
	 * directories, and afterUnrar rebuilds it without consumed volumes.
	 */
	private MQueue<File> fileQueue = new MQueue<File>();
	protected void run0() {
		// 广度优先搜索所有文件
		fileQueue.offer(srcDir);
		// stop() is checked before each entry, and an exception from one entry is logged without
		// ending the walk.
		while (!fileQueue.empty() && !stop()) {
			File srcDirOrFile = fileQueue.poll();
			try {
				runFileOrDir(srcDirOrFile);
			} catch (Exception e) {
				dealRunningException(srcDirOrFile, e);
				continue;
			}
		} // while
	} // run0
	
	protected void runFileOrDir(File srcDirOrFile) {
		// 判断 file 是否存在
		if (!srcDirOrFile.exists()) {
			dealFileOrDirNotExists(srcDirOrFile);
			return ;
		}
		
		if (srcDirOrFile.isDirectory()) {
			File[] files = srcDirOrFile.listFiles();
			if (files == null || files.length == 0) {
				return ;
			} else {
				// 按名称排序，分卷从第一卷开始处理
				Arrays.sort(files);
				// Because of the sort, a.part1.rar is queued ahead of a.part2.rar, so the first
				// volume is extracted first and afterUnrar can drop the later volumes while they
				// are still waiting.
				for (File f : files) {
					fileQueue.offer(f);
				}
				return ;
			}
		}
		
		// 下面是 file 的处理
		
		// 判断是否为 rar 文件
		String srcFileName = srcDirOrFile.getName();
		int lastIndexOfPoint = srcFileName.lastIndexOf(".");
		if (lastIndexOfPoint < 0) {
			return;
		}
		// For example "Movie.7z.001" gives ".001" and "A.RAR" gives ".rar".
		String hz = srcFileName.substring(lastIndexOfPoint).toLowerCase();
		if (!unrarFileSuffixSet.contains(hz)) {
			return ;
		}
		
		// 进一步检查 file 是否满足解压条件
		if (!checkFile(srcDirOrFile)) {
			return ;
		}
		
		// 解压前的准备工作
		File rarFile = beforeUnrar(srcDirOrFile);
		// 解压
		boolean b = unrar(rarFile);
		if(b){
			// 解压成功，执行后续操作
			afterUnrar(rarFile);
		}
	} // runFileOrDir
	
	/**
	 * Subclass hook that can veto an archive; by default every matching file is accepted.
	 */
	protected boolean checkFile(File file) {
		return true;
	}
	
	/**
	 * The delete list holds volumes to delete after success when deleteSrcAfterUnrar is set, and
	 * the remove list holds volumes to drop from the queue; zip volumes go only into the delete
	 * list.
	 */
	protected List<File> fileToDeleteList = new ArrayList<File>();
	protected List<File> fileToRemoveList = new ArrayList<File>();
	/**
	 * 返回需要解压的文件
	 * @param srcFile
	 * @return
	 */
	protected File beforeUnrar(File srcFile) {
		// Both lists are cleared here because a failed unrar skips afterUnrar, which would
		// otherwise leave the previous archive's volumes behind.
		fileToDeleteList.clear();
		fileToRemoveList.clear();
		
		final File srcFileParentDir = srcFile.getParentFile();
		String fileName = srcFile.getName().toLowerCase();
		int indexOfPoint = fileName.lastIndexOf(".");
		// runFileOrDir only passes names that contain a dot, so indexOfPoint is non-negative here.
		String fileNameNoExt = fileName.substring(0, indexOfPoint);
		String fileExt = fileName.substring(indexOfPoint+1);
		if ("zip".equals(fileExt)) {
			/*
			 * example: 1.zip, 1.z01, 1.z02......
			 */
			List<File> fileList = new ArrayList<File>();
			// 查找 .z01 ......
			for (int i = 1; i <= 99; ++i) {
				// For "movie.zip" this probes movie.z01, movie.z02 and so on, and stops at the
				// first one that is missing.
				File searchFile = new File(srcFileParentDir, fileNameNoExt + ".z" + intToStr(i, 2));
				if (!searchFile.exists() || !searchFile.isFile()) {
					break;
				}
				fileList.add(searchFile);
			}
			
			// Exactly 99 hits means .z01 through .z99 all exist, so the search goes on with
			// three-digit names, starting at intToStr(100,3) = "100".
			if (fileList.size() == 99) {
				// 则说明超过 99 个，继续找 .z100......
				for (int i = 100; i <= 999; ++i) {
					File searchFile = new File(srcFileParentDir, fileNameNoExt + ".z" + intToStr(i, 3));
					if (!searchFile.exists() || !searchFile.isFile()) {
						break;
					}
					fileList.add(searchFile);
				}
			}
			
			if (fileList.size() == 0) {
				return srcFile;
			} else {
				// 解压后可以删除这些文件
				fileToDeleteList.addAll(fileList);
				return srcFile;
			}
		} else if("rar".equals(fileExt)) {
			// 判断是否有 .part1.rar、 .part01.rar、 .part001.rar 三种情况
			if (!(fileNameNoExt.endsWith("part1") || fileNameNoExt.endsWith("part01") || fileNameNoExt.endsWith("part001"))) {
				return srcFile;
			}
			
			List<File> fileList = new ArrayList<File>();
			int tmp_len;
			int endIndex;
			if (fileNameNoExt.endsWith("part001")) {
				tmp_len = 3;
				endIndex = 999;
			} else if(fileNameNoExt.endsWith("part01")) {
				tmp_len = 2;
				endIndex = 99;
			} else {
				tmp_len = 1;
				endIndex = 9;
			}
			// For example "a.part01" with tmp_len 2 gives tmp "a.part", and the loop probes
			// a.part02.rar through a.part99.rar.
			final String tmp = fileNameNoExt.substring(0, fileNameNoExt.length() - tmp_len);
			for (int i = 2; i <= endIndex; ++i) {
				File searchFile = new File(srcFileParentDir, tmp + intToStr(i, tmp_len) + ".rar");
				if (!searchFile.exists() || !searchFile.isFile()) {
					break;
				}
				fileList.add(searchFile);
			}
			
			if (fileList.size() == 0) {
				return srcFile;
			} else {
				// 解压后可以删除这些文件
				fileToDeleteList.addAll(fileList);
				fileToRemoveList.addAll(fileList);
				return srcFile;
			}
		} else if("7z".equals(fileExt)) {
			return srcFile;
		} else if ("001".equals(fileExt)) {
			// 将 .7z.001、 .7z.002...... 合并为 .7z 再解压
			List<File> fileList = new ArrayList<File>();
			fileList.add(srcFile);
			for (int i = 2; i <= 999; ++i) {
				// "a.7z.001" gives fileNameNoExt "a.7z", so the loop probes a.7z.002, a.7z.003 and
				// so on.
				File searchFile = new File(srcFileParentDir, fileNameNoExt + "." + intToStr(i, 3));
				if (!searchFile.exists() || !searchFile.isFile()) {
					break;
				}
				fileList.add(searchFile);
			}
			// 需要先合并
			File mergeFile = new File(srcFileParentDir, fileNameNoExt + "_合并.7z");
			try {
				FileUtil.mergeFiles(mergeFile, fileList.toArray(new File[fileList.size()]));
			} catch (Exception e) {
				dealMergeFiles(mergeFile.getAbsolutePath(), fileList, e);
				// 合并失败：丢弃不完整的合并文件，分卷原样保留，交给第一卷本身
				mergeFile.delete();
				return srcFile;
			}
			
			fileToDeleteList.addAll(fileList);
			fileToRemoveList.addAll(fileList);
			return mergeFile;
		} else {
			return srcFile;
		}
	}

	protected boolean unrar(File rarFile) {
		String unrarDestDirName = getUnrarDestDirName(rarFile);
		// 根据 rarsrcfile 来创建 aimdir
		// 1、首先计算出相对路径
		// 2、其次得到 aimdir 目录（解压得到的目录中的压缩包已在 destDir 下，就地解压）
		File destFile = rarFile.getAbsolutePath().startsWith(destDir.getAbsolutePath() + File.separator) ? rarFile : FileUtil.getDestFile(rarFile, srcDir, destDir);
		File destParent = destFile.getParentFile();
		// This local shadows the destDir field and names this archive's own output directory,
		// which sits beside the mapped location.
		File destDir = new File(destParent, unrarDestDirName);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		
		String[] cmds = getCmd(rarFile, destDir);
		try {
			CmdUtil.run(Arrays.asList(cmds));
		} catch (Exception e) {
			dealRunCmdException(cmds, e);
			return false;
		}
		
		// 解压后的处理
		if(!(destDir.listFiles()==null || destDir.listFiles().length == 0)){
			// 解压成功
			if(deleteSrcAfterUnrar){
				// 删除源
				boolean b = rarFile.delete();
				if (!b) {
					dealFileDeleteFailedAfterUnRar(rarFile);
					// Returning false makes runFileOrDir skip afterUnrar, so the companion volumes
					// are neither deleted nor taken off the queue.
					return false;
				} else {
					// 将解压得到的目录放入解压队列
					fileQueue.offer(destDir);
					return true;
				}
			} else {
				// 不删除
				// 将解压得到的目录放入解压队列
				fileQueue.offer(destDir);
				return true;
			}
	
		} else {
			// The empty output directory is removed before the failure is logged.
			destDir.delete();
			dealUnRarFailed(rarFile);
			return false;
		}
	}
	
	/**
	 * Runs after a successful unrar(): with deleteSrcAfterUnrar it deletes the companion volumes,
	 * then rebuilds the queue without the volumes that were already consumed.
	 */
	protected void afterUnrar(File fileUnrar) {
		try {
			// 删除需要删除的文件（仅当要求解压后删除源文件时）
			if (deleteSrcAfterUnrar) {
				for (File fileToDelete : fileToDeleteList) {
					boolean b = fileToDelete.delete();
					if (!b) {
						dealFileDeleteFailed(fileToDelete);
					}
				}
			}
			
			// 需要重新加入队列
			List<File> fileList = fileQueue.toList();
			List<File> fileNewList = new ArrayList<File>();
			for (File file : fileList) {
				if (!fileToRemoveList.contains(file)) {
					fileNewList.add(file);
				}
			}
			
			fileQueue.clear();
			for (File file : fileNewList) {
				fileQueue.offer(file);
			}
		} finally {
			// Clearing in finally means the next archive starts with empty lists even if a delete
			// hook throws.
			fileToDeleteList.clear();
			fileToRemoveList.clear();
		}
	}

	private String getUnrarDestDirName(File srcRarFile) {
		return srcRarFile.getName() + "_解压";
	}
	
	/**
	 * Argument order is the executable, the configured arguments, the archive path and then the
	 * output directory path.
	 */
	private String[] getCmd(File rarFile, File destDir) {
		List<String> cmds = new ArrayList<String>();
		cmds.add(winrarExeFile.getAbsolutePath());
		for (String arg:unrarArgs) {
			cmds.add(arg);
		}
		cmds.add(rarFile.getAbsolutePath());
		cmds.add(destDir.getAbsolutePath());
		return cmds.toArray(new String[cmds.size()]);
	}
	
	
	
	
	
	/*
	 * log
	 */
	protected void dealFileOrDirNotExists(File file) {
		logFailedInfo("文件（目录）["+file.getAbsolutePath()+"]不存在！");
	}

	protected void dealMergeFiles(String aimFilePath, List<File> fileList, Exception e) {
		logFailedInfo("合并文件["+fileList+"]到["+aimFilePath+"]时失败", e);
	}
	
	protected void dealRunCmdException(String[] cmds, Exception e) {
		logFailedInfo("运行命令行["+StringUtil.join(cmds, "$$")+"]时出错", e);
	}
	
	protected void dealFileDeleteFailedAfterUnRar(File file) {
		logFailedInfo("文件["+file.getAbsolutePath()+"]解压成功但是删除失败！");
	}
	
	protected void dealFileDeleteFailed(File file) {
		logFailedInfo("文件["+file.getAbsolutePath()+"]删除失败！");
	}

	protected void dealUnRarFailed(File file) {
		logFailedInfo("文件["+file.getAbsolutePath()+"]解压失败！");
	}
	
	protected void dealRunningException(File file, Exception e) {
		logFailedInfo("文件（目录）["+file.getAbsolutePath()+"]"+"处理时程序异常！", e);
	}
	
	
	/*
		 * 辅助方法
		 */
		private static String intToStr(int i, int len) {
			// This left-pads with zeros to len digits or keeps only the last len digits:
			// intToStr(7,2) gives "07" and intToStr(123,2) gives "23".
			i = Math.abs(i);
			String str = i + "";
			int strLen = str.length();
			if (strLen < len) {
				for (int j = 0; j < len - strLen; j++) {
					str = "0" + str;
				}
				return str;
			} else if(strLen > len) {
				str = str.substring(strLen - len);
			}
			return str;
		}
}
