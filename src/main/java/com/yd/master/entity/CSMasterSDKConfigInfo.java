/*
 * Mutable holder for SDK settings: an error code, a game name, a debug flag and a free-form
 * key/value map. Only the error code and the map can be read back, and CrashHandler reads the
 * gameId key from the map.
 */
package com.yd.master.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * What ConfigUtil.loadConfig read from assets/sdk.properties.
 */
public class CSMasterSDKConfigInfo {

	private int errorCode;
	private String gameName;
	private boolean proDebug;
	/**
	 * getSdkConfigMap returns this same map, so a caller's changes alter the settings held here.
	 */
	private final Map<String, Object> sdkConfigMap = new HashMap<String, Object>();

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setProDebug(boolean proDebug) {
		this.proDebug = proDebug;
	}

	public void put(String key, Object value) {
		sdkConfigMap.put(key, value);
	}

	public Map<String, Object> getSdkConfigMap() {
		return sdkConfigMap;
	}
}
