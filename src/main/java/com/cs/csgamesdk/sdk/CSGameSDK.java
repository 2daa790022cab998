/*
 * Platform SDK facade held as a lazy singleton. init stores the game parameters and starts the
 * Toutiao and Gism helpers; getGameId reads those parameters, so init must run before login, pay
 * or enterdata. login shows the CSLogin dialog and leaves a static callback for that dialog to
 * call. pay, enterdata and logout post forms through CSGameSDKMasterAsyTask and parse the replies
 * with fastjson, and the lifecycle methods forward to the analytics helpers.
 */
package com.cs.csgamesdk.sdk;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.entity.PayResponse;
import com.cs.csgamesdk.entity.RoleInfo;
import com.cs.csgamesdk.h5pay.H5PayParams;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.ui.AccountManagerFragment;
import com.cs.csgamesdk.ui.CSLogin;
import com.cs.csgamesdk.util.ChannelUtil;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.GDTDataUtils;
import com.cs.csgamesdk.util.GismDataUtil;
import com.cs.csgamesdk.util.L;
import com.cs.csgamesdk.util.OrderUtils;
import com.cs.csgamesdk.util.SharedPreferenceUtil;
import com.cs.csgamesdk.util.ToutiaoSDKUtils;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.yd.master.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台SDK入口：登录、支付、注销、进入游戏数据，登录用户名保存在 "user"。
 */
public class CSGameSDK {

	/**
	 * Set by login(); the login dialogs report to it. Login success work (saved user, float menu,
	 * order polling, Toutiao) runs before the caller's callback.
	 */
	public static CSCallback<LoginResponse> loginResponseCSCallback;

	/**
	 * Created on the first defaultSDK call; the method is synchronized, so concurrent first calls
	 * share one instance.
	 */
	private static CSGameSDK sdk;

	private GameParams mGameParams;
	private RoleInfo mRoleInfo;
	/**
	 * Set by setOnLogoutListener and used without a null check in switchAccount, so it must be
	 * registered before an account switch.
	 */
	private LogoutListener mLogoutListener;

	public interface LogoutListener {
		void onLogout();
	}

	public static synchronized CSGameSDK defaultSDK() {
		if (sdk == null) {
			sdk = new CSGameSDK();
		}
		return sdk;
	}

	public void init(Activity activity, GameParams gameParams) {
		mGameParams = gameParams;
		ToutiaoSDKUtils.initToutiao(activity, ChannelUtil.getChannelId(activity));
		GismDataUtil.onLaunchGismSdk(activity);
	}

	public void setOnLogoutListener(Activity activity, LogoutListener listener) {
		mLogoutListener = listener;
	}

	public String getGameId() {
		return mGameParams.getGameId();
	}

	public void login(final Context context, final CSCallback<LoginResponse> callback) {
		// Each call replaces the static callback, so with two logins pending, only the second
		// caller's callback is reached.
		loginResponseCSCallback = new CSCallback<LoginResponse>() {
			@Override
			public void onSuccess(int status, LoginResponse data) {
				onLoginSuccess(context, data);
				callback.onSuccess(status, data);
			}

			@Override
			public void onFailure() {
				callback.onFailure();
			}
		};
		CSLogin csLogin = new CSLogin(context);
		csLogin.show();
	}

	private void onLoginSuccess(Context context, LoginResponse data) {
		L.e("tag", "登录成功:" + data.getUsername());
		// The saved "user" is what logout later posts as username.
		SharedPreferenceUtil.savePreference(context, "user", data.getUsername());
		ToutiaoSDKUtils.collectToutiaoLogin(context, "9377");
		ToutiaoSDKUtils.setUserUniqueID(data.getUsername());
		OrderUtils.initOrderQuery(context, getGameId(), ChannelUtil.getChannelId(context));
		// The context is cast to Activity here, so login must be called with an Activity context
		// or this throws a ClassCastException.
		FloatMenuManager.getInstance().showFloatMenu((Activity) context);
	}

	public void pay(final Context context, H5PayParams payParams, final CSCallback<PayResponse> callback) {
		// Without a network, the failure is reported synchronously and nothing is posted.
		if (!NetworkUtil.isNetworkConnected(context)) {
			CommonUtil.showMessage(context, "没有网络,请检查网络设置");
			callback.onFailure();
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("username", payParams.getUsername());
		params.put("amount", String.valueOf(payParams.getAmount()));
		params.put("product_name", payParams.getProductName());
		params.put("zone_id", payParams.getZoneId());
		params.put("role_id", payParams.getRoleId());
		params.put("role_name", payParams.getRoleName());
		params.put("extra_info", payParams.getExtra_info());
		params.put("game_id", getGameId());
		params.put("referer", ChannelUtil.getChannelId(context));
		CSGameSDKMasterAsyTask.newInstance().doPost(context, Constant.PAY_URL, params, "正在支付...", new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String response) {
				PayResponse payResponse = JSON.parseObject(response, PayResponse.class);
				// Any status other than Constant.SUCCESS, including a missing one, counts as a
				// failure and shows the server's msg.
				if (Constant.SUCCESS.equals(payResponse.getStatus())) {
					L.e("tag", "支付成功:" + payResponse.getOrderId());
					// The caller's onSuccess runs before the order query starts.
					callback.onSuccess(1, payResponse);
					OrderUtils.payOrderQeury(context, getGameId(), ChannelUtil.getChannelId(context));
				} else {
					CommonUtil.showMessage(context, payResponse.getMsg());
					callback.onFailure();
				}
			}

			@Override
			public void onCancel() {
				CommonUtil.showMessage(context, "支付请求失败,请稍后重试");
				callback.onFailure();
			}
		});
	}

	public void setRoleInfo(RoleInfo roleInfo) {
		mRoleInfo = roleInfo;
	}

	public void enterdata(Activity activity, Entrydata entrydata) {
		Map<String, Object> params = new HashMap<>();
		params.put("username", entrydata.getUserName());
		params.put("server_id", entrydata.getServerId());
		params.put("type", entrydata.getType());
		params.put("game_id", getGameId());
		params.put("referer", ChannelUtil.getChannelId(activity));
		// Role fields are added only after setRoleInfo received a non-null RoleInfo; the last one
		// set is reused for every later report.
		if (mRoleInfo != null) {
			params.put("role_id", mRoleInfo.getRoleId());
			params.put("role_name", mRoleInfo.getRoleName());
			params.put("role_level", mRoleInfo.getRoleLevel());
		}
		// Copied into a final local so the anonymous callback can log which report it was.
		final String type = entrydata.getType();
		// No progress message is given and the reply is only logged, so the caller never learns
		// the outcome.
		CSGameSDKMasterAsyTask.newInstance().doPost(activity, Constant.ENTER_DATA, params, null, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String response) {
				L.e("tag", "进入游戏数据(" + type + ")上报返回:" + response);
			}

			@Override
			public void onCancel() {
				L.e("tag", "进入游戏数据(" + type + ")上报失败");
			}
		});
	}

	/**
	 * Server logout of the saved user; on success the saved login is cleared, the float menu
	 * hidden and the listener called.
	 */
	public void logout(final Context context, final AccountManagerFragment.AccountManagerListener listener) {
		Map<String, Object> params = new HashMap<>();
		// Sends the user saved by onLoginSuccess; if none is saved, the username is an empty
		// string.
		params.put("username", SharedPreferenceUtil.getPreference(context, "user", ""));
		CSGameSDKMasterAsyTask.newInstance().doPost(context, Constant.URL_LOGOUT, params, "正在注销...", new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String response) {
				JSONObject json = JSON.parseObject(response);
				if (Constant.SUCCESS.equals(json.getString("status"))) {
					// Because "user" is cleared to "" here, a second logout without a new login
					// posts an empty username.
					SharedPreferenceUtil.savePreference(context, "user", "");
					FloatMenuManager.getInstance().hideFloatMenu();
					listener.onLogoutListener();
				} else {
					// On any other status nothing is cleared and the listener is not called;
					// onCancel below also leaves the saved login in place.
					CommonUtil.showMessage(context, json.getString("msg"));
				}
			}

			@Override
			public void onCancel() {
				CommonUtil.showMessage(context, "注销失败,请检查网络设置");
			}
		});
	}

	/**
	 * Float-menu account switch: platform logout, then the registered LogoutListener.
	 */
	public void switchAccount(Context context) {
		logout(context, new AccountManagerFragment.AccountManagerListener() {
			@Override
			public void onLogoutListener() {
				// Runs only after the server has confirmed the logout.
				mLogoutListener.onLogout();
			}
		});
	}

	public void onResume(Activity activity) {
		GDTDataUtils.onResume(activity);
		ToutiaoSDKUtils.toutiaoResume(activity);
	}

	public void onPause(Activity activity) {
		ToutiaoSDKUtils.toutiaoPause(activity);
	}

	public void onStop() {
		L.e("tag", "CSGameSDK onStop");
	}

	public void onDestroy(Context context) {
		GismDataUtil.onExitGismSdk(context);
	}
}
