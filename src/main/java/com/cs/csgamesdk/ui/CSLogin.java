package com.cs.csgamesdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.L;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：账号密码登录界面
 */
public class CSLogin extends BaseDialog {

	private EditText et_login_username;
	private EditText et_login_password;
	private Button btn_login_login;
	private TextView tv_forget_password;

	private Context mContext;

	public CSLogin(Context context) {
		super(context, 0.9f);
		mContext = context;
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_login");
	}

	@Override
	protected void findViewById() {
		et_login_username = (EditText) findViewById("et_login_username");
		et_login_password = (EditText) findViewById("et_login_password");
		btn_login_login = (Button) findViewById("btn_login_login");
		tv_forget_password = (TextView) findViewById("tv_forget_password");
	}

	@Override
	protected void setListener() {
		btn_login_login.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				login();
			}
		});
		tv_forget_password.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				// Dismiss first so only one SDK dialog is on screen.
				dismiss();
				CSForgetPassword csForgetPassword = new CSForgetPassword(mContext, et_login_username.getText().toString());
				csForgetPassword.show();
			}
		});
	}

	@Override
	protected void processLogic() {
		// Only the login button or the back key may close it, so the caller always gets an answer.
		setCanceledOnTouchOutside(false);
	}

	private void login() {
		String username = et_login_username.getText().toString();
		String password = et_login_password.getText().toString();
		if (!CommonUtil.isUserNameCorrect(username)) {
			CommonUtil.showMessage(mContext, "用户名4-20位字母 数字 下划线");
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("username", username);
		params.put("password", password);
		params.put("game_id", CSGameSDK.defaultSDK().getGameId());
		params.put("referer", CSGameSDK.defaultSDK().getReferer(mContext));
		String path = Constant.IS_ENCRYPT_REQUEST ? Constant.LOGIN_ENCRYPT : Constant.LOGIN;
		CSGameSDKMasterAsyTask.newInstance().doPost(mContext, path, params, "正在登录...", new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				LoginResponse response;
				try {
					response = JSON.parseObject(result, LoginResponse.class);
				} catch (RuntimeException e) {
					L.e("tag", "登录返回解析失败:" + result);
					CommonUtil.showMessage(mContext, "登录失败,请稍后重试");
					return;
				}
				if (response != null && Constant.SUCCESS.equals(response.getStatus())) {
					dismiss();
					CSGameSDK.loginResponseCSCallback.onSuccess(1, response);
				} else {
					String msg = response == null ? null : response.getMsg();
					CommonUtil.showMessage(mContext, TextUtils.isEmpty(msg) ? "登录失败,请稍后重试" : msg);
				}
			}

			@Override
			public void onCancel() {
				CommonUtil.showMessage(mContext, "网络异常,请稍后重试");
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:     //监听返回键
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					CSGameSDK.loginResponseCSCallback.onFailure();
				}
				break;
			default:
				break;

		}
		return super.onKeyDown(keyCode, event);
	}
}
