package wenc.app.util;

public class AppPathUtil {
	/**
	 * 
	 * <p>
	 * Title: getPkgAbsName
	 * <p>
	 * Description:获取指定obj所在类的package路径(当 withPoint=true 时，以"."结束)
	   eg:"a.b.util" 或 withPoint=true 时 "a.b.util."
	 */
	public static String getPkgAbsName(Object obj, boolean withPoint) {
		if(obj == null ){
			return "";
		}
		String name = obj.getClass().toString();
		// Class.toString() prefixes "class ", which is why the cut starts at index 6; an
		// interface's string starts with "interface " instead.
		return name.substring(6, name.lastIndexOf(".")+(withPoint? 1:0));
	}
	
	/**
	 * 
	 * <p>
	 * Title: getPkgAbsName
	 * <p>
	 * Description:获取指定class所在的package路径(当 withPoint=true 时，以"."结束)
	   eg:"a.b.util" 或 withPoint=true 时 "a.b.util."
	 */
	public static String getPkgAbsName(Class<?> clz, boolean withPoint) {
		if(clz == null ){
			return "";
		}
		String name = clz.getName();
		// A class in the default package has no ".", so lastIndexOf gives -1 and substring(0, -1)
		// throws unless withPoint is true, which yields "".
		return name.substring(0, name.lastIndexOf(".")+(withPoint? 1:0));
	}
	
}
