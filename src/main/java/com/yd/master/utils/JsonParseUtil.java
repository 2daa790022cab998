/*
 * Parses server JSON replies for login and payment into entity objects. Login parsing also reports
 * the outcome to a callback and writes session and role data to shared preferences through the
 * static mContext. setContext must therefore be called before parseLoginResponse, because those
 * preference writes use mContext.
 */
package com.yd.master.utils;

import android.content.Context;
import android.text.TextUtils;

import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterGotPayInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtil {

	public static Context mContext;

	public static void setContext(Context context) {

		mContext = context;
	}

	/**
	 * parase login response string
	 * 
	 * @param str
	 *            response string
	 * @param callBack
	 *            callbck
	 */
	public static CSMasterGotUserInfo parseLoginResponse(String str, CSMasterCallBack<CSMasterGotUserInfo> callBack)
			throws JSONException {

		// An empty or null reply is rejected with a JSONException, as is any reply that fails to
		// parse.
		if (TextUtils.isEmpty(str)) {
			throw new JSONException("");
		}

		CSMasterGotUserInfo userInfo = new CSMasterGotUserInfo();
		JSONObject object = new JSONObject(str);
		userInfo.setStatus(object.getString("status"));
		// Only status "0" counts as success. In that branch token, username, money, timestamp and
		// register_time are required, and a missing one throws JSONException. The fields checked
		// with has are optional.
		if (object.getString("status").equals("0")) {
			userInfo.setToken(object.getString("token"));
			userInfo.setUserName(object.getString("username"));
			userInfo.setMonney(object.getInt("money"));
			userInfo.setTimestamp(object.getString("timestamp"));
			userInfo.setRegistTime(object.getString("register_time"));

			if (object.has("extra")) {
				userInfo.setExtra(object.getString("extra"));
			}

			if (object.has("age")) {
				userInfo.setAge(object.getInt("age"));
			}

			if (object.has("session_id")) {
				userInfo.setSessionId(object.getString("session_id"));
				SharedPreferenceUtil.savePreference(mContext, "csmaster_sessionid", userInfo.getSessionId());
			}

			if (object.has("register")) {
				userInfo.setRegister(object.getBoolean("register"));
			}

			if (object.has("password")) {
				userInfo.setPassword(object.getString("password"));
			}

			// The callback runs before the role info is saved, so code in onSuccess cannot rely on
			// the role_info preference being updated yet.
			callBack.onSuccess(userInfo);

			// 在登录成功的时候 保存角色信息
			SharedPreferenceUtil.savePreference(mContext, "role_info",
					RoleInfoSubmitUtils.getJSON(mContext, null));
		} else {
			// Any other status reports error -100103 to the callback and still returns the object,
			// which then holds only the status.
			callBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
		}

		return userInfo;

	}

	/**
	 * parase pay repsonse string
	 * 
	 * @param str
	 *            response string
	 * @throws JSONException
	 */
	public static CSMasterGotPayInfo parsePayResponse(String str) throws JSONException {

		if (TextUtils.isEmpty(str)) {
			throw new JSONException("");
		}

		CSMasterGotPayInfo payInfo = new CSMasterGotPayInfo();

		// only checks that the response is valid JSON
		new JSONObject(str);

		return payInfo;
	}

}
