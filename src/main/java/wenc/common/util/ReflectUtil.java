/*
 * Reflection helpers that build objects and call methods by name, through public constructors and
 * methods only. Every overload funnels into the form with explicit parameter types. When types are
 * not given, getObjsClass takes them from the arguments' runtime classes. If parameters or types
 * are null, empty or differ in length, the no-argument constructor or method is used instead.
 */
package wenc.common.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ReflectUtil {

	
	/**
	 * 获取classname下带params的构造函数的实例：参数类型取各元素的运行时类型
	 * 注意：必须为public函数，否则抛出异常
	 */
	public static Object getInstanceObj(String classname, Object[] params) throws Exception{
		// Class.forName initialises the class and throws ClassNotFoundException for an unknown
		// name.
		Class<?> clazz = Class.forName(classname);
		return getInstanceObj(clazz, params);
	}
	
	
	/**
	 * 获取classname下带paramsClass的构造函数的实例
	 * 注意：必须为public函数，否则抛出异常
	 */
	public static Object getInstanceObj(String classname, Object[] params, Class<?>[] paramsClass) throws Exception{
		Class<?> clazz = Class.forName(classname);
		return getInstanceObj(clazz, params, paramsClass);
	}
	
	
	/**
	 * 获取clazz下带params的构造函数的实例：参数类型取各元素的运行时类型
	 * 注意：必须为public函数，否则抛出异常
	 */
	public static Object getInstanceObj(Class<?> clazz, Object[] params) throws Exception{
		// Runtime classes are wrappers and concrete types, so a constructor declared with int or
		// with a supertype parameter is not found. Pass paramsClass explicitly for those.
		Class[] paramsClass = getObjsClass(params);

		return getInstanceObj(clazz, params, paramsClass);
	}
	
	
	/**
	 * 获取clazz下带paramsClass的构造函数的实例
	 * 注意：必须为public函数，否则抛出异常
	 */
	public static Object getInstanceObj(Class<?> clazz, Object[] params, Class<?>[] paramsClass) throws Exception{
		Object obj = null;
		// Any such mismatch falls back to the no-argument constructor: two params with one type
		// calls new X().
		if(params == null || params.length == 0 || paramsClass == null || paramsClass.length == 0 || params.length != paramsClass.length){
			Constructor<?> constructor=clazz.getConstructor();
			obj=constructor.newInstance();  //函数实例化
		}else{
			// getConstructor matches an exact public signature or throws NoSuchMethodException.
			// Exceptions from the constructor arrive wrapped in InvocationTargetException.
			Constructor<?> constructor=clazz.getConstructor(paramsClass);  //paramsClass须与构造函数的形参类型一致
			obj=constructor.newInstance(params);  //函数实例化
		}
		
		return obj;
	}


	public static <T> T getInstance(String classname, Object[] params) throws Exception {
		// The cast is unchecked, so a class that does not fit T fails with ClassCastException only
		// where the caller uses the result.
		Class<T> clazz = (Class<T>) Class.forName(classname);
		return getInstance(clazz, params);
	}

	public static <T> T getInstance(String classname, Object[] params, Class<?>[] paramsClass) throws Exception{
		Class<T> clazz = (Class<T>) Class.forName(classname);
		return getInstance(clazz, params, paramsClass);
	}

	public static <T> T getInstance(Class<T> clazz, Object[] params) throws Exception{
		Class[] paramsClass = getObjsClass(params);
		return getInstance(clazz, params, paramsClass);
	}

	public static <T> T getInstance(Class<T> clazz, Object[] params, Class<?>[] paramsClass) throws Exception {
		T t = null;
		if(params == null || params.length == 0 || paramsClass == null || paramsClass.length == 0 || params.length != paramsClass.length){
			Constructor<T> constructor=clazz.getConstructor();
			t=constructor.newInstance();  //函数实例化
		}else{
			Constructor<T> constructor=clazz.getConstructor(paramsClass);  //paramsClass须与构造函数的形参类型一致
			t=constructor.newInstance(params);  //函数实例化
		}
		return t;
	}
	

	/**
	 * 运行不带形参的obj对象方法
	 * 注意：必须为public函数，否则抛出异常
	 */
	public static  Object runMethod(Object obj, String methodName) throws Exception{
		return runMethod(obj, methodName, null, null);
	}
	
	
	
	/**
	 * 运行带形参的obj对象方法：参数类型取各元素的运行时类型
	 * 注意：必须为public函数，否则抛出异常
	 */
	public static  Object runMethod(Object obj, String methodName,Object[] params) throws Exception{
		Class[] paramsClass = getObjsClass(params); //形参类型

		return runMethod(obj, methodName, params, paramsClass);
	}
	
	
	
	/**
	 * 运行带形参的obj对象方法：支持任意形参
	 * 注意：必须为public函数，否则抛出异常
	 * @param paramsClass 形参类型
	 */
	public static  Object runMethod(Object obj, String methodName,Object[] params, Class<?>[] paramsClass) throws Exception{
		Object result = null;
		if(params == null || params.length == 0 || paramsClass == null || paramsClass.length == 0 || params.length != paramsClass.length){
			// getMethod searches public methods of the object's runtime class, inherited ones
			// included.
			Method m = obj.getClass().getMethod(methodName);
			result = m.invoke(obj);
		}else{
			Method m = obj.getClass().getMethod(methodName, paramsClass);
			// The result is boxed for primitive returns and null for void methods.
			result = m.invoke(obj, params);
		}
		
		return result;
	}


	/**
	 * 获取objs每个元素的运行时类型
	 */
	private static Class<?>[] getObjsClass(Object[] objs) {
		if(objs == null) {
			return null;
		}else if(objs.length == 0) {
			return new Class[0];
		}else {
			Class[] objsClass = new Class[objs.length];
			for(int i=0; i<objs.length; ++i) {
				// A null element throws NullPointerException here, since its class cannot be read.
				objsClass[i] = objs[i].getClass();
			}
			return objsClass;
		}
	}


}
