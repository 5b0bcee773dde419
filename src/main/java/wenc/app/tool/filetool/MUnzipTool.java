/*
 * Walks srcDir breadth-first and uses zip4j to extract every file whose lowercase extension, dot
 * included, is in the suffix set. Each archive goes into a directory named after it, placed at the
 * archive's mirrored location under destDir. Output directories are not queued, so archives nested
 * inside extracted content are not opened. A password comes from the optional PasswordProvider for
 * each file, and the file-name charset is applied when it is non-empty. An extraction counts only
 * when the output directory ends up non-empty, and failures are routed to overridable deal* hooks
 * that log them.
 */
package wenc.app.tool.filetool;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import wenc.app.tool.MFileTool;
import wenc.common.util.FileUtil;
import wenc.core.log.Log;
import wenc.core.structs.MQueue;

/**
 * 基于 zip4j 开源包实现的解压程序
 *
 */
public class MUnzipTool extends MFileTool {
	private File srcDir;
	private File destDir;
	private Set<String> unzipFileSuffixSet = new HashSet<String>();
	private PasswordProvider passwordProvider;
	private String zipfileNameCharset;
	private boolean deleteSrcAfterUnzip;
	
	public MUnzipTool(Log log, boolean breakWhenFailed, String srcDirPath, String destDirPath,
			String[] unzipFileSuffixArr, PasswordProvider passwordProvider, String zipfileNameCharset, boolean deleteSrcAfterUnzip) {
		super(log, breakWhenFailed);
		this.srcDir = new File(srcDirPath);
		this.destDir = new File(destDirPath);
		this.unzipFileSuffixSet = new HashSet<String>(Arrays.asList(unzipFileSuffixArr));
		this.passwordProvider = passwordProvider;
		this.zipfileNameCharset = zipfileNameCharset;
		this.deleteSrcAfterUnzip = deleteSrcAfterUnzip;
	}
	
	private MQueue<File> fileQueue = new MQueue<File>();
	/**
	 * Same loop as in MUnrarTool: stop() is checked before each entry, and an exception from one
	 * entry is logged without ending the walk.
	 */
	protected void run0() {
		// 广度优先搜索所有文件
		fileQueue.offer(srcDir);
		while(!fileQueue.empty() && !stop()) {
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
				// Children are queued unsorted, in whatever order listFiles returns.
				for (File f : files) {
					fileQueue.offer(f);
				}
				return ;
			}
		}
		
		// 下面是 file 的处理
		
		// 判断是否为 zip 文件
		String srcFileName = srcDirOrFile.getName();
		int lastIndexOfPoint = srcFileName.lastIndexOf(".");
		if (lastIndexOfPoint < 0) {
			return;
		}
		// For example "Data.ZIP" gives ".zip", which is then looked up in unzipFileSuffixSet.
		String hz = srcFileName.substring(lastIndexOfPoint).toLowerCase();
		if (!unzipFileSuffixSet.contains(hz)) {
			return ;
		}
		
		// 进一步检查 file 是否满足解压条件
		if (!checkFile(srcDirOrFile)) {
			return ;
		}
		
		// 解压
		unzip(srcDirOrFile);
	} // runFileOrDir
	
	/**
	 * Subclass hook that can veto a file; by default every matching file is accepted.
	 */
	protected boolean checkFile(File file) {
		return true;
	}
	
	protected boolean unzip(File zipFile) {
		String unzipDestDirName = getUnzipDestDirName(zipFile);
		// 根据 srcZipFile 来创建 destDir
		// 1、首先计算出相对路径
		// 2、其次得到 destDir 目录
		File destFile = FileUtil.getDestFile(zipFile, srcDir, destDir);
		File destParent = destFile.getParentFile();
		File destDir = new File(destParent, unzipDestDirName);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		// 解压
		if (unzipFile(zipFile, destDir, "", "")) {
			// 删除源
			if (deleteSrcAfterUnzip) {
				boolean b = zipFile.delete();
				if (!b) {
					dealFileDeleteFailedAfterUnZip(zipFile);
					return false;
				} else {
					return true;
				}
			} else {
				return true;
			}
		} else {
			// File.delete removes the directory only if it is empty.
			destDir.delete();
			dealUnZipFailed(zipFile);
			return false;
		}
	}
	
	private String getUnzipDestDirName(File srcZipFile) {
		return srcZipFile.getName()+"_解密";
	}
	
	/**
	 * unzip a zip file
	 * @param zipFile
	 * @param aimDir
	 * @param prefix
	 * @param suffix
	 * @return
	 */
	protected boolean unzipFile(File zipFile, File aimDir, String prefix, String suffix) {
		// The password defaults to "", and a provider that throws causes the file to be skipped
		// with a logged reason.
		String pass = "";
		if (passwordProvider != null) {
			try {
				pass = passwordProvider.getPassword(zipFile);
			} catch (Exception e) {
				dealGetZipFilePasswordFailed(zipFile, e);
				return false;
			}
		}
		
		boolean succ = unzipFile0(zipFile, aimDir, pass, zipfileNameCharset, false, prefix, suffix);
		if (succ) {
			// A run that succeeds but leaves the directory empty is still reported as a failure,
			// for example when no entry matches the prefix.
			if (aimDir.listFiles() == null || aimDir.listFiles().length == 0) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	/**
	 * 
	 * @param zipFile
	 * @param destDir
	 * @param zipPassword 解压密码，如果不加密传“”
	 * @param charset zip文件的名字的字符集编码
	 * @param createDirBeforeUnzip 是否在解压的目标目录 destDir 下建立当前 zip 压缩文件同名目录
	 * @param prefix 解压名字以指定字符串为 前缀 的文件
	 * @param suffix 解压名字以指定字符串为 后缀 的文件
	 * @return
	 */
	protected boolean unzipFile0(File zipFile, File destDir, String zipPassword, String charset, boolean createDirBeforeUnzip, String prefix, String suffix) {
		try {
			// Null becomes "" and other values are lowercased, so matching against the lowercased
			// entry names ignores case.
			if (prefix == null || prefix.length() == 0) {
				prefix = "";
			} else {
				prefix = prefix.toLowerCase();
			}
			if (suffix == null || suffix.length() == 0) {
				suffix = "";
			} else {
				suffix = suffix.toLowerCase();
			}
			
			if (!zipFile.exists()) {
				dealZipFileNotExists(zipFile);
				return false;
			}
			
			ZipFile zFile = new ZipFile(zipFile);
			if (charset != null && charset.length() > 0) {
				// The charset is set before the entry headers are read, so entry names are decoded
				// with it.
				zFile.setFileNameCharset(charset);
			}
			if (!zFile.isValidZipFile()) {
				dealZipFileisNotZipFile(zipFile);
				return false;
			}
			if (!destDir.exists()) {
				if (!destDir.mkdirs()) {
					dealMkdirsFailed(destDir);
					return false;
				}
			}
			if (createDirBeforeUnzip) {
				String destDirPath = destDir.getAbsolutePath();
				// For "a.zip" this adds a subdirectory "a"; unzipFile always passes false.
				String destChildPath = zipFile.getName().substring(0, zipFile.getName().lastIndexOf("."));
				destDir = new File(destDirPath + File.separatorChar + destChildPath);
				if (!destDir.exists()) {
					if (!destDir.mkdirs()) {
						dealMkdirsFailed(destDir);
						return false;
					}
				}
			}
			// An unencrypted archive goes on with the empty password; given a password, it is
			// logged as a wrong password and returns false.
			if (zFile.isEncrypted()) {
				try {
					// An exception from setPassword is reported as a wrong password.
					zFile.setPassword(zipPassword);
				} catch (Exception e) {
					// 密码错误
					dealZipFilePasswordWrong(zipFile);
					return false;
				}
			} else if (zipPassword != null && zipPassword.length() > 0) {
				// 密码错误
				dealZipFilePasswordWrong(zipFile);
				return false;
			}
			@SuppressWarnings("unchecked")
			List<FileHeader> fileHeaders = zFile.getFileHeaders();
			// 只解压名字符合前缀和后缀的文件
			for (int i = 0; i < fileHeaders.size(); i++) {
				FileHeader fh = fileHeaders.get(i);
				// Only the base name is matched, so the entry "docs/Readme.TXT" is tested as
				// "readme.txt".
				String fileName = new File(fh.getFileName()).getName().toLowerCase();
				if (prefix.length() == 0 || fileName.startsWith(prefix)) {
					if (suffix.length() == 0 || fileName.endsWith(suffix)) {
						// The thrown IOException reaches the outer catch, which logs it and
						// returns false, and any entries already extracted stay in place.
						if (!isInsideDir(destDir, fh.getFileName())) {
							throw new IOException("压缩包条目[" + fh.getFileName() + "]的路径超出目标目录[" + destDir.getAbsolutePath() + "]");
						}
						zFile.extractFile(fh, destDir.getAbsolutePath());
					}
				}
			}
			return true;
		} catch (Exception e) {
			dealUnZipException(zipFile, e);
			return false;
		}
	}

	/**
	 * Canonical paths resolve ".." and links, so with dir /out the entry "../x" resolves to /x and
	 * is rejected. The separator is appended so that "/out2/x" does not pass as being inside
	 * "/out".
	 */
	private static boolean isInsideDir(File dir, String entryName) throws IOException {
		String dirPath = dir.getCanonicalPath();
		String entryPath = new File(dir, entryName).getCanonicalPath();
		String dirPrefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		return entryPath.equals(dirPath) || entryPath.startsWith(dirPrefix);
	}

	
	
	
	
	/*
	 * log 操作，子类可以去重写
	 */
	protected void dealFileOrDirNotExists(File file) {
		logFailedInfo("文件（目录）["+file.getAbsolutePath()+"]不存在！");
	}
	
	protected void dealUnZipFailed(File file) {
		logFailedInfo("文件["+file.getAbsolutePath()+"]解压失败！");
	}
	
	protected void dealFileDeleteFailedAfterUnZip(File file) {
		logFailedInfo("文件["+file.getAbsolutePath()+"]解压成功但是删除失败！");
	}
	
	/**
	 * 尝试解压的 file 不存在
	 * @param file
	 */
	protected void dealZipFileNotExists(File file) {
		logFailedInfo("文件["+file.getAbsolutePath()+"]不存在");
	}
	
	/**
	 * 尝试解压的文件并不是 zip ，可能是 rar、7z 等其他类型的压缩文件
	 * @param file
	 */
	protected void dealZipFileisNotZipFile(File file) {
		logFailedInfo("文件["+file.getAbsolutePath()+"]不是zip文件");
	}
	
	/**
	 * mkdirs 操作失败
	 * @param dir
	 */
	protected void dealMkdirsFailed(File dir) {
		logFailedInfo("创建目录["+dir.getAbsolutePath()+"]失败");
	}
	
	protected void dealGetZipFilePasswordFailed(File file, Exception e) {
		logFailedInfo("计算加密文件["+file.getAbsolutePath()+"]密码失败", e);
	}
	
	/**
	 * zip 加密文件解压时候密码不正确
	 * @param file
	 */
	protected void dealZipFilePasswordWrong(File file) {
		logFailedInfo("解压加密文件["+file.getAbsolutePath()+"]时密码不正确");
	}
	
	protected void dealUnZipException(File file, Exception e) {
		logFailedInfo("解压文件["+file.getAbsolutePath()+"]时程序发生异常", e);
	}
	
	protected void dealRunningException(File file, Exception e) {
		logFailedInfo("文件（目录）["+file.getAbsolutePath()+"]"+"处理时程序异常！", e);
	}
	
	
	
	
	/**
	 * 根据 file 计算解压密码
	 *
	 */
	public static interface PasswordProvider {
		public String getPassword(File file) throws Exception;
	}
}
