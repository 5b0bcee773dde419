/*
 * Implements Log by passing every level query and logging call, unchanged, to a wrapped Log
 * instance. Callers keep a reference to the adapter while the instance behind it can be swapped.
 * The wrapped instance is the only state, and no method adds formatting or level checks of its
 * own.
 */
package wenc.core.log;

/**
 * Log alias<br>
 * 可用于代理已经创建完成的log实例,一般用于切换log模式<br>
 *
 */
public class LogAdapter implements Log {

	/**
	 * Receives every delegated call. Because the field is protected, a subclass can reassign it to
	 * redirect all later calls without callers changing their references.
	 */
	protected Log log;

	/**
	 * The argument is not checked, so a null log makes each later method throw
	 * NullPointerException.
	 */
	public LogAdapter(Log log) {
		this.log = log;
	}

	@Override
	public boolean isUndefined() {
		return this.log.isUndefined();
	}

	@Override
	public boolean isDebugEnabled() {
		return this.log.isDebugEnabled();
	}

	@Override
	public boolean isInfoEnabled() {
		return this.log.isInfoEnabled();
	}

	@Override
	public boolean isWarnEnabled() {
		return this.log.isWarnEnabled();
	}

	@Override
	public boolean isErrorEnabled() {
		return this.log.isErrorEnabled();
	}

	@Override
	public boolean isFatalEnabled() {
		return this.log.isFatalEnabled();
	}

	@Override
	public void logDebug(Object obj) {
		this.log.logDebug(obj);
	}

	@Override
	public void logDebug(Object obj, Throwable t) {
		this.log.logDebug(obj, t);
	}

	@Override
	public void logInfo(Object obj) {
		this.log.logInfo(obj);
	}

	@Override
	public void logInfo(Object obj, Throwable t) {
		this.log.logInfo(obj, t);
	}

	@Override
	public void logWarn(Object obj) {
		this.log.logWarn(obj);
	}

	@Override
	public void logWarn(Object obj, Throwable t) {
		this.log.logWarn(obj, t);
	}

	@Override
	public void logError(Object obj) {
		this.log.logError(obj);
	}

	@Override
	public void logError(Object obj, Throwable t) {
		this.log.logError(obj, t);
	}

	@Override
	public void logFatal(Object obj) {
		this.log.logFatal(obj);
	}

	@Override
	public void logFatal(Object obj, Throwable t) {
		this.log.logFatal(obj, t);
	}

}
