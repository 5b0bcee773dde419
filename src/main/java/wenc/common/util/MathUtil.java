/*
 * Numeric helpers: tolerance-based double comparison, truncation and half-up rounding done on the
 * digit string, integer power, and BigDecimal arithmetic on decimal strings. trunc and round split
 * at the dot, cut the fraction and rebuild it with joinNumber, so no binary floating error enters.
 */
package wenc.common.util;

import java.math.BigDecimal;

public class MathUtil {

	/**
	 * Differences must be strictly below this to count as equal or zero; the overloads use the
	 * absolute value of their own tolerance.
	 */
	public static final double DEFAULT_FLOAT_ZERO = 0.001;
	
	public static boolean isFloatEqual(double dOne, double dTwo) {
		if(Math.abs(dOne-dTwo) < DEFAULT_FLOAT_ZERO) {
			return true;
		}
		return false;
	}
	
	public static boolean isFloatEqual(double dOne, double dTwo, double floatZero) {
		if(Math.abs(dOne-dTwo) < Math.abs(floatZero)) {
			return true;
		}
		return false;
	}
	
	
	public static boolean isFloatZero(double d) {
		if(Math.abs(d) < DEFAULT_FLOAT_ZERO) {
			return true;
		}
		return false;
	}
	
	public static boolean isFloatZero(double d, double floatZero) {
		if(Math.abs(d) < Math.abs(floatZero)) {
			return true;
		}
		return false;
	}
	
	

	
	/**
	 * 截取指定精度的小数，不遵循四舍五入
	 * @param str 目标数字
	 * @param precision 保留精度，负数表示不截取
	 */
	public static String trunc(String str, int precision) {
		if(precision < 0) {
			return str;
		}
		// More than one dot throws. trunc("12.3456", 2) gives "12.34", precision 0 gives "12", and
		// precision 4 or more returns the input unchanged.
		String[] arr = str.split("\\.");
		if(arr == null) {
			throw notCorrectNumberException(str);
		}else {
			if(arr.length == 1) {
				return str;
			}else if(arr.length == 2) {
				String integer = arr[0];
				String decimal = arr[1];  //小数部分
				if(precision >= decimal.length()) {
					return str;
				}
				String decimalNew = decimal.substring(0, precision);
				return joinNumber(integer, decimalNew);
			}else {
				throw notCorrectNumberException(str);
			}
		}
	}
	
	
	/**
	 * 截取指定精度的小数，遵循四舍五入
	 * @param str: 目标数字
	 * @param precision：保留精度，负数表示不截取
	 */
	public static String round(String str, int precision) {
		if(precision < 0) {
			return str;
		}
		String[] arr = str.split("\\.");
		if(arr == null) {
			throw notCorrectNumberException(str);
		}else {
			if(arr.length == 1) {
				return str;
			}else if(arr.length == 2) {
				String integer = arr[0];
				String decimal = arr[1];  //小数部分
				if(precision >= decimal.length()) {
					return str;
				}
				String decimalNew = decimal.substring(0, precision);
				try {
					// The next digit decides half-up. Rounding "1.0049" to 3 keeps "004", sees 9,
					// adds one to get 5 and pads it to "005", giving "1.005".
					char c= decimal.charAt(precision);
					if(c >= '5' && c <= '9') {
						//进一位
						Integer i_decimalNew = decimalNew.isEmpty() ? 0 : Integer.parseInt(decimalNew);
						i_decimalNew ++;
						//补齐小数部分的前导0
						String s_decimalNew = i_decimalNew + "";
						while(s_decimalNew.length() < decimalNew.length()) {
							s_decimalNew = "0" + s_decimalNew;
						}
						//判断进位
						if(s_decimalNew.length() > decimalNew.length()) {
							//已经进位
							//负数的整数部分向远离0的方向进位
							boolean negative = integer.startsWith("-");
							// A longer result means the fraction carried into the integer. "0.995"
							// to 2 gives 99+1=100, hence "1.00"; "-2.96" to 1 gives "-3.0"; "2.5"
							// to 0 gives "3".
							return joinNumber((negative ? "-" : "") + (Integer.parseInt(negative ? integer.substring(1) : integer)+1), s_decimalNew.substring(1));
						}else {
							return joinNumber(integer, s_decimalNew);
						}
					}else {
						//不进位
						return joinNumber(integer, decimalNew);
					}
				}catch(Exception e) {
					// Any parse failure, including a kept fraction too long for int, is reported
					// as the same IllegalArgumentException.
					throw notCorrectNumberException(str);
				}
			}else {
				throw notCorrectNumberException(str);
			}
		}
	}
	
	
	
	//拼接整数和小数部分，精度为0时没有小数点
	private static String joinNumber(String integer, String decimal) {
		return decimal.isEmpty() ? integer : integer + "." + decimal;
	}
	
	//构造输入数字不正确的异常
	private static IllegalArgumentException notCorrectNumberException(String input) {
		return new IllegalArgumentException("input [" + input + "] is not a correct number !");
	}

	
	//2的3次方=8(a的n次方)
	public static int pow(int a, int n) {
		if(n<0) {
			throw new IllegalArgumentException("暂不支持该参数");
		}else if(n == 0){
			// Here 0 to the power 0 gives 0; any other base gives 1.
			return a == 0? 0 : 1;
		}else {
			int res = 1;
			for(int i=0; i<n; ++i) {
				// Results beyond the int range wrap around, as int multiplication does.
				res *= a;
			}
			return res;
		}
	}
	
	
	/**
	 * 相加(精确运算)
	 */
	public static String preciseAdd(String one, String two) {
		BigDecimal b1 = new BigDecimal(one);
		BigDecimal b2 = new BigDecimal(two);
		BigDecimal b3 = b1.add(b2);
		return b3.toString();
	}
	
	
	/**
	 * 相减(精确运算)
	 */
	public static String preciseSub(String one, String two) {
		BigDecimal b1 = new BigDecimal(one);
		BigDecimal b2 = new BigDecimal(two);
		BigDecimal b3 = b1.subtract(b2);
		return b3.toString();
	}
	
	
	/**
	 * 乘法(精确运算)
	 */
	public static String preciseMul(String one, String two) {
		BigDecimal b1 = new BigDecimal(one);
		BigDecimal b2 = new BigDecimal(two);
		BigDecimal b3 = b1.multiply(b2);
		return b3.toString();
	}
	
	/**
	 * 除法(精确运算)，按precision位小数四舍五入
	 */
	public static String preciseDiv(String one, String two, int precision) {
		BigDecimal b1 = new BigDecimal(one);
		BigDecimal b2 = new BigDecimal(two);
		// The scale is fixed to precision with half-up rounding, so "2" divided by "3" at 2 gives
		// "0.67". A zero divisor throws ArithmeticException.
		BigDecimal b3 = b1.divide(b2, precision, BigDecimal.ROUND_HALF_UP);
		return b3.toString();
	}
	
	

	
}
