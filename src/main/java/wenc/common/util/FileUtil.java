/*
 * File system helpers on java.io and NIO: recursive listing and deletion, copying and
 * concatenation, suffix and timestamp lookup, free-name generation, and listing by a range
 * pattern. The three public listing methods share one recursive walker driven by a tri-state flag.
 * The public delete wraps a recursive pass with one retry of what failed. Copy and merge close
 * what they opened in finally blocks, ignoring close errors and rethrowing read or write failures.
 * The free-name methods probe candidate names in order and return the first that does not exist
 * yet.
 */
package wenc.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FileUtil {

	/**
	 * 获取dir所指定的路径下除了路径外的所有文件
	 */
    public static List<File> getAllFile(File dir){
        // Files at any depth are returned; directories are walked but left out.
        return getAllJavaFile(dir,true);
    }
    
    
    /**
     * 获取dir所指定的路径下除了文件外的所有目录
     */
    public static List<File> getAllDir(File dir){
        return getAllJavaFile(dir,false);
    }
    
    
    /**
     * 获取dir所指定的路径下所有的文件和目录
     */
    public static List<File> getAllFileAndDir(File dir){
        return getAllJavaFile(dir,null);
    }

    
    /**
     * 递归遍历目录下的文件和目录
     * @param dir
     * @param flag 为true时收集文件;为false时收集目录;为null时两者都收集
     * @return　返回收集到的list集合
     */
    private static List<File> getAllJavaFile(File dir,Boolean flag){
        // Walks depth-first: a directory comes before its contents, and entries follow listFiles
        // order, which is unsorted. A missing path, a plain file or an unreadable directory yields
        // an empty list.
        List<File> list=new ArrayList<File>();
        if(dir.exists() && dir.isDirectory()){
            File[] children=dir.listFiles();
            if(children!=null){
                for(File f:children){
                	// A null flag collects both kinds, true collects only files, and false
                	// collects only directories.
                	if(f.isFile() && (flag == null || flag)){
                		list.add(f);
                    }
                    if(f.isDirectory()){
                    	if(flag == null || !flag){
                    		list.add(f);
                    	}
                    	List<File> tmp=getAllJavaFile(f,flag);
                        list.addAll(tmp);
                    }
                }
            }
        }
        return list;
    }
	

	
	/**
	 * 删除指定文件夹所有的文件和子文件
	 * @param dir
	 * @param deleteSelf 真时删除它自己，否则只删除它的内容
	 * @return 没被删除的文件或目录
	 */
	public static List<File> deleteAllDirsAndFiles(File dir, boolean deleteSelf){
		// The first pass deletes bottom-up. Each item that failed is tried once more, and only
		// items still present after that retry are returned.
		List<File> failedFiles = deleteAllDirsAndFiles0(dir, deleteSelf);
		if(failedFiles.size() == 0) {
			return new ArrayList<File>();
		}else {
			List<File> result = new ArrayList<File>();
			for(File f : failedFiles) {
				// Items already gone by the retry count as deleted.
				if(f.exists()) {
					if(!f.delete()) {
						result.add(f);
					}
				}
			}
			return result;
		}
	}
	
	
	/**
	 * 删除指定文件夹所有的文件和子文件
	 * @param dir
	 * @param deleteSelf 真时删除它自己，否则只删除它的内容
	 * @return 没被删除的文件或目录
	 */
	private static List<File> deleteAllDirsAndFiles0(File dir, boolean deleteSelf){
		List<File> failedFiles=new ArrayList<File>(); //失败文件列表
		
		// If dir is missing or is a plain file, nothing is deleted and the list is empty, even
		// with deleteSelf true.
		if(dir.exists() && dir.isDirectory()){
			File[] children = dir.listFiles();
			if(children!=null){
				for(File f:children){
					if(f.isFile()){
						boolean r = f.delete();
						if(!r) {
							failedFiles.add(f);
						}
					}
					if(f.isDirectory()){
						// Subdirectories are always removed themselves; deleteSelf applies only to
						// the top directory.
						List<File> tmp = deleteAllDirsAndFiles0(f, true); //递归
						failedFiles.addAll(tmp);
					}
				}
			}
			// This runs after the children, since File.delete fails on a non-empty directory. A
			// child failure therefore lists both the child and this directory.
			if(deleteSelf) {
				boolean r = dir.delete();
				if(!r) {
					failedFiles.add(dir);
				}
			}
		}
		return failedFiles;
	}
	
	

	/**
	 * IO字节文件拷贝
	 * @param srcFile 源文件
	 * @param destFile 目标文件
	 */
	public static void copyFile(File srcFile, File destFile) throws Exception{
		InputStream  is = null;
		OutputStream os = null;
		try {
			// Checked first so that no destination is created or truncated when the source is
			// missing.
			if(!srcFile.exists() || !srcFile.isFile() ) {
				throw new IllegalArgumentException("source file is not exist!");
			}
			
			is = new FileInputStream(srcFile);
			// FileOutputStream truncates an existing destination, and a missing parent directory
			// makes it throw.
			os = new FileOutputStream(destFile);
			
			int count = 0;
			// Copies in 64 KB chunks until read returns -1, flushing after every write.
			byte[] buffer = new byte[1024*64];
			while ((count = is.read(buffer)) != -1) {  
			    os.write(buffer, 0, count);  
			    os.flush();
			}
		}catch(Exception e) {
			throw e;
		}finally {
			try {if ( os!=null){ os.close();}} catch(Exception e){}
			try {if ( is!=null){ is.close();}} catch(Exception e){}
		}
	}
	

	
	/**
	 * NIO RandomAccessFile对象文件拷贝
	 * @param srcFile 源文件
	 * @param destFile 目标文件
	 */
	public static void copyFileNIO(File srcFile, File destFile) throws Exception{
		RandomAccessFile  inFile = null;
		RandomAccessFile  outFile = null;
		try {
			if(!srcFile.exists() || !srcFile.isFile() ) {
				throw new IllegalArgumentException("source file is not exist!");
			}
			
			inFile = new RandomAccessFile(srcFile, "r");
			outFile = new RandomAccessFile(destFile, "rw"); 
			
			FileChannel inChannel = inFile.getChannel(); 
			FileChannel outChannel = outFile.getChannel();
			long pos = 0; 
			long toCopy = inFile.length(); // 文件大小 
			// Setting the length first trims a longer existing target to the source size, so a 10
			// KB target copied from a 4 KB source ends at 4 KB.
			outFile.setLength(toCopy); // 目标文件较大时截去多余部分
			while (toCopy > 0) {
				// transferTo may move fewer bytes than asked, so the loop advances pos and shrinks
				// toCopy until all bytes are copied.
				long bytes = inChannel.transferTo(pos, toCopy, outChannel); 
				pos += bytes; 
				toCopy -= bytes; // 减少已拷贝部分 
			}
		}catch(Exception e) {
			throw e;
		}finally {
			try {if ( outFile!=null){ outFile.close();}} catch(Exception e){}
			try {if (  inFile!=null){  inFile.close();}} catch(Exception e){}
		}
		
	}
	

	/**
	 * 文件合并
	 * @param destFile 目标文件
	 * @param srcFiles 要合并的所有文件
	 * @throws Exception
	 */
	public static void mergeFiles( File destFile, File ... srcFiles ) throws Exception{
		OutputStream        os            = null;
		try {
			 // The destination is truncated once, then each source is appended in argument order
			 // through one shared buffer.
			 os = new FileOutputStream( destFile );
			byte[]              buffer        = new byte[ 1024*64 ]; // 64KB
			int count = 0;
			for( File srcFile : srcFiles ){
				InputStream         is            = null;					
				try {
					is = new FileInputStream( srcFile  );
					
					while ( (count = is.read(buffer)) != -1) {  
					    os.write(buffer, 0, count);  
					    os.flush();
					}
				}catch( Exception e ){
					// A failure on any source stops the merge, and bytes already written stay in
					// the destination.
					throw e;
				}finally{
					try { if ( is!=null ){ is.close(); }} catch( Exception e ){}
				}

			}
		}catch( Exception e ){
			throw e;
		}finally{
			try { if ( os!=null ){ os.close(); }} catch( Exception e ){}
		}

	}
	


	/**
	 * 获取文件最后修改时间
	 */
	public static String getLastModifiedTime( File file, String format){
		SimpleDateFormat    sdf           = new SimpleDateFormat( format );
		Calendar            cal           = Calendar.getInstance();
		// lastModified returns 0 for a missing file, which formats as the epoch in the local time
		// zone.
		cal.setTimeInMillis( file.lastModified() );
		return sdf.format( cal.getTime() );
	}
	
	

	
	/**
	 * 获取文件后缀名:小写
	 */
	public static String getFileSuffix( File file ){
		// Returns null for a directory, and "" when the trimmed name has no dot. Otherwise it
		// returns the text after the last dot in lowercase: "A.Tar.GZ" gives "gz" and "name."
		// gives "".
		if ( file.isDirectory() ){
			return null;
		}else{
			String filename = file.getName();
			filename = filename.trim();
			int lastIndexOf = filename.lastIndexOf(".");
			if ( lastIndexOf<0 ){
				return "";
			}else{
				return filename.substring( lastIndexOf+1 ).toLowerCase();
			}

		}
	}
	
	
	/**
	 * 将srcFile转换为：一个新的dir的目标文件
	 * @param srcFile 源文件
	 * @param srcDir 源目录
	 * @param destDir 目标目录
	 * @return 目标文件
	 */
	public static File getDestFile( File srcFile, File srcDir, File destDir ){
		// Assumes srcFile lies under srcDir. With srcDir /a, srcFile /a/b/c.txt and destDir /x, it
		// strips /a and gives /x/b/c.txt.
		return new File( destDir, srcFile.getAbsolutePath().substring( srcDir.getAbsolutePath().length() ) );
	}
	
	
	/**
	 * 获取parentDir目录下不存在的文件夹：文件夹名dirName
	 * @return 文件夹：若不存在，为parentDir/dirName；若存在，为parentDir/dirName_001~999；若都存在，为null
	 */
	public static File getNonexistentDir(File parentDir, String dirName) {
		if(!new File(parentDir,dirName).exists()){
			return new File(parentDir,dirName);
        }else{
        	// Counting 1001..1999 and dropping the first digit gives zero-padded tags 001..999,
        	// tried in order as name_001, name_002 and so on. Null means all 999 are taken.
        	for(int i=1001; i<=1999; ++i){
        		String tmpDirName = dirName + "_" + (i+"").substring(1);
        		if(!new File(parentDir,tmpDirName).exists()){
        			return new File(parentDir,tmpDirName);
        		}
        	}
    	}
		return null;
	}
	
	
	/**
	 * 获取parentDir目录下不存在的文件：文件名fileName + suffix
	 * @param suffix 后缀，可带"."与不带，两者都可
	 * @return 文件：若不存在，为parentDir/fileName + suffix；若存在，为parentDir/fileName_001~999 + suffix；若都存在，为null
	 */
	public static File getNonexistentFile(File parentDir, String fileName, String suffix) {
		// A suffix without a leading dot gets one, so "txt" and ".txt" both give report.txt; an
		// empty suffix stays empty.
		if(suffix.length() > 0 && suffix.charAt(0) != '.') {
			suffix = "." + suffix;
		}
		if(!new File(parentDir,fileName + suffix).exists()){
			return new File(parentDir,fileName + suffix);
        }else{
        	for(int i=1001; i<=1999; ++i){
        		// The counter goes before the suffix, as in report_001.txt.
        		String tmpFileName = fileName + "_" + (i+"").substring(1);
        		if(!new File(parentDir,tmpFileName + suffix).exists()){
        			return new File(parentDir,tmpFileName + suffix);
        		}
        	}
    	}
		return null;
	}
	
	
	/**
	 * 获取不存在的文件
	 * @return 若file不存在，返回file; 若存在返回xxx_001-999.xx格式
	 */
	public static File getNonexistentFile(File file) {
		// With no parent path this is null, and new File(null, name) then resolves the name like a
		// relative path.
		File parentDir = file.getParentFile();
		String filename = file.getName();
		int index = filename.lastIndexOf(".");
		// Splits at the last dot, so "a.tar.gz" becomes "a.tar" plus ".gz" and the counter gives
		// a.tar_001.gz. A name without a dot has an empty suffix.
		String fileNameNoSuffix = index < 0? filename : filename.substring(0, index);
		String suffix = index < 0? "" : filename.substring(index);
		return getNonexistentFile(parentDir, fileNameNoSuffix, suffix);
	}
	
	
	
	/**
	 * 仅支持 [aaa-bbb]表示在aaa与bbb之间的文件，不支持正则表达式
	 * 获取符合region名称的文件
	 * @param regionName 例如：/usr/local/file[1-9].txt; /usr/local/file[01-09].txt; /usr/local/file[101-299].txt
	 */
	public static List<File> getFilesByRegionName(String regionName){
		List<File> fileList = new ArrayList<File>();
		File virtualFile = new File(regionName);
		String virtualName = virtualFile.getName();
		
		//没有文件夹时在工作目录中查找
		File dir = virtualFile.getParentFile() == null ? new File(System.getProperty("user.dir")) : virtualFile.getParentFile();
		File[] files = dir.listFiles();
		// A missing, unreadable or empty directory yields an empty list.
		if(files == null || files.length <= 0) {
			return fileList;
		}
		for(File f : files) {
			// Every entry, file or directory, whose name StringUtil.matches accepts against the
			// pattern is kept.
			if(StringUtil.matches(f.getName(), virtualName)) {
				fileList.add(f);
			}
		}
		return fileList;
	}
	
	
}
