/*
 * Checks CmdUtil's process runners and the Windows file and UI helpers by calling the programs
 * found on PATH and asserting on the text they return.
 */
package wenc.common.util.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs with stubs/bin first on PATH, where the Windows programs have their stand-ins. */
public class WindowsUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The timeout turns a hang, such as a child process blocking on an undrained output pipe, into
	 * a test failure.
	 */
	@Test(timeout = 30000)
	public void commandsReturnOutputThenErrorLines() throws Exception {
		assertEquals("hi\n", CmdUtil.runCmd("echo hi", true));
		assertEquals("hi\n", CmdUtil.runCmdEx("echo hi", true));
		String both = CmdUtil.run(Arrays.asList("sh", "-c", "echo err >&2; echo out"));
		// run returns standard output first and standard error after it, without a trailing
		// newline at the very end.
		assertTrue(both, both.startsWith("out\n") && both.endsWith("\nerr"));
		assertEquals("err", CmdUtil.run(Arrays.asList("sh", "-c", "echo err >&2")));
		String both2 = "printf 'out1\\nout2\\n'; echo err1 >&2";
		assertEquals("out1\nout2\nerr1", CmdUtil.run(Arrays.asList("sh", "-c", both2)));
		assertEquals("out1\nout2\nerr1", CmdUtil.runCmdEx(both2, true));
		String full = "head -c 100000 /dev/zero >&2; echo out";
		// 100000 zero bytes on stderr plus "out\n" make 100004 characters, so both streams must be
		// read in full even while stderr fills its pipe.
		assertEquals(100004, CmdUtil.run(Arrays.asList("sh", "-c", full)).length());
		assertEquals(100004, CmdUtil.runCmdEx(full, true).length());
	}

	@Test
	public void windowsHelpersThroughTheirCommands() throws Exception {
		assertEquals(120, WindowsUIUtil.getLogPixels(false));
		File file = tmp.newFile("a.txt");
		String created = WindowsFileUtil.getCreateTime(file);
		long now = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
		// The creation time has minute precision, so either the current minute or the one before
		// is accepted in case the minute rolled over between creating the file and reading the
		// clock.
		assertTrue(created, created.equals(format.format(new Date(now))) || created.equals(format.format(new Date(now - 60000))));
		// A missing file gives an empty string rather than an exception.
		assertEquals("", WindowsFileUtil.getCreateTime(new File(tmp.getRoot(), "none")));
		// Success returns ""; a failing path returns text that contains that path, as the next
		// line checks.
		assertEquals("", WindowsFileUtil.openFileUseExplorer(tmp.getRoot().getPath()));
		assertTrue(WindowsFileUtil.openFileUseExplorer("none").contains("none"));
		assertEquals("", WindowsFileUtil.openFileUseDll(file.getPath()));
		assertTrue(WindowsFileUtil.openFileUseDll("none").contains("none"));
	}
}
