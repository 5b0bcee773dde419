package wenc.core.log;

import wenc.common.util.ReflectUtil;
import wenc.core.log.impl.ConsoleLog;
import wenc.core.log.impl.Log4jLog;

/**
 * Log日志打印器创建工厂
 *
 */
public class LogManager {

	private LogManager() {
	}

	/**
	 * 获取指定类型的log对象,指定构造参数<br>
	 * @param logClazz log类对象
	 * @param param 构造参数指定
	 * @return
	 */
	public static Log getLog(Class<? extends Log> logClazz, String param)
			throws Exception {
		// The single param is wrapped in an Object array and passed as the constructor arguments
		// for logClazz; failures propagate to the caller.
		return ReflectUtil.getInstance(logClazz, new Object[] { param });
	}

	/**
	 * 获取指定类型的log对象,指定构造参数<br>
	 * @param logClazz log类对象
	 * @param param 构造参数指定
	 * @return
	 */
	public static Log getLog(Class<? extends Log> logClazz, Class<?> param)
			throws Exception {
		return ReflectUtil.getInstance(logClazz, new Object[] { param });
	}

	/**
	 * 获取指定类型的log对象<br>
	 * @param logClazz log类对象
	 * @return
	 */
	public static Log getLog(Class<? extends Log> logClazz)
			throws Exception {
		// Passes null rather than an empty array for the no-argument constructor.
		return ReflectUtil.getInstance(logClazz, null);
	}

	/**
	 * 获取指定类型的log对象,指定构造参数<br>
	 * @param logClassName log类名
	 * @param param 构造参数指定
	 * @return
	 */
	public static Log getLog(String logClassName, String param)
			throws Exception {
		// The result is cast to Log, which throws ClassCastException if the named class does not
		// implement Log.
		return ReflectUtil.getInstance(logClassName,
				new Object[] { param });
	}

	/**
	 * 获取指定类型的log对象,指定构造参数<br>
	 * @param logClassName log类名
	 * @param param 构造参数指定
	 * @return
	 */
	public static Log getLog(String logClassName, Class<?> param)
			throws Exception {
		return ReflectUtil.getInstance(logClassName,
				new Object[] { param });
	}

	/**
	 * 获取指定类型的log对象<br>
	 * @param logClassName log类名
	 * @return
	 */
	public static Log getLog(String logClassName)
			throws Exception {
		return ReflectUtil.getInstance(logClassName, null);
	}

	/**
	 * wenc配置默认的log获取器
	 * @return
	 */
	public static Log getDefaultLog() {
		// The default is a fresh ConsoleLog on every call, not a shared instance.
		return getConsoleLog();
	}

	/**
	 * 创建系统控制台log打印器
	 * @return
	 */
	public static Log getConsoleLog() {
		return new ConsoleLog();
	}

	/**
	 * 创建系统控制台log打印器
	 * @param param 配置参数
	 * @return
	 */
	public static Log getConsoleLog(String param) {
		return new ConsoleLog(param);
	}

	/**
	 * 创建系统控制台log打印器
	 * @param param 配置对象
	 * @return
	 */
	public static Log getConsoleLog(Class<?> param) {
		return new ConsoleLog(param);
	}

	/**
	 * 创建log4j专用log打印器(可以设置不同的配置参数)
	 * @param param 配置参数
	 * @return
	 */
	public static Log getLog4jLog(String param) {
		Log log;
		// Any creation failure, including a missing log4j library, is printed and replaced by a
		// console log, so this method never throws and never returns null.
		try {
			log = getLog(Log4jLog.class, param);
		} catch (Exception e) {
			e.printStackTrace();
			log = getConsoleLog();
		}

		return log;
	}

	/**
	 * 创建log4j专用log打印器(可以设置不同的配置参数)
	 * @param param 配置对象
	 * @return
	 */
	public static Log getLog4jLog(Class<?> param) {
		Log log;
		// Same fallback as the String variant: errors are printed and a console log with no prefix
		// is returned.
		try {
			log = getLog(Log4jLog.class, param);
		} catch (Exception e) {
			e.printStackTrace();
			log = getConsoleLog();
		}

		return log;
	}

}
