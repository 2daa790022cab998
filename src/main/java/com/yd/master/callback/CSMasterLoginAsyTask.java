/*
 * Joins a base URL and a path, then hands the POST to a fresh CSHttpRequestAsyTask.
 */
package com.yd.master.callback;

import com.yd.master.http.CSHttpRequestAsyTask;

import java.util.Map;

public class CSMasterLoginAsyTask {

	public static CSMasterLoginAsyTask newInstance() {
		return new CSMasterLoginAsyTask();
	}

	/**
	 * POSTs params to baseUrl + path.
	 */
	public void doPost(String baseUrl, Map<String, Object> params, String path, CSMasterHttpCallBack callBack) {
		// No separator is added, so a base ending in /api and a path of /login give /api/login.
		CSHttpRequestAsyTask.newInstance().doPost(baseUrl + path, params, callBack);
	}
}
