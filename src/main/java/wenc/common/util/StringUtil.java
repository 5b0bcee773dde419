/*
 * Static string helpers: a literal-separator split that keeps empty items, null-tolerant trimming
 * and emptiness checks, join, a bounds-clamped substring, and a file-name matcher that accepts one
 * numeric range in square brackets. matches splits the region name into prefix, range and suffix.
 * It then compares the file name's middle part as a BigInteger, so bounds of any length work.
 */
package wenc.common.util;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class StringUtil {

	/**
	 * 按字面分隔符拆分字符串，保留空项(包括末尾的空项)
	 * example: "a,,b," 以 "," 拆分为 {a, "", b, ""}; 分隔符为空时返回 {str}
	 */
	public static List<String> split(String str, String separator) {
		List<String> list = new ArrayList<String>();
		int begin = 0;
		int index;
		// The empty-separator guard is needed because indexOf("") always matches at begin, so
		// begin would never advance and the loop would not end.
		while (!separator.isEmpty() && (index = str.indexOf(separator, begin)) >= 0) {
			list.add(str.substring(begin, index));
			begin = index + separator.length();
		}
		// The last piece is added even when it is empty, which gives the trailing empty item for
		// input such as "a,".
		list.add(str.substring(begin));
		return list;
	}

	/**
	 * 去掉首尾的空白(包括全角空格)，null返回""
	 */
	public static String doTrimSpace(String str) {
		// String.strip removes characters for which Character.isWhitespace is true, and that
		// includes the ideographic space U+3000.
		return str == null ? "" : str.strip();
	}

	/**
	 * null或去掉首尾空白后为空时返回true
	 */
	public static boolean isNullStr(String str) {
		return doTrimSpace(str).isEmpty();
	}

	public static String join(String[] strs, String separator) {
		return String.join(separator, strs);
	}

	/**
	 * 截取字符串，超出范围时截取到字符串边界，不抛出异常
	 */
	public static String subStr(String str, int begin, int end) {
		begin = Math.max(begin, 0);
		// Example: subStr("abcdef", -2, 10) clamps to 0 and 6 and returns "abcdef". A begin at or
		// past end returns "".
		end = Math.min(end, str.length());
		return begin >= end ? "" : str.substring(begin, end);
	}

	/**
	 * 判断文件名是否符合region名称，仅支持一个[aaa-bbb]数字区间，不支持正则表达式
	 * 例如：file[1-9].txt; file[01-09].txt(数字位数与01相同); file[101-299].txt
	 * 没有区间时，名称相同才符合
	 */
	public static boolean matches(String fileName, String regionName) {
		int left = regionName.indexOf('[');
		// Both searches start after '['. When '[' is missing, left + 1 is 0, but the check below
		// then falls back to an exact comparison.
		int right = regionName.indexOf(']', left + 1);
		int dash = regionName.indexOf('-', left + 1);
		// A dash after ']' is outside the brackets, so a name such as "a[1]-b" is compared
		// literally.
		if (left < 0 || right < 0 || dash < 0 || dash > right) {
			return fileName.equals(regionName);
		}
		String from = regionName.substring(left + 1, dash);
		String to = regionName.substring(dash + 1, right);
		String prefix = regionName.substring(0, left);
		String suffix = regionName.substring(right + 1);
		if (!isDigits(from) || !isDigits(to)) {
			return fileName.equals(regionName);
		}
		// At least one character must lie between prefix and suffix, otherwise there is no number
		// to compare.
		if (fileName.length() <= prefix.length() + suffix.length()
				|| !fileName.startsWith(prefix) || !fileName.endsWith(suffix)) {
			return false;
		}
		String num = fileName.substring(prefix.length(), fileName.length() - suffix.length());
		// A lower bound with a leading zero fixes the digit count. With [01-09], "file5.txt" fails
		// because "5" has one digit, while "file05.txt" passes. With [1-9], "file05.txt" gives 5
		// and passes.
		if (!isDigits(num) || (from.length() > 1 && from.charAt(0) == '0' && num.length() != from.length())) {
			return false;
		}
		// Example: file[101-299].txt against file150.txt gives num "150", and 101 <= 150 <= 299 is
		// true.
		BigInteger value = new BigInteger(num);
		return value.compareTo(new BigInteger(from)) >= 0 && value.compareTo(new BigInteger(to)) <= 0;
	}

	private static boolean isDigits(String str) {
		// An empty bound, as in "file[-5].txt", is not digits, so matches falls back to exact
		// equality.
		if (str.isEmpty()) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) < '0' || str.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}
}
