package com.yd.master.utils;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Stands for the OAID SDK's IIdentifierListener: on OnSupport(true, supplier) it reads the
 * supplier's OAID and hands it to the callback.
 */
public class OaidReflectHandler implements InvocationHandler {

	private final OaidReflectUtil.CSOAIDCallBack callBack;

	public OaidReflectHandler(OaidReflectUtil.CSOAIDCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			return method.invoke(this, args);
		}
		if ("OnSupport".equals(method.getName()) && args != null && args.length >= 2
				&& Boolean.TRUE.equals(args[0]) && args[1] != null) {
			Method getOAID = args[1].getClass().getMethod("getOAID");
			getOAID.setAccessible(true);
			String oaid = (String) getOAID.invoke(args[1]);
			Log.e("tag", "==反射获取oaid==:" + oaid);
			if (callBack != null) {
				callBack.getOAIDSuccess(oaid);
			}
		}
		return null;
	}

}
