package com.yd.master.utils;

import android.content.Context;
import android.util.Log;

import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.collect.CSMasterEnterDataChannel;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.http.CSHttpRequestAsyTask;
import com.yd.master.http.CSMasterHttp;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reports the role data to the master server as the game changes it, and keeps the last one.
 */
public class RoleInfoSubmitUtils {

	/**
	 * Snapshot of the most recent report; stays null until the first report, and getJSON then
	 * answers "{}".
	 */
	private static String lastRoleJson;

	public static void reportRoleInfo(Context context, CSMasterGameAction action, CSMasterPlatformSubUserInfo userInfo) {
		Map<String, Object> params = new CSMasterEnterDataChannel(context, userInfo).buildParams();
		// Serialized before "action" is put, so the kept JSON never holds the action. toString
		// runs here, so the later put cannot reach it.
		lastRoleJson = new JSONObject(params).toString();
		params.put("action", action.name());
		// The snapshot is kept even when this asynchronous post later ends in onCancel.
		CSHttpRequestAsyTask.newInstance().doPost(CSMasterHttp.URL_ROLE_REPORT, params, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String response) {
				Log.e("tag", "角色数据上报返回：" + response);
			}

			@Override
			public void onCancel() {
				Log.e("tag", "角色数据上报失败");
			}
		});
	}

	/**
	 * @return the last role data reported, as JSON, or "{}"
	 */
	public static String getJSON(Context context, CSMasterPlatformSubUserInfo userInfo) {
		// The arguments are not read; the result depends only on the last reportRoleInfo call.
		return lastRoleJson == null ? "{}" : lastRoleJson;
	}

}
