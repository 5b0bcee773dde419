/*
 * Exercises file tools for copying, moving, filtered copying, encoding conversion, unzipping and
 * unpacking through an external command. The trees they work on are built in a JUnit temporary
 * folder, and helpers resolve every path under it, write UTF-8 text and build zips through
 * ZipUtil. Each test runs a tool, then checks runTool's boolean, the files left in source and
 * target, and the tool's failed-info list. The tests expect runTool to return false when any entry
 * fails, with the failures recorded instead of thrown.
 */
package wenc.app.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wenc.app.tool.filetool.MEncodeTransformTool;
import wenc.app.tool.filetool.MFileCopyTool;
import wenc.app.tool.filetool.MGivenCopyTool;
import wenc.app.tool.filetool.MGivenNotCopyTool;
import wenc.app.tool.filetool.MUnrarTool;
import wenc.app.tool.filetool.MUnzipTool;
import wenc.common.util.ZipUtil;
import wenc.core.log.LogAdapter;
import wenc.core.log.impl.ConsoleLog;

public class FileToolTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates the parent directories first, so callers can pass nested paths such as src/d/b.txt.
	 */
	private File file(String path, String text) throws Exception {
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	/**
	 * Zips a single source file; a null password produces the plain zips the tests use.
	 */
	private File zip(String path, File src, String password) throws Exception {
		File zip = new File(tmp.getRoot(), path);
		zip.getParentFile().mkdirs();
		ZipUtil.zipFiles(new File[] { src }, zip, password, null, false);
		return zip;
	}

	private String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(tmp.getRoot(), path).toPath()), "UTF-8");
	}

	private boolean exists(String path) {
		return new File(tmp.getRoot(), path).exists();
	}

	/**
	 * Absolute paths are passed to the tools and are also matched inside failure messages.
	 */
	private String path(String path) {
		return new File(tmp.getRoot(), path).getAbsolutePath();
	}

	@Test
	public void copyToolCopiesTheTreeAndRecordsAnExistingTargetAsFailure() throws Exception {
		file("src/a.txt", "a");
		file("src/d/b.txt", "b");
		// A target that already exists with other content is what the copy must not overwrite.
		file("dest/d/b.txt", "old");
		final List<Object> logged = new ArrayList<Object>();
		// Overrides logError to capture what the tool logs, so the log can be compared with
		// getFailedInfoList.
		LogAdapter log = new LogAdapter(new ConsoleLog()) {
			public void logError(Object obj) {
				logged.add(obj);
			}
		};
		// In these tests, a false second argument lets the tool continue past a failure, and a
		// false last argument copies instead of moving.
		MFileCopyTool tool = new MFileCopyTool(log, false, path("src"), path("dest"), false);
		assertFalse(tool.runTool());
		assertEquals("a", read("dest/a.txt"));
		// The existing file keeps "old", and the single failure entry names its target path.
		assertEquals("old", read("dest/d/b.txt"));
		assertTrue(exists("src/a.txt"));
		assertEquals(1, tool.getFailedInfoList().size());
		assertTrue(tool.getFailedInfoList().get(0).contains(path("dest/d/b.txt")));
		assertEquals(tool.getFailedInfoList(), logged);
	}

	@Test
	public void moveRemovesSourcesAndBreakStopsAfterTheFirstFailure() throws Exception {
		file("src/a.txt", "a");
		file("src/d/b.txt", "b");
		// A null log is accepted. With the last argument true, the sources are removed after
		// copying.
		new MFileCopyTool(null, false, path("src"), path("dest"), true).run();
		assertEquals("b", read("dest/d/b.txt"));
		assertFalse(exists("src/a.txt") || exists("src/d/b.txt"));

		// Five conflicting files: with the second argument true the tool stops at the first
		// conflict, so it records one failure instead of five.
		for (int i = 0; i < 5; i++) {
			file("src2/f" + i + ".txt", "x");
			file("dest2/f" + i + ".txt", "old");
		}
		MFileCopyTool tool = new MFileCopyTool(null, true, path("src2"), path("dest2"), false);
		assertFalse(tool.runTool());
		assertEquals(1, tool.getFailedInfoList().size());
	}

	@Test
	public void givenCopyToolTakesOnlyMatchingPrefixesAndSuffixPerPair() throws Exception {
		file("s1/Abc.txt", "1");
		file("s1/bcd.TXT", "2");
		file("s1/cde.txt", "3");
		file("s1/abc.log", "4");
		file("s2/x.log", "5");
		file("s2/noext", "6");
		// The arrays pair by index: s1 goes to d1 with prefixes "a:B" and suffix .txt, and s2 goes
		// to d2 with no prefix filter and suffix .log. Matching ignores case, so Abc.txt and
		// bcd.TXT pass, cde.txt fails the prefix and abc.log fails the suffix. noext has no suffix
		// and is skipped.
		MGivenCopyTool tool = new MGivenCopyTool(null, false, new String[] { path("s1"), path("s2") },
				new String[] { path("d1"), path("d2") }, new String[] { "a:B", "" }, new String[] { ".txt", ".log" },
				false);
		assertTrue(tool.runTool());
		assertTrue(exists("d1/Abc.txt") && exists("d1/bcd.TXT") && exists("d2/x.log"));
		assertFalse(exists("d1/cde.txt") || exists("d1/abc.log") || exists("d2/noext"));
	}

	@Test
	public void givenNotCopyToolSkipsListedSuffixesOnly() throws Exception {
		file("s/a.XML", "1");
		file("s/b.txt", "2");
		file("s/noext", "3");
		// The excluded suffix .xml matches a.XML regardless of case, and a file with no extension
		// is still copied.
		assertTrue(new MGivenNotCopyTool(null, false, path("s"), path("d"), new String[] { ".xml" }, false).runTool());
		assertFalse(exists("d/a.XML"));
		assertTrue(exists("d/b.txt") && exists("d/noext"));
	}

	@Test
	public void encodeToolRewritesGbkAsUtf8AndDropsTheByteOrderMark() throws Exception {
		File gbk = new File(tmp.getRoot(), "s/sub/g.txt");
		gbk.getParentFile().mkdirs();
		// Written as GBK bytes and expected back as UTF-8 text, under the same sub-directory in d.
		Files.write(gbk.toPath(), "中文\n第二行\n".getBytes("GBK"));
		file("s/bom.txt", "\uFEFF头");
		assertTrue(new MEncodeTransformTool(null, false, path("s"), path("d"), "GBK", "UTF-8").runTool());
		assertEquals("中文\n第二行\n", read("d/sub/g.txt"));
		// The leading byte-order mark is removed, and a line break is added after the last line.
		assertEquals("头\n", read("d/bom.txt"));
	}

	/**
	 * Each unzip tool scans z for .zip files and extracts into out; the delete flag decides
	 * whether a source archive is removed afterwards.
	 */
	private MUnzipTool unzipTool(boolean delete, MUnzipTool.PasswordProvider provider) {
		return new MUnzipTool(null, false, path("z"), path("out"), new String[] { ".zip" }, provider, "UTF-8",
				delete);
	}

	@Test
	public void unzipToolExtractsEncryptedZipsWithTheProvidersPassword() throws Exception {
		zip("z/d/a.zip", file("in/内容.txt", "secret"), "pw");
		MUnzipTool tool = unzipTool(true, f -> "pw");
		assertTrue(tool.runTool());
		// Each archive extracts into a folder named after it with _解密 appended, keeping its
		// relative directory d.
		assertEquals("secret", read("out/d/a.zip_解密/内容.txt"));
		assertFalse(exists("z/d/a.zip"));
		zip("z/p.zip", file("in/p.txt", "plain"), null);
		// A plain zip still extracts when the password provider is null.
		assertTrue(unzipTool(false, null).runTool());
		assertEquals("plain", read("out/p.zip_解密/p.txt"));
	}

	@Test
	public void unzipToolRecordsEachKindOfFailure() throws Exception {
		// Four archives that fail in different ways: a zip with another password, a plain zip, a
		// text file named .zip, and an encrypted zip whose entry name climbs two directories up.
		zip("z/wrong.zip", file("in/x.txt", "x"), "other");
		zip("z/plain.zip", file("in/y.txt", "y"), null);
		file("z/fake.zip", "not a zip");
		ZipFile evil = new ZipFile(new File(tmp.getRoot(), "z/evil.zip"));
		ZipParameters p = new ZipParameters();
		p.setEncryptFiles(true);
		p.setEncryptionMethod(0);
		p.setPassword("pw");
		p.setFileNameInZip("../../escaped.txt");
		p.setSourceExternalStream(true);
		evil.addStream(new ByteArrayInputStream("e".getBytes()), p);
		MUnzipTool tool = unzipTool(false, f -> f.getName().equals("wrong.zip") ? "pw" : "pw");
		assertFalse(tool.runTool());
		// The failure list serves as the assertion message, so a wrong count shows what was
		// recorded.
		assertEquals(tool.getFailedInfoList().toString(), 8, tool.getFailedInfoList().size());
		// The climbing entry must not be written above out or into the temporary root.
		assertFalse(exists("escaped.txt") || exists("out/escaped.txt"));
		assertTrue(exists("z/wrong.zip"));

		// A provider that throws is recorded as a 密码失败 entry instead of propagating.
		MUnzipTool throwing = unzipTool(false, f -> {
			throw new Exception("no password");
		});
		assertFalse(throwing.runTool());
		assertTrue(throwing.getFailedInfoList().get(0).contains("密码失败"));
	}

	/**
	 * Runs the stub command under stubs/bin/winrar with arguments x and -y on .zip, .rar and .001
	 * files.
	 */
	private MUnrarTool unrarTool(boolean delete) {
		return new MUnrarTool(null, false, path("r"), path("out"), new File("stubs/bin/winrar").getAbsolutePath(),
				new String[] { "x", "-y" }, new String[] { ".zip", ".rar", ".001" }, delete);
	}

	@Test
	public void unrarToolExtractsNestedArchivesVolumesAndMergedPieces() throws Exception {
		// A zip nested in a zip, plus a .z01 companion: extraction recurses into the inner zip,
		// and the companion is removed together with the outer archive.
		zip("r/outer.zip", zip("tmp/inner.zip", file("in/deep.txt", "deep"), null), null);
		file("r/outer.z01", "companion");
		// 多组分卷：每组都从第一卷解压，与目录的列出顺序无关
		String[] sets = { "x", "a", "b", "c", "d", "e" };
		for (String set : sets) {
			zip("r/v/" + set + ".part1.rar", file("in/v.txt", "v"), null);
			file("r/v/" + set + ".part2.rar", "volume 2");
		}
		// The bytes of one part1 archive are split after byte 10 into .001 and .002 pieces. The
		// tool is expected to join them into p.7z_合并.7z before extracting.
		byte[] zip7 = Files.readAllBytes(new File(tmp.getRoot(), "r/v/x.part1.rar").toPath());
		new File(tmp.getRoot(), "r/m").mkdirs();
		Files.write(new File(tmp.getRoot(), "r/m/p.7z.001").toPath(), Arrays.copyOfRange(zip7, 0, 10));
		Files.write(new File(tmp.getRoot(), "r/m/p.7z.002").toPath(), Arrays.copyOfRange(zip7, 10, zip7.length));

		MUnrarTool tool = unrarTool(true);
		assertTrue(tool.getFailedInfoList().toString(), tool.runTool());
		assertEquals("deep", read("out/outer.zip_解压/inner.zip_解压/deep.txt"));
		assertFalse(exists("r/outer.zip") || exists("r/outer.z01"));
		for (String set : sets) {
			assertEquals("v", read("out/v/" + set + ".part1.rar_解压/v.txt"));
			// With delete on, the later volumes are removed together with the first once a set is
			// extracted.
			assertFalse(exists("r/v/" + set + ".part2.rar"));
		}
		assertEquals("v", read("out/m/p.7z_合并.7z_解压/v.txt"));
		assertFalse(exists("r/m/p.7z.001") || exists("r/m/p.7z.002"));
	}

	@Test
	public void unrarToolRecordsAnArchiveItCannotReadAndACommandThatCannotRun() throws Exception {
		// bad.rar cannot be read and fails. The k volume set beside it still extracts, and with
		// delete off both of its volumes stay.
		file("r/bad.rar", "not an archive");
		zip("r/k.part1.rar", file("in/k.txt", "k"), null);
		file("r/k.part2.rar", "volume 2");
		MUnrarTool tool = unrarTool(false);
		assertFalse(tool.runTool());
		assertTrue(tool.getFailedInfoList().get(0).contains("解压失败"));
		assertTrue(exists("r/k.part1.rar") && exists("r/k.part2.rar") && exists("out/k.part1.rar_解压/k.txt"));
		assertFalse(exists("out/bad.rar_解压"));

		// A command path that does not exist fails on the first archive. The failure text holds
		// the command line, with $$ between command, arguments and archive path.
		MUnrarTool missing = new MUnrarTool(null, false, path("r"), path("out"), path("no/winrar"),
				new String[] { "x" }, new String[] { ".rar" }, false);
		assertFalse(missing.runTool());
		assertTrue(missing.getFailedInfoList().get(0),
				missing.getFailedInfoList().get(0).contains(path("no/winrar") + "$$x$$" + path("r/bad.rar")));
	}
}
