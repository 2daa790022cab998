package com.yd.master.utils;

import android.util.Log;

/**
 * Master SDK log: info lines only while the pro log is on (sdk.properties debug), errors always.
 */
public class LogUtil {

	private static final String TAG = "CSMaster";

	/**
	 * Off until setProLog(true), so info lines logged before that are dropped.
	 */
	private static boolean proLog = false;

	public static void setProLog(boolean isProLog) {
		proLog = isProLog;
	}

	public static void i(String msg) {
		if (proLog) {
			Log.i(TAG, msg);
		}
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

}
