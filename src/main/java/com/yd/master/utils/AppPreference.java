/*
 * Typed accessors over SharedPreferenceUtil for the platform id, the user name and the activation
 * flag, each under a fixed key.
 */
package com.yd.master.utils;

import android.content.Context;

/**
 * Master SDK state kept in the shared preferences.
 */
public class AppPreference {

	private static final String KEY_PLATFORM_ID = "csmaster_platform_id";
	private static final String KEY_USER_NAME = "csmaster_user_name";
	private static final String KEY_NEED_ACTIVATION = "csmaster_need_activation";

	private final Context context;

	private AppPreference(Context context) {
		this.context = context;
	}

	/**
	 * Each call returns a new wrapper around the application context, so holding it does not keep
	 * an Activity alive.
	 */
	public static AppPreference getInstance(Context context) {
		return new AppPreference(context.getApplicationContext());
	}

	public String getPlatformId() {
		return (String) SharedPreferenceUtil.getPreference(context, KEY_PLATFORM_ID, "");
	}

	public void setPlatformId(String platformId) {
		SharedPreferenceUtil.savePreference(context, KEY_PLATFORM_ID, platformId);
	}

	public void setUserName(String userName) {
		SharedPreferenceUtil.savePreference(context, KEY_USER_NAME, userName);
	}

	public boolean isNeedActivation() {
		// Defaults to true, so a fresh install needs activation until setNeedActivation(false) has
		// been stored.
		return (Boolean) SharedPreferenceUtil.getPreference(context, KEY_NEED_ACTIVATION, true);
	}

	public void setNeedActivation(boolean needActivation) {
		SharedPreferenceUtil.savePreference(context, KEY_NEED_ACTIVATION, needActivation);
	}

	/**
	 * Takes any key, outside the three fixed ones above.
	 */
	public void putLong(String key, long value) {
		SharedPreferenceUtil.savePreference(context, key, value);
	}

}
