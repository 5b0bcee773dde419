/*
 * Small conversions: a string array to a set, a byte to an unsigned int, and an exception to its
 * printed stack trace.
 */
package wenc.common.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Set;

public class ConvertUtil {
	
	public static Set<String> arrToSet(String[] arr) {
		// A null array gives an empty set, and duplicate strings collapse into one entry.
		if(arr == null) {
			arr = new String[0];
		}
		Set<String> set = new HashSet<String>(arr.length);
		for(String s : arr) {
			set.add(s);
		}
		return set;
	}
	
	
	/**
	 * 将1个字节转化为int
	 */
	public static int byteToInt(byte in) {
		// Sums each bit times its weight, so the byte is read as unsigned 0..255; for example
		// (byte)-1 gives 255.
		return ((in & 0x80) >> 7) * 128 +
			   ((in & 0x40) >> 6) * 64 +
			   ((in & 0x20) >> 5) * 32 +
			   ((in & 0x10) >> 4) * 16 +
			   ((in & 0x08) >> 3) * 8 +
			   ((in & 0x04) >> 2) * 4 +
			   ((in & 0x02) >> 1) * 2 +
			   (in & 0x01);
	}
	
	
	/**
	 * 将异常对象转化为信息字符串
	 * @param e 异常对象
	 * @return 异常打印的字符串信息
	 */
	public static String exceptionToString(Exception e) {
		ByteArrayOutputStream ostr = new ByteArrayOutputStream();
		PrintWriter pw = new PrintWriter(ostr);
		e.printStackTrace(pw);
		// Flushing before reading ostr is needed, or buffered trace text would be missing.
		pw.flush();
		return "Exception message:" + e.getMessage() + "\n" +
			ostr.toString() + "\n";
	}
	
	
}
