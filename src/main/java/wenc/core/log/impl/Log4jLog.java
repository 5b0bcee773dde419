/*
 * Adapts a log4j Logger to the Log interface. A one-time class initialisation step loads a
 * properties configuration file named by the log4jConfigPath entry in LogEnv, so that entry must
 * be set before this class is first loaded, and later changes have no effect. Debug and info calls
 * consult the logger's own level checks. Warn, error and fatal always forward to the logger, whose
 * threshold still decides what is written.
 */
package wenc.core.log.impl;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import wenc.core.log.Log;
import wenc.core.log.LogEnv;

public class Log4jLog implements Log {

	private Logger logger = null;

	static {
		// LogEnv lowercases keys on both set and get, so the case used for log4jConfigPath does
		// not matter.
		String configPath = LogEnv.getProperty("log4jConfigPath");

		// A missing setting or a missing file only prints a line to standard error. Loading
		// continues and loggers are still created.
		if (configPath == null) {
			System.err
					.println("[ERROR]Log4j config setting[log4jConfigPath] not found!");
		} else if (new File(configPath).exists()) {
			PropertyConfigurator.configure(configPath);
		} else {
			System.err.println(new StringBuilder("[ERROR]Log4j config file[")
					.append(configPath).append("] not found!").toString());
		}
	}

	public Log4jLog() {
		// The default logger is named after this adapter class.
		this(Log4jLog.class);
	}

	public Log4jLog(String name) {
		this.logger = Logger.getLogger(name);
	}

	public Log4jLog(Class<?> clazz) {
		this.logger = Logger.getLogger(clazz);
	}

	@Override
	public boolean isUndefined() {
		// Logger.getLevel returns only a level assigned directly to this logger, not an inherited
		// one. A logger configured solely through the root or a parent logger therefore reports
		// undefined here.
		if (this.logger.getLevel() == null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isDebugEnabled() {
		return this.logger.isDebugEnabled();
	}

	@Override
	public boolean isInfoEnabled() {
		return this.logger.isInfoEnabled();
	}

	@Override
	public boolean isWarnEnabled() {
		// This is fixed to true, so warn, error and fatal calls always reach the logger and
		// filtering is left to log4j.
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
		if (isDebugEnabled()) {
			this.logger.debug(obj);
		}
	}

	@Override
	public void logDebug(Object obj, Throwable t) {
		if (isDebugEnabled()) {
			this.logger.debug(obj, t);
		}
	}

	@Override
	public void logInfo(Object obj) {
		if (isInfoEnabled()) {
			this.logger.info(obj);
		}
	}

	@Override
	public void logInfo(Object obj, Throwable t) {
		if (isInfoEnabled()) {
			this.logger.info(obj, t);
		}
	}

	@Override
	public void logWarn(Object obj) {
		if (isWarnEnabled()) {
			this.logger.warn(obj);
		}
	}

	@Override
	public void logWarn(Object obj, Throwable t) {
		if (isWarnEnabled()) {
			this.logger.warn(obj, t);
		}
	}

	@Override
	public void logError(Object obj) {
		if (isErrorEnabled()) {
			this.logger.error(obj);
		}
	}

	@Override
	public void logError(Object obj, Throwable t) {
		if (isErrorEnabled()) {
			this.logger.error(obj, t);
		}
	}

	@Override
	public void logFatal(Object obj) {
		if (isFatalEnabled()) {
			this.logger.fatal(obj);
		}
	}

	@Override
	public void logFatal(Object obj, Throwable t) {
		if (isFatalEnabled()) {
			this.logger.fatal(obj, t);
		}
	}

}
