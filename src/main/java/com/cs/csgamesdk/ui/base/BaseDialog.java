/*
 * Base for the SDK's dialogs. onCreate removes the title bar and runs the subclass hooks
 * loadLayout, findViewById, setListener and processLogic in that order. It then widens the window
 * to a fraction of the screen. Layouts and views are resolved by resource name in the host app's
 * package. Helpers swap this dialog for another, report Back as a failed login, and post one phone
 * step of password recovery whose JSON reply decides whether the next dialog opens.
 */
package com.cs.csgamesdk.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.util.CommonUtil;

import java.util.Map;

/**
 * SDK 对话框基类：布局和控件按名字查找，宽度为屏幕宽度乘以给定比例。
 */
public abstract class BaseDialog extends Dialog {

	/**
	 * Fraction of the screen width: 0.8 on a 1080-pixel-wide screen gives 864 pixels, and the int
	 * cast drops any fraction.
	 */
	private final float mWidthRatio;

	public BaseDialog(Context context, float widthRatio) {
		super(context);
		mWidthRatio = widthRatio;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before loadLayout sets the content, because window features cannot be
		// requested once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadLayout();
		// Views exist only after loadLayout, and setListener needs those views, so this order must
		// hold.
		findViewById();
		setListener();
		processLogic();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * mWidthRatio);
		getWindow().setAttributes(lp);
	}

	public void setContentView(String layoutName) {
		setContentView(getContext().getResources().getIdentifier(layoutName, "layout", getContext().getPackageName()));
	}

	public View findViewById(String idName) {
		return findViewById(getContext().getResources().getIdentifier(idName, "id", getContext().getPackageName()));
	}

	protected void showInstead(Dialog next) {
		dismiss();
		next.show();
	}

	/**
	 * 返回键按下时告知登录回调失败（同找回密码的对话框）。
	 */
	protected void setBackKeyFailsLogin() {
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					// Reported on key down only, so one press gives one call; returning false
					// still lets the dialog close on Back.
					CSGameSDK.loginResponseCSCallback.onFailure();
				}
				return false;
			}
		});
	}

	/**
	 * 手机找回密码的一步：显示服务器的提示，status 为 1 时换成 next。
	 */
	protected void postFindPasswordStep(Map<String, Object> params, final Dialog next, final String failMsg) {
		// Written into the caller's map, replacing any values it held for these keys.
		params.put("do", "cellphone");
		params.put("return_json", "1");
		CSGameSDKMasterAsyTask.newInstance().doPost(getContext(), Constant.FIND_PASSWORD, params, null, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				// An empty or non-JSON reply gets the same failMsg toast as a cancelled request.
				JSONObject reply = parseReply(result, JSONObject.class);
				if (reply == null) {
					onCancel();
					return;
				}
				CommonUtil.showMessage(getContext(), reply.getString("msg"));
				// The server's msg is shown either way; any status other than 1 keeps this dialog
				// open.
				if (reply.getIntValue("status") == 1) {
					showInstead(next);
				}
			}

			@Override
			public void onCancel() {
				CommonUtil.showMessage(getContext(), failMsg);
			}
		});
	}

	/**
	 * 服务器回复按 type 解析；空的或不是 JSON 的回复得 null。
	 */
	protected static <T> T parseReply(String result, Class<T> type) {
		try {
			return JSON.parseObject(result, type);
		} catch (JSONException e) {
			return null;
		}
	}

	protected abstract void loadLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();
}
