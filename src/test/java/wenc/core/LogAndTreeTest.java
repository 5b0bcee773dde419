/*
 * Tests the log factory and the MTreeNode tree. The console case swaps System.out for a buffer,
 * logs through each LogManager entry point and through the LogAdapter wrapper, then compares the
 * captured lines. The log4j case writes a properties file, points LogEnv at it and reads the
 * resulting log file. The tree case builds a small tree and checks parent links, level-ordered and
 * pre-order searches, and clear.
 */
package wenc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wenc.core.log.Log;
import wenc.core.log.LogAdapter;
import wenc.core.log.LogEnv;
import wenc.core.log.LogManager;
import wenc.core.log.impl.ConsoleLog;
import wenc.core.structs.MTreeNode;

public class LogAndTreeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void consoleLogPrintsEveryLevelWithItsParam() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush and UTF-8 make sure every line has reached the buffer before it is decoded
		// below.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			LogManager.getConsoleLog("db").logInfo("m");
			LogManager.getConsoleLog(LogAndTreeTest.class).logWarn("w");
			Log log = new LogAdapter(LogManager.getConsoleLog());
			log.logDebug("d");
			log.logError("e");
			log.logFatal("f");
			LogManager.getLog(ConsoleLog.class, "x").logInfo("r");
			LogManager.getLog(ConsoleLog.class.getName()).logInfo("n");
		} finally {
			// Restoring in finally keeps a failing logger from leaving System.out redirected for
			// later tests.
			System.setOut(old);
		}
		// Each line shows the level, then the logger name in brackets; loggers from
		// getConsoleLog() and getLog(className) carry no name. Carriage returns are stripped so
		// the check holds with either line separator.
		assertEquals("[INFO][db]m\n[WARN][wenc.core.LogAndTreeTest]w\n[DEBUG]d\n[ERROR]e\n[FATAL]f\n[INFO][x]r\n[INFO]n\n",
				out.toString("UTF-8").replace("\r", ""));
	}

	@Test
	public void log4jLogIsConfiguredFromTheFileNamedInLogEnv() throws Exception {
		File logFile = new File(tmp.getRoot(), "out.log");
		File config = tmp.newFile("log4j.properties");
		Files.write(config.toPath(), ("log4j.rootLogger=INFO, F\n"
				+ "log4j.appender.F=org.apache.log4j.FileAppender\n"
				+ "log4j.appender.F.File=" + logFile.getAbsolutePath() + "\n"
				+ "log4j.appender.F.layout=org.apache.log4j.PatternLayout\n"
				+ "log4j.appender.F.layout.ConversionPattern=%p %c %m%n\n").getBytes("UTF-8"));
		// Set before the first getLog4jLog call so the logger picks up this file.
		LogEnv.setProperty("LOG4JCONFIGPATH", config.getAbsolutePath());
		Log log = LogManager.getLog4jLog("named");
		log.logInfo("hello");
		// The root logger is at INFO, so this DEBUG message is not written.
		log.logDebug("hidden");
		LogManager.getLog4jLog(LogAndTreeTest.class).logError("bad", new RuntimeException("x"));
		String text = new String(Files.readAllBytes(logFile.toPath()), "UTF-8");
		// The pattern "%p %c %m%n" gives level, logger name and message, and the exception's stack
		// trace follows the ERROR line.
		assertTrue(text, text.startsWith("INFO named hello\nERROR wenc.core.LogAndTreeTest bad\njava.lang.RuntimeException: x"));
	}

	/**
	 * Each entry is the data followed by the level, e.g. "a12" for node a1 at level 2.
	 */
	private static List<String> data(List<MTreeNode<String>> nodes) {
		List<String> list = new ArrayList<String>();
		for (MTreeNode<String> node : nodes) {
			list.add(node.getData() + node.getLevel());
		}
		return list;
	}

	@Test
	public void treeLevelsAndSearches() {
		MTreeNode<String> root = new MTreeNode<String>("r");
		MTreeNode<String> a = new MTreeNode<String>("a");
		MTreeNode<String> b = new MTreeNode<String>("b");
		MTreeNode<String> a1 = new MTreeNode<String>("a1");
		MTreeNode<String> a1x = new MTreeNode<String>("x");
		a1.addSonNode(a1x);
		a.addSonNode(a1);
		root.addSonNode(a);
		root.addSonNode(b);
		b.addSonNode(new MTreeNode<String>("b1"));
		assertEquals(root, a1.getParentNode().getParentNode());
		// Starting from level 1, nodes come level by level: a and b, then a1 and b1, then x at
		// level 3.
		assertEquals("[a1, b1, a12, b12, x3]", data(root.getChildNodeByLevel(1)).toString());
		// The second argument caps the depth at level 2, which drops x.
		assertEquals("[a1, b1, a12, b12]", data(root.getChildNodeByLevel(1, 2)).toString());
		// NLR is pre-order: each node is followed by its own subtree before its next sibling,
		// still capped at level 2.
		assertEquals("[a1, a12, b1, b12]", data(root.getChildNodeByNLR(1, 2)).toString());
		// Starting at level 0 includes the root itself, at level 0.
		assertEquals("[r0, a1, a12, x3, b1, b12]", data(root.getChildNodeByNLR(0)).toString());
		// clear drops both the data and the child list.
		root.clear();
		assertEquals(null, root.getData());
		assertTrue(root.getSonNodeList().isEmpty());
	}
}
