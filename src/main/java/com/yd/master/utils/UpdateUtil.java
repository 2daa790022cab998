package com.yd.master.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.http.CSHttpRequestAsyTask;
import com.yd.master.http.CSMasterHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUtil {

	/**
	 * Answers onResponse with the download URL of a newer version, or with null when there is none;
	 * a failed request or an unreadable reply gives onCancel.
	 */
	public static void checkUpdate(Activity activity, String gameId, final CSMasterHttpCallBack callBack) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("game_id", gameId);
		params.put("version_code", ConfigUtil.getVersionCode(activity));
		CSHttpRequestAsyTask.newInstance().doPost(CSMasterHttp.URL_CHECK_UPDATE, params, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String response) {
				Log.e("tag", "更新检查返回：" + response);
				try {
					// optString gives "" for a missing "url" key, which becomes null below. A body
					// that is not a JSON object throws and ends in onCancel.
					String url = new JSONObject(response).optString("url");
					// Exactly one of the caller's callbacks runs per reply.
					callBack.onResponse(TextUtils.isEmpty(url) ? null : url);
				} catch (JSONException e) {
					e.printStackTrace();
					callBack.onCancel();
				}
			}

			@Override
			public void onCancel() {
				// Request failures reach the caller unchanged.
				callBack.onCancel();
			}
		});
	}

}
