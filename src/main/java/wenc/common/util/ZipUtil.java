/*
 * Wraps the zip4j ZipFile class to build archives from files and folders, read an archive comment,
 * list entry names, and extract entries filtered either by case-insensitive base-name prefix and
 * suffix or by an exact path list. The reading methods follow one order: confirm the archive
 * exists, set any file-name charset, validate it, prepare the target directory, supply the
 * password only if the archive is encrypted, then walk the file headers. Failures surface as
 * exceptions, not return codes.
 */
package wenc.common.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;

public class ZipUtil {
	/**
	 * 将srcfiles数组中的文件添加到压缩文件中,生成destFile压缩文件<br>
	 * 
	 * @param srcfiles
	 *            源文件数组
	 * @param destFile
	 *            目标文件
	 * @param zipPassword
	 *            zip文件密码
	 * @param comment
	 *            压缩包的说明注释
	 * @param createDirBeforeZip
	 *            在压缩包里是否包括一个文件夹,文件夹的名称为压缩包的名称
	 * @throws Exception
	 */
	public static void zipFiles(File[] srcfiles, File destFile, String zipPassword, String comment, boolean createDirBeforeZip) throws Exception {
		// success becomes true only after every source and the comment are added, so the finally
		// block deletes a half-written archive whenever an exception escapes.
		boolean success = false;
		try {
			if (destFile.exists()) {
				destFile.delete();
			}
			ZipFile zip = new ZipFile(destFile);// 创建zip文件

			ZipParameters parameters = new ZipParameters(); // 建立压缩参数
			parameters.setCompressionMethod(8); // 设置压缩方法
			parameters.setCompressionLevel(5); // 设置压缩级别
			// A null or empty password leaves entries unencrypted; any other value turns
			// encryption on with that password.
			if (zipPassword == null || "".equals(zipPassword)) {// 不加密
				parameters.setEncryptFiles(false);
			} else {
				// 加密
				parameters.setEncryptFiles(true);
				parameters.setEncryptionMethod(0);
				parameters.setPassword(zipPassword);
			}

			if (createDirBeforeZip) {// 需要在压缩包里创建一个文件夹
				// The in-archive root folder is the archive name up to its last dot, so out.zip
				// puts entries under out/; a name without a dot makes substring throw.
				String zipRootFolder = destFile.getName().substring(0, destFile.getName().lastIndexOf("."));
				parameters.setRootFolderInZip(zipRootFolder + File.separatorChar);
			}

			for (File srcfile : srcfiles) { // 循环添加文件到压缩文件中
				// A missing source aborts the call and, since success is still false, removes the
				// partial archive; existing sources that are neither file nor directory are
				// skipped.
				if (!srcfile.exists()) {
					throw new Exception("source file [" + srcfile.getAbsolutePath() + "] is not exist!");
				}

				if (srcfile.isFile()) {
					zip.addFile(srcfile, parameters);
				}

				if (srcfile.isDirectory()) {
					zip.addFolder(srcfile, parameters);
				}
			}

			if (comment != null && !comment.isEmpty()) {
				zip.setComment(comment);
			}

			success = true;

		} catch (Exception e) {
			throw e;
		} finally {
			if (!success && destFile.exists()) {// 删除失败的组包文件
				destFile.delete();
			}
		}
	}

	/**
	 * 获取已压缩文件的说明注释
	 * 
	 * @param zipFile
	 *            压缩文件
	 * @return
	 * @throws Exception
	 */
	public static String getComment(File zipFile) throws Exception {
		try {
			ZipFile zip = new ZipFile(zipFile);
			String comment = zip.getComment();

			return comment;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 解压缩文件<br>
	 * 
	 * @param zipFile
	 *            zip压缩文件
	 * @param destDir
	 *            目标目录
	 * @param zipPassword
	 *            zip文件密码
	 * @param charset
	 *            文件名的编码字符集
	 * @param createDirBeforeUnzip
	 *            在目标目录下是否需要为每一个压缩包的解压建立各自的目录
	 * @param prefix
	 *            压缩包里的文件名前缀，只有前缀满足的才会被解压
	 * @param suffix
	 *            压缩包里的文件名后缀，只有后缀满足的才会被解压
	 * @throws Exception
	 */
	public static void unzipFile(File zipFile, File destDir, String zipPassword, String charset, boolean createDirBeforeUnzip, String prefix, String suffix) throws Exception {
		try {
			// Blank filters become empty strings that match anything; others are lowercased to
			// compare with the lowercased entry names.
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
				throw new Exception("zipFile is not exist!");
			}

			ZipFile zFile = new ZipFile(zipFile);
			if (charset != null && charset.length() > 0) {
				zFile.setFileNameCharset(charset);// 设置文件名的编码字符集
			}

			if (!zFile.isValidZipFile()) { // 验证是否zip文件
				throw new ZipException("it's not a valid zipFile");
			}
			if (!destDir.exists()) {// 目标目录不存在
				destDir.mkdirs();// 建立一个目录
			}

			if (createDirBeforeUnzip) {// 需要在目标目录下新建一个目录
				String destDirPath = destDir.getAbsolutePath();
				// The archive name up to its last dot becomes a subfolder, so data.zip with
				// destDir /out extracts into /out/data.
				String destChildPath = zipFile.getName().substring(0, zipFile.getName().lastIndexOf("."));

				destDir = new File(destDirPath + File.separatorChar + destChildPath);
				if (!destDir.exists()) {// 目标目录不存在
					destDir.mkdirs();// 建立一个目录
				}
			}

			// Any exception while setting the password is replaced by one reporting an incorrect
			// password.
			if (zFile.isEncrypted()) {
				try {
					zFile.setPassword(zipPassword); // 设置zip文件的密码
				} catch (Exception e) {
					throw new Exception("password is not correct!");
				}
			}
			@SuppressWarnings("unchecked")
			List<FileHeader> fileHeaders = zFile.getFileHeaders();

			for (int i = 0; i < fileHeaders.size(); i++) {// 循环对zip文件中的每一个文件进行解压
				FileHeader fh = fileHeaders.get(i);
				// Only the lowercased last path component is matched, so docs/Report.TXT passes
				// prefix rep and suffix .txt, yet extracts under its full stored path.
				String fileName = new File(fh.getFileName()).getName().toLowerCase();

				if ((prefix.length() == 0 || fileName.startsWith(prefix)) && (suffix.length() == 0 || fileName.endsWith(suffix))) {
					zFile.extractFile(fh, destDir.getAbsolutePath()); // 解压
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 解压缩文件<br>
	 * 
	 * @param zipFile
	 *            zip压缩文件
	 * @param destDir
	 *            目标目录
	 * @param zipPassword
	 *            zip文件密码
	 * @param charset
	 *            文件名的编码字符集
	 * @param createDirBeforeUnzip
	 *            在目标目录下是否需要为每一个压缩包的解压建立各自的目录
	 * @param filenames
	 *            压缩包里的文件名列表，压缩包里只有列表里的文件才会被解压，如果该文件列表为空白，则不解压任何文件
	 * @throws Exception
	 */
	public static boolean unzipFile(File zipFile, File destDir, String zipPassword, String charset, boolean createDirBeforeUnzip, String[] filenames) throws Exception {
		try {
			// With no blank-filter default here, a null or empty filenames array extracts nothing.
			if (!zipFile.exists()) {
				throw new Exception("zipFile is not exist!");
			}

			ZipFile zFile = new ZipFile(zipFile);
			if (charset != null && charset.length() > 0) {
				zFile.setFileNameCharset(charset);// 设置文件名的编码字符集
			}

			if (!zFile.isValidZipFile()) { // 验证是否zip文件
				throw new ZipException("it's not a valid zipFile");
			}
			if (!destDir.exists()) {// 目标目录不存在
				destDir.mkdirs();// 建立一个目录
			}

			if (createDirBeforeUnzip) {// 需要在目标目录下新建一个目录
				String destDirPath = destDir.getAbsolutePath();
				String destChildPath = zipFile.getName().substring(0, zipFile.getName().lastIndexOf("."));

				destDir = new File(destDirPath + File.separatorChar + destChildPath);
				if (!destDir.exists()) {// 目标目录不存在
					destDir.mkdirs();// 建立一个目录
				}
			}

			if (zFile.isEncrypted()) {
				try {
					zFile.setPassword(zipPassword); // 设置zip文件的密码
				} catch (Exception e) {
					throw new Exception("password is not correct!");
				}
			}

			@SuppressWarnings("unchecked")
			List<FileHeader> fileHeaders = zFile.getFileHeaders();

			for (int i = 0; i < fileHeaders.size(); i++) {// 循环对zip文件中的每一个文件进行解压
				FileHeader fh = fileHeaders.get(i);
				String fhName = fh.getFileName();

				if (filenames != null && filenames.length != 0) {
					for (String filename : filenames) {
						// Comparison is exact and case-sensitive against the full stored path, so
						// a.txt does not match dir/a.txt.
						if (fhName.equals(filename)) {
							zFile.extractFile(fh, destDir.getAbsolutePath()); // 解压
							break;
						}
					}
				}
			}

			// Reached only when nothing threw, so the result is always true.
			return true;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 获取压缩包里的文件列表<br>
	 * 
	 * @param zipFile
	 *            压缩包路径
	 * @param zipPassword
	 *            zip文件密码
	 * @param charset
	 *            文件名的编码字符集
	 * @param prefix
	 *            文件名前缀，只有前缀满足的才会被选中
	 * @param suffix
	 *            文件名后缀，只有后缀满足的才会被选中
	 * @return 返回压缩文件里的文件名列表
	 * @throws Exception
	 */
	public static List<String> getZipFiles(File zipFile, String zipPassword, String charset, String prefix, String suffix) throws Exception {
		List<String> nameList = new ArrayList<String>();
		try {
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
				throw new Exception("zipFile is not exist!");
			}

			ZipFile zFile = new ZipFile(zipFile);
			zFile.setFileNameCharset(charset);
			if (!zFile.isValidZipFile()) { // 验证是否zip文件
				throw new ZipException("it's not a valid zipFile");
			}
			if (zFile.isEncrypted()) {
				try {
					zFile.setPassword(zipPassword); // 设置zip文件的密码
				} catch (Exception e) {
					throw new Exception("password is not correct!");
				}
			}
			@SuppressWarnings("unchecked")
			List<FileHeader> fileHeaders = zFile.getFileHeaders();

			for (int i = 0; i < fileHeaders.size(); i++) {// 循环获取zip文件中每一个文件的名称
				FileHeader fh = fileHeaders.get(i);
				String fileName = new File(fh.getFileName()).getName().toLowerCase();

				if ((prefix.length() == 0 || fileName.startsWith(prefix)) && (suffix.length() == 0 || fileName.endsWith(suffix))) {
					// Filtering uses the lowercased base name, but the list receives the full
					// stored path with its case intact.
					nameList.add(fh.getFileName());
				}
			}

			return nameList;
		} catch (Exception e) {
			throw e;
		}
	}

}
