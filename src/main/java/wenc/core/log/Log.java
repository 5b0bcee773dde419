package wenc.core.log;

/**
 * wenc定义中的通用日志打印器<br>
 * wenc log定义
 *
 */
public interface Log {

	/**
	 * 检测log系统是否没被定义/初始化
	 * @return
	 */
	public boolean isUndefined();

	/**
	 * 检测当前log系统是否支撑debug等级日志打印
	 * @return
	 */
	public boolean isDebugEnabled();

	/**
	 * 检测当前log系统是否支撑info等级日志打印
	 * @return
	 */
	public boolean isInfoEnabled();

	/**
	 * 检测当前log系统是否支撑warn等级日志打印
	 * @return
	 */
	public boolean isWarnEnabled();

	/**
	 * 检测当前log系统是否支撑error等级日志打印
	 * @return
	 */
	public boolean isErrorEnabled();

	/**
	 * 检测当前log系统是否支撑fatal等级日志打印
	 * @return
	 */
	public boolean isFatalEnabled();

	/**
	 * debug日志打印
	 * @param obj debug信息
	 */
	public void logDebug(Object obj);

	/**
	 * debug日志打印
	 * @param obj debug信息
	 * @param t 异常对象
	 */
	public void logDebug(Object obj, Throwable t);

	/**
	 * info日志打印
	 * @param obj info信息
	 */
	public void logInfo(Object obj);

	/**
	 * info日志打印
	 * @param obj info信息
	 * @param t 异常对象
	 */
	public void logInfo(Object obj, Throwable t);

	/**
	 * warn日志打印
	 * @param obj warn信息
	 */
	public void logWarn(Object obj);

	/**
	 * warn日志打印
	 * @param obj warn信息
	 * @param t 异常对象
	 */
	public void logWarn(Object obj, Throwable t);

	/**
	 * error日志打印
	 * @param obj error信息
	 */
	public void logError(Object obj);

	/**
	 * error日志打印
	 * @param obj error信息
	 * @param t 异常对象
	 */
	public void logError(Object obj, Throwable t);

	/**
	 * fatal日志打印
	 * @param obj fatal信息
	 */
	public void logFatal(Object obj);

	/**
	 * fatal日志打印
	 * @param obj fatal信息
	 * @param t 异常对象
	 */
	public void logFatal(Object obj, Throwable t);
}
