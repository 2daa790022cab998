/*
 * Obtains the device OAID through the MdidSdkHelper library, falling back to reflective helpers
 * when that id is not yet known. OAID starts the library, and its listener stores the id in the
 * static oaid field, passes it to the callback and saves it to preferences. getOAID then reads
 * that field.
 */
package com.yd.master.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.yd.master.callback.CSOAIDCallBack;

import java.lang.reflect.Method;

public class OaIdUtils {
	private static String oaid = null;
	public static Context mContext;

	public static void initOaid(Context context) {
		try {
			mContext = context;
			JLibrary.InitEntry(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 头条获取oaid
	 *
	 * @return
	 */
	public static String getToutiaoOaid() {
		String oaid = null;

		try {
			// Loads the helper by name and calls its no-argument getOaid. Any failure, including
			// the class being absent, is logged and null is returned.
			Class<?> clazz = Class.forName("com.cs.csgamesdk.util.ToutiaoSDKUtils");
			Object newInstance = clazz.newInstance();

			Method method = clazz.getMethod("getOaid");
			oaid = (String) method.invoke(newInstance);
			Log.e("tag", "测试：" + oaid);

		} catch (Exception e) {
			Log.e("tag", "异常：" + e.toString());
			e.printStackTrace();
		}

		return oaid;
	}

	/**
	 * 
	 * 百度SDK获取oaid
	 *
	 * @return
	 */
	public static String getBaiduOaid() {
		String baidu_oaid = null;
		try {
			Class<?> clazz = Class.forName("com.cs.csgamesdk.util.CSoaidReflectUtil");
			Object newInstance = clazz.newInstance();
			Method method = clazz.getMethod("getOaid");
			baidu_oaid = (String) method.invoke(newInstance);
			Log.e("tag", "测试baidu_oaid：" + baidu_oaid);

		} catch (Exception e) {
			Log.e("tag", "异常：" + e.toString());
		}
		return baidu_oaid;
	}

	/**
	 * 初始化oaid
	 * 
	 * @param context
	 */
	public static void OAID(Context context, CSOAIDCallBack callBack) {
		try {
			MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {

				@Override
				public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
					Log.e("tag", "返回值：" + isSupport);
					// When the device reports no support, nothing is stored and the callback is
					// never called.
					if (isSupport) {

						oaid = idSupplier.getOAID();
						Log.e("tag", "==获取oaid==:" + oaid);
						callBack.getOAIDSuccess(oaid);

						SharedPreferenceUtil.savePreference(context, "oaid", oaid);
					}

				}
			});
		} catch (Exception e) {
		}
	}

	public static String getOAID() {
		// With no stored id, this falls back to getToutiaoOaid, calling it up to three times, and
		// returns the text "null" when that yields nothing usable. A stored id of "null" is
		// returned as "" instead. So an empty field with a failing helper gives "null", while a
		// stored "null" gives "".
		if (TextUtils.isEmpty(oaid)) {
			return (!TextUtils.isEmpty(getToutiaoOaid()) && !getToutiaoOaid().equals("null")) ? getToutiaoOaid()
					: "null";
		} else {
			if (oaid.equals("null"))
				return "";

			return oaid;
		}
	}

}
