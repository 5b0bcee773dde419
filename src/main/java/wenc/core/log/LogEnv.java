package wenc.core.log;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义环境配置对象<br>
 * 在log创建之前,将log需要的项目工程配置/环境配置参数设置到LogEnv中,log实现会从LogEnv中读取对应属性<br>
 * 属性名不区分大小写
 *
 */
public class LogEnv {

	/**
	 * 环境变量缓存
	 */
	private static Map<String, String> logEnv = new HashMap<String, String>();

	/**
	 * 设置环境变量值
	 * @param key
	 * @param value
	 */
	public static void setProperty(String key, String value) {
		// Keys are lower-cased on write and read, so "log4jConfigPath" and "LOG4JCONFIGPATH" name
		// one entry; a null key throws NullPointerException.
		logEnv.put(key.toLowerCase(), value);
	}

	/**
	 * 获取环境变量值
	 * @param key
	 */
	public static String getProperty(String key) {
		// Returns null when the key was never set.
		return logEnv.get(key.toLowerCase());
	}

}
