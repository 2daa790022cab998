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
		// Other methods, and OnSupport(false, ...), are ignored. The supplier's getOAID is found
		// by reflection, so its type is not needed at compile time.
		if ("OnSupport".equals(method.getName()) && (Boolean) args[0]) {
			String oaid = (String) args[1].getClass().getMethod("getOAID").invoke(args[1]);
			Log.e("tag", "==反射获取oaid==:" + oaid);
			callBack.getOAIDSuccess(oaid);
		}
		// Null suits the listener's void methods.
		return null;
	}

}
