/*
 * Static string helpers for form input: full-width to half-width conversion, trimming, and checks
 * for digits-only, yyyyMMdd date and HHmmss time strings. The checks return false for null instead
 * of throwing.
 */
package cn.com.talvonia.swtui.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;

import wenc.common.util.StringUtil;

/**
 * 字符串工具：全角转半角、去首尾空白、数字/日期/时间格式校验
 */
public class DStringUtils {

	/**
	 * Under ResolverStyle.STRICT the year-of-era pattern yyyy cannot resolve without an era, so
	 * the proleptic year uuuu is used. STRICT also rejects impossible dates instead of adjusting
	 * them.
	 */
	private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("uuuuMMdd")
			.withResolverStyle(ResolverStyle.STRICT);

	/**
	 * 全角字符(U+FF01-U+FF5E)转为半角，全角空格转为半角空格，null返回""
	 */
	public static String fullWidth2halfWidth(String str) {
		if (str == null) {
			return "";
		}
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '\u3000') {
				chars[i] = ' ';
			} else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
				// Subtracting 0xFEE0 maps the full-width block onto ASCII, for example U+FF21 'Ａ'
				// to U+0041 'A' and U+FF11 '１' to '1'.
				chars[i] = (char) (chars[i] - 0xFEE0);
			}
		}
		return new String(chars);
	}

	/**
	 * 去掉首尾的空白(包括全角空格)，null返回""
	 */
	public static String doTrimSpace(String str) {
		return StringUtil.doTrimSpace(str);
	}

	/**
	 * 一位以上的数字0-9
	 */
	public static boolean verifyStringNum(String str) {
		return str != null && str.matches("[0-9]+");
	}

	/**
	 * yyyyMMdd格式的有效日期
	 */
	public static boolean verifyStringDate(String str) {
		// The regex guarantees exactly eight digits. The parse then rejects impossible calendar
		// dates: 20240229 passes, while 20230229 throws and yields false.
		if (str == null || !str.matches("[0-9]{8}")) {
			return false;
		}
		try {
			LocalDate.parse(str, DATE_FORMAT);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * HHmmss格式的有效时间
	 */
	public static boolean verifyStringTime(String str) {
		// Hours must be 00-23 and minutes and seconds 00-59, so "235959" passes and "240000" or
		// "236000" fail.
		return str != null && str.matches("([01][0-9]|2[0-3])[0-5][0-9][0-5][0-9]");
	}
}
