/*
 * Starts the same OAID library as OaIdUtils, but entirely by reflection, so this class has no
 * compile-time dependency on the library. Any missing class or method is caught and logged rather
 * than thrown.
 */
package com.yd.master.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Describe: 获取oaid的反射
 */
public class OaidReflectUtil {
	public static void initOAID(Object context) {
		try {
			Class<?> clazz = Class.forName("com.bun.miitmdid.core.JLibrary");
			Object newInstance = clazz.newInstance();
			Method method = clazz.getMethod("InitEntry",Context.class);
			method.invoke(newInstance,context);
			Log.e("tag","oaid初始化成功");
		}catch (Exception e){
			e.printStackTrace();
			Log.e("tag","出现异常："+e.toString());
		}
	}
	/**
	 * 初始化oaid
	 * @param context
	 */
	public static void OAID(Context context,CSOAIDCallBack callBack) {
		try {
			Class<?> mClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
			Class<?> mCallback = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
			OaidReflectHandler mHandler = new OaidReflectHandler(callBack);
			// A dynamic proxy implements the library's listener interface, so calls on that
			// listener reach OaidReflectHandler, which is given the callback.
			Object mObj = Proxy.newProxyInstance(OaidReflectUtil.class.getClassLoader(),
					new Class[]{mCallback}, mHandler);
			Method mMethod = mClass.getMethod("InitSdk",Context.class,boolean.class,mCallback);
			mMethod.invoke(mClass.newInstance(),context,true,mObj);
		}catch (Exception e){
			e.printStackTrace();
			Log.e("tag","反射异常："+e.toString());
		}
	}
	
	public interface CSOAIDCallBack {
		public void getOAIDSuccess(String oaid);
	}

}
