/*
 * Exercises ZipUtil and FileUtil against real files under a JUnit temporary folder: each test
 * builds its inputs with the file helper, calls the utility, then checks contents, names or
 * existence on disk. The zip cases pair zipFiles with getComment, getZipFiles and both unzipFile
 * overloads, covering password, comment, root folder and name filters. The FileUtil cases cover
 * listing, copying, merging, suffixes, timestamps, deletion and collision-free naming. Every test
 * gets a fresh folder from the rule, so no files carry over between tests.
 */
package wenc.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipAndFileUtilTest {

	/**
	 * TemporaryFolder creates a fresh root before each test and deletes it afterwards, so relative
	 * paths such as "src/dir" never collide across tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Parent directories are created first, so callers can pass nested relative paths such as
	 * "src/dir/A.txt"; the text is written as UTF-8 and replaces any existing content.
	 */
	private File file(String path, String text) throws Exception {
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/**
	 * Sorting the bare names keeps the assertions independent of the order in which FileUtil walks
	 * the tree.
	 */
	private static List<String> names(List<File> files) {
		List<String> names = new ArrayList<String>();
		for (File f : files) {
			names.add(f.getName());
		}
		Collections.sort(names);
		return names;
	}

	@Test
	public void zipWithPasswordCommentAndRootFolderIsListedAndUnzippedByFilters() throws Exception {
		file("src/dir/A.txt", "a");
		file("src/dir/b.log", "b");
		File top = file("src/top.txt", "t");
		File zip = new File(tmp.getRoot(), "pack.zip");
		// A folder and a single file are zipped with password "pw", comment "note" and the last
		// flag true; the listings below show every entry placed under a "pack/" prefix named after
		// the zip, e.g. "pack/dir/A.txt".
		ZipUtil.zipFiles(new File[] { new File(tmp.getRoot(), "src/dir"), top }, zip, "pw", "note", true);
		assertEquals("note", ZipUtil.getComment(zip));
		List<String> all = ZipUtil.getZipFiles(zip, "pw", "UTF-8", null, null);
		assertTrue(all.toString(), all.contains("pack/dir/A.txt") && all.contains("pack/top.txt"));
		// Only A.txt survives the filters: "a" and ".TXT" are matched against the entry's file
		// name without regard to case, so b.log and top.txt are dropped.
		assertEquals(Arrays.asList("pack/dir/A.txt"), ZipUtil.getZipFiles(zip, "pw", "UTF-8", "a", ".TXT"));

		File out = new File(tmp.getRoot(), "out");
		// With the flag true, output goes under a folder named after the zip, so entries land at
		// out/pack/pack/...; the empty prefix and the ".txt" suffix leave b.log behind.
		ZipUtil.unzipFile(zip, out, "pw", "UTF-8", true, "", ".txt");
		assertEquals("a", read(new File(out, "pack/pack/dir/A.txt")));
		assertEquals("t", read(new File(out, "pack/pack/top.txt")));
		assertFalse(new File(out, "pack/pack/dir/b.log").exists());

		File out2 = new File(tmp.getRoot(), "out2");
		// The array overload extracts only the named entry, straight into out2 without the extra
		// zip-named folder, and returns true.
		assertTrue(ZipUtil.unzipFile(zip, out2, "pw", "UTF-8", false, new String[] { "pack/dir/b.log" }));
		assertEquals("b", read(new File(out2, "pack/dir/b.log")));
		assertFalse(new File(out2, "pack/top.txt").exists());
	}

	@Test
	public void plainZipAndBadInputs() throws Exception {
		File zip = new File(tmp.getRoot(), "plain.zip");
		// A null password and comment with a false flag give a plain archive whose entry unzips at
		// the top of the output folder.
		ZipUtil.zipFiles(new File[] { file("x.txt", "x") }, zip, null, null, false);
		File out = new File(tmp.getRoot(), "o");
		ZipUtil.unzipFile(zip, out, null, null, false, null, null);
		assertEquals("x", read(new File(out, "x.txt")));

		// Both a missing archive and a file that is not a zip must make unzipFile throw.
		for (File bad : new File[] { new File(tmp.getRoot(), "none.zip"), file("fake.zip", "nope") }) {
			try {
				ZipUtil.unzipFile(bad, out, null, null, false, null, null);
				fail(bad.getName());
			} catch (Exception e) {
				// expected
			}
		}
		try {
			ZipUtil.zipFiles(new File[] { new File(tmp.getRoot(), "missing") }, new File(tmp.getRoot(), "m.zip"), null, null, false);
			fail();
		} catch (Exception e) {
			// A failed zip must not leave a partial archive behind.
			assertFalse(new File(tmp.getRoot(), "m.zip").exists());
		}
	}

	@Test
	public void fileListingCopyingMergingAndDeleting() throws Exception {
		File dir = tmp.newFolder("d");
		File a = file("d/a.TXT", "aa");
		file("d/s/b", "bb");
		// getAllFile recurses into s but returns only files, getAllDir returns only directories,
		// and getAllFileAndDir returns both.
		assertEquals(Arrays.asList("a.TXT", "b"), names(FileUtil.getAllFile(dir)));
		assertEquals(Arrays.asList("s"), names(FileUtil.getAllDir(dir)));
		assertEquals(Arrays.asList("a.TXT", "b", "s"), names(FileUtil.getAllFileAndDir(dir)));

		File c1 = new File(tmp.getRoot(), "c1");
		FileUtil.copyFile(a, c1);
		// c2 starts out longer than a.TXT, so the NIO copy has to truncate it, or the merge below
		// would contain leftover text.
		File c2 = file("c2", "an older, longer file");
		FileUtil.copyFileNIO(a, c2);
		File merged = new File(tmp.getRoot(), "m");
		FileUtil.mergeFiles(merged, c1, c2, new File(dir, "s/b"));
		// mergeFiles concatenates in argument order: "aa" from c1, "aa" from c2 and "bb" from s/b.
		assertEquals("aaaabb", read(merged));
		try {
			// A missing source is rejected with IllegalArgumentException.
			FileUtil.copyFile(new File(tmp.getRoot(), "none"), c1);
			fail();
		} catch (IllegalArgumentException e) {
			// expected
		}

		// The suffix comes back lower-case and without the dot; a name without a dot gives "", and
		// a directory gives null.
		assertEquals("txt", FileUtil.getFileSuffix(a));
		assertEquals("", FileUtil.getFileSuffix(new File(dir, "s/b")));
		assertNull(FileUtil.getFileSuffix(dir));
		// getDestFile maps a file under the source root to the same relative path under the target
		// root: d/s/b becomes t/s/b.
		assertEquals(new File(tmp.getRoot(), "t/s/b"), FileUtil.getDestFile(new File(dir, "s/b"), dir, new File(tmp.getRoot(), "t")));
		a.setLastModified(new java.text.SimpleDateFormat("yyyyMMddHHmm").parse("202401021530").getTime());
		assertEquals("2024-01-02 15:30", FileUtil.getLastModifiedTime(a, "yyyy-MM-dd HH:mm"));

		// With false the folder stays and only its content is removed; with true the folder goes
		// too, and both calls are expected to return an empty list.
		assertTrue(FileUtil.deleteAllDirsAndFiles(dir, false).isEmpty());
		assertTrue(dir.exists() && dir.list().length == 0);
		assertTrue(FileUtil.deleteAllDirsAndFiles(dir, true).isEmpty());
		assertFalse(dir.exists());
	}

	@Test
	public void nonexistentNamesAndRegionNames() throws Exception {
		File root = tmp.getRoot();
		// A free name comes back unchanged; once it is taken a three-digit counter is appended, so
		// "n" becomes "n_001".
		assertEquals(new File(root, "n"), FileUtil.getNonexistentDir(root, "n"));
		tmp.newFolder("n");
		assertEquals(new File(root, "n_001"), FileUtil.getNonexistentDir(root, "n"));
		file("f.txt", "");
		file("f_001.txt", "");
		// For files the counter goes before the extension and skips numbers in use: f.txt and
		// f_001.txt exist, so f_002.txt is returned.
		assertEquals(new File(root, "f_002.txt"), FileUtil.getNonexistentFile(new File(root, "f.txt")));
		assertEquals(new File(root, "g.txt"), FileUtil.getNonexistentFile(root, "g", "txt"));

		for (String name : new String[] { "f1.txt", "f01.txt", "f05.txt", "f09.txt", "f10.txt", "f5.log" }) {
			file("r/" + name, "");
		}
		String dir = new File(root, "r").getAbsolutePath() + File.separator;
		// Zero-padded bounds "01-09" match only two-digit names, so f1 and f10 are excluded and
		// f5.log fails on its suffix.
		assertEquals(Arrays.asList("f01.txt", "f05.txt", "f09.txt"), names(FileUtil.getFilesByRegionName(dir + "f[01-09].txt")));
		// Unpadded bounds "1-9" compare by value, so f01, f05, f09 and f1 all match while f10
		// falls outside the range.
		assertEquals(Arrays.asList("f01.txt", "f05.txt", "f09.txt", "f1.txt"), names(FileUtil.getFilesByRegionName(dir + "f[1-9].txt")));
		// A name without brackets matches only that exact file.
		assertEquals(Arrays.asList("f10.txt"), names(FileUtil.getFilesByRegionName(dir + "f10.txt")));
		// 没有文件夹的名称在工作目录(项目目录)中查找
		assertEquals(Arrays.asList("pom.xml"), names(FileUtil.getFilesByRegionName("pom.xml")));
	}
}
