/*
 * Reads and writes single values in one private preferences file, choosing the typed
 * SharedPreferences getter or putter from the runtime class of the value passed; getPreference
 * decides by the default, so the default's type must match how the key was saved.
 */
package com.yd.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file ("csmaster_sp") shared by the master and the platform SDK.
 */
public class SharedPreferenceUtil {

	private static final String FILE_NAME = "csmaster_sp";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return the stored value, of the default value's type (String, Boolean, Integer or Long)
	 */
	public static Object getPreference(Context context, String key, Object defaultValue) {
		SharedPreferences sp = getSp(context);
		// Boolean, Integer and Long are tested first; any other default, null included, is read as
		// a String.
		if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		}
		return sp.getString(key, (String) defaultValue);
	}

	public static void savePreference(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getSp(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			editor.putString(key, (String) value);
		}
		// apply updates the in-memory copy at once, so a following getPreference sees the value
		// while the disk write happens later.
		editor.apply();
	}

}
