/*
 * Writes each message to standard output as a level tag, an optional bracketed prefix and the
 * message text. It reports every level as enabled and itself as defined, so callers' level checks
 * never suppress output. The prefix is fixed at construction. The two-argument variants also call
 * Throwable.printStackTrace, which writes to standard error, so the message line and its trace go
 * to different streams.
 */
package wenc.core.log.impl;

import wenc.core.log.Log;

public class ConsoleLog implements Log {

	/**
	 * 配置对象描述信息
	 */
	private final String show;

	/**
	 * constructor
	 */
	public ConsoleLog() {
		// With an empty prefix, lines read like [DEBUG]message, with nothing between the tag and
		// the text.
		this.show = "";
	}

	/**
	 * constructor
	 * @param param 配置描述对象
	 */
	public ConsoleLog(String param) {
		// Example: param "db" yields the prefix [db], so logInfo("up") prints [INFO][db]up. A null
		// param is appended as the text null, giving [null].
		this.show = new StringBuilder("[").append(param).append("]").toString();
	}

	/**
	 * constructor
	 * @param param 配置对象
	 */
	public ConsoleLog(Class<?> param) {
		// Uses the canonical name, so java.util.List yields [java.util.List]. A null class throws
		// NullPointerException. For anonymous or local classes getCanonicalName returns null,
		// which is appended as [null].
		this.show = new StringBuilder("[").append(param.getCanonicalName())
				.append("]").toString();
	}

	@Override
	public boolean isUndefined() {
		return false;
	}

	@Override
	public boolean isDebugEnabled() {
		return true;
	}

	@Override
	public boolean isInfoEnabled() {
		return true;
	}

	@Override
	public boolean isWarnEnabled() {
		return true;
	}

	@Override
	public boolean isErrorEnabled() {
		return true;
	}

	@Override
	public boolean isFatalEnabled() {
		return true;
	}

	@Override
	public void logDebug(Object obj) {
		System.out.println(new StringBuilder("[DEBUG]").append(this.show)
				.append(obj).toString());
	}

	@Override
	public void logDebug(Object obj, Throwable t) {
		System.out.println(new StringBuilder("[DEBUG]").append(this.show)
				.append(obj).toString());
		// A null t throws NullPointerException here, after the message line has already been
		// printed. The same holds for each two-argument method below.
		t.printStackTrace();
	}

	@Override
	public void logInfo(Object obj) {
		System
				.out.println(new StringBuilder("[INFO]").append(this.show).append(
						obj).toString());
	}

	@Override
	public void logInfo(Object obj, Throwable t) {
		System
				.out.println(new StringBuilder("[INFO]").append(this.show).append(
						obj).toString());
		t.printStackTrace();
	}

	@Override
	public void logWarn(Object obj) {
		System
				.out.println(new StringBuilder("[WARN]").append(this.show).append(
						obj).toString());
	}

	@Override
	public void logWarn(Object obj, Throwable t) {
		System
				.out.println(new StringBuilder("[WARN]").append(this.show).append(
						obj).toString());
		t.printStackTrace();
	}

	@Override
	public void logError(Object obj) {
		System.out.println(new StringBuilder("[ERROR]").append(this.show)
				.append(obj).toString());
	}

	@Override
	public void logError(Object obj, Throwable t) {
		System.out.println(new StringBuilder("[ERROR]").append(this.show)
				.append(obj).toString());
		t.printStackTrace();
	}

	@Override
	public void logFatal(Object obj) {
		System.out.println(new StringBuilder("[FATAL]").append(this.show)
				.append(obj).toString());
	}

	@Override
	public void logFatal(Object obj, Throwable t) {
		System.out.println(new StringBuilder("[FATAL]").append(this.show)
				.append(obj).toString());
		t.printStackTrace();
	}

}
