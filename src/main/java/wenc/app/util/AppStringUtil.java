package wenc.app.util;

import java.util.HashSet;
import java.util.List;

import wenc.common.util.StringUtil;

public class AppStringUtil {
	
	/**
	 * <p>
	 * Title: intToString
	 * <p>
	 * Description: 将int转换为一定长度的字符串, 如 400转换为6位数字符串"000400"
	 * @param i
	 * @param len
	 */
	public static String intToString(int i, int len) {
		// The sign is dropped, so -400 with len 6 gives "000400"; Integer.MIN_VALUE stays negative
		// after abs.
		i = Math.abs(i);
		String strValue = "" + i ;
		//生成长度为len的字符串字符串
		int strLen = strValue.length();
		// Values already len digits or longer are returned without truncation.
		if(strLen>=len){
			return strValue;
		}else{
			for(int j=0; j<len-strLen; j++){
				strValue = "0"+strValue;
			}
		}
		return strValue;
	}
	
	
	/**
	 * <p>
	 * Title: isAllSame
	 * <p>
	 * Description: 判断所有字符串是否都相同
	 * @param args
	 */
	public static boolean isAllSame(String... args) {
		if(args == null || args.length <=1) {
			return true;
		}
		String str = args[0];
		for(int i=1; i<args.length; i++) {
			// A null first argument throws here once there are two or more arguments.
			if(!str.equals(args[i])) {
				return false;
			}
		}
		return true;
	}
	/**
	 * <p>
	 * Title: isAllDifference
	 * <p>
	 * Description: 判断所有字符串是否都不相同(所有string不存在相同的)
	 * @param args
	 */
	public static boolean isAllDifference(String... args) {
		if(args == null || args.length <=1) {
			return true;
		}
		HashSet<String> set = new HashSet<String>();
		for(int i=0; i<args.length; i++) {
			// HashSet accepts one null, so two null arguments count as a duplicate.
			if(!set.add(args[i])){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * <p>
	 * Title: getStrByYN
	 * <p>
	 * Description: 通过字符串Y,N 判断结果返回对应的字符串
	 * @param strYN: "Y", "N" 或者其他
	 * @param strWhenY : 字符串strYN="Y"时,返回该字符串
	 * @param strWhenN : 字符串strYN="N"时,返回该字符串
	 * @param strWhenOther : 字符串strYN非"Y", "N"时,返回该字符串
	 */
	public static String getStrByYN(String strYN, String strWhenY, String strWhenN, String strWhenOther) {
		if("Y".equalsIgnoreCase(strYN)) {
			return strWhenY;
		}else if("N".equalsIgnoreCase(strYN)) {
			return strWhenN;
		}else {
			return strWhenOther;
		}
	}
	
	/**
	 * <p>
	 * Title: getYNByStr
	 * <p>
	 * Description: 通过当前字符串strMine的判断结果,返回对应的Y或N
	 * @param strMine: 字符串自身
	 * @param strWhenY : 字符串strMine = strWhenY时,返回"Y"
	 * @param strWhenN : 字符串strMine  = strWhenN时,返回"N"
	 * @param strWhenOther : 字符串strMine 既不等于strWhenY也不等于strWhenN时,返回该字符串
	 */
	public static String getYNByStr(String strMine, String strWhenY, String strWhenN, String strWhenOther) {
		// strWhenY and strWhenN must be non-null; matching is case-insensitive and strWhenY is
		// checked first when both match.
		if(strWhenY.equalsIgnoreCase(strMine)) {
			return "Y";
		}else if(strWhenN.equalsIgnoreCase(strMine)) {
			return "N";
		}else {
			return strWhenOther;
		}
	}

	/**
	 * <p>
	 * Title: splitAndTrimSpace
	 * <p>
	 * Description: 首先去掉自身首尾的空格及末尾的分隔符，再将字符串用指定字符分隔开成一个字符串list集合，并去掉每项首尾的空格
	 * example：  str = "abc,bc.,cd,e,f,g";   division = ",";   
	 * 结果为：   returnList = {abc,bc.,cd,e,f,g}
	 * @param str
	 * @param division
	 */
	public static List<String> splitAndTrimSpace(String str, String division) {
		str = StringUtil.doTrimSpace(str);
		// Only one trailing separator is stripped, so "a,b,," still splits to a final empty item.
		if(str.endsWith(division)){
			str = str.substring(0, str.length()-division.length());
		}
		List<String> list = StringUtil.split(str, division);
		for(int i=0; i<list.size(); i++){
			list.set(i, StringUtil.doTrimSpace(list.get(i)));
		}
		return list;
	}
	
}
