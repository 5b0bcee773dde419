/*
 * Gregorian calendar helpers: days in a month using the leap-year rule, and the current time
 * formatted with SimpleDateFormat patterns. The three fixed-pattern methods all route through the
 * custom-pattern one.
 */
package wenc.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DatetimeUtil {

	// 每个月的最大日期
	private static int[]  monthToDay = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	
	public static final String DEFAULT_FORMAT_DATE     = "yyyy/MM/dd";
	public static final String DEFAULT_FORMAT_TIME     = "HH:mm:ss";
	public static final String DEFAULT_FORMAT_DATE_TIME= "yyyy/MM/dd HH:mm:ss";

	
	/**
	 * 获取对应年份month月的最大日期值
	 * @param year 年
	 * @param month 月 1~12
	 */
	public static int getMaxDate( int year, int month ) {
		boolean isRn   = DatetimeUtil.isLeapyear( year );
		// A month outside 1..12 throws ArrayIndexOutOfBoundsException; (2024, 2) gives 29 and
		// (1900, 2) gives 28.
		return monthToDay[ month-1 ] + (( month==2 && isRn )?1:0);
	}

	
	public static boolean isLeapyear( int year ) {
		// A year is leap if it divides by 4 but not by 100, or if it divides by 400: 2000 is leap,
		// 1900 is not.
		if ( year%4==0&&year%100!=0 || year%400==0){
			return true;
		} else{
			return false;
		}
	}
	
	
	/**
	 * 获取系统日期字符串:yyyy/MM/dd
	 */
	public static String getSystemDateString(){
		return DatetimeUtil.getSystemDateTimeString( DatetimeUtil.DEFAULT_FORMAT_DATE );
	}
	
	
	
	/**
	 * 获取系统时间字符串:HH:mm:ss
	 */
	public static String getSystemTimeString(){
		return DatetimeUtil.getSystemDateTimeString( DatetimeUtil.DEFAULT_FORMAT_TIME );
	}
	
	
	/**
	 * 获取系统时间日期字符串:yyyy/MM/dd HH:mm:ss
	 */
	public static String getSystemDateTimeString(){
		return DatetimeUtil.getSystemDateTimeString( DatetimeUtil.DEFAULT_FORMAT_DATE_TIME );
	}
	
	
	/**
	 * 获取自定义的系统日期时间:format
	 */
	public static String getSystemDateTimeString(String format){
        // A new formatter is built per call, so no SimpleDateFormat instance is shared between
        // threads; a bad pattern throws IllegalArgumentException.
        SimpleDateFormat df = new SimpleDateFormat(format) ;
        return df.format(new Date());
	}
}
