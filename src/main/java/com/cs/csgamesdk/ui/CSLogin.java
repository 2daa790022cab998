/*
 * Account-and-password login dialog that posts the credentials with the game id and channel to the
 * login path. The path is plain or encrypted, as chosen by Constant.IS_ENCRYPT_REQUEST. A success
 * reply closes the dialog and goes to CSGameSDK.loginResponseCSCallback, so CSGameSDK.login must
 * have set that callback first. Other replies and network failures only show a message and leave
 * the dialog open for another try.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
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
import com.cs.csgamesdk.util.ChannelUtil;
import com.cs.csgamesdk.util.CommonUtil;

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
				// Hands over whatever has been typed, unchecked and possibly empty.
				showInstead(new CSForgetPassword(mContext, et_login_username.getText().toString()));
			}
		});
		setBackKeyFailsLogin();
	}

	@Override
	protected void processLogic() {
		// Only the login button or the back key may close it, so the caller always gets an answer.
		setCanceledOnTouchOutside(false);
	}

	private void login() {
		String username = et_login_username.getText().toString();
		String password = et_login_password.getText().toString();
		// Only the username goes through CommonUtil's check; an empty password is still posted.
		if (!CommonUtil.isUserNameCorrect(username)) {
			CommonUtil.showMessage(mContext, "用户名4-20位字母 数字 下划线");
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("username", username);
		params.put("password", password);
		params.put("game_id", CSGameSDK.defaultSDK().getGameId());
		params.put("referer", ChannelUtil.getChannelId(mContext));
		// The flag picks only the path; the same params map is sent to either one.
		String path = Constant.IS_ENCRYPT_REQUEST ? Constant.LOGIN_ENCRYPT : Constant.LOGIN;
		CSGameSDKMasterAsyTask.newInstance().doPost(mContext, path, params, "正在登录...", new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				LoginResponse response = JSON.parseObject(result, LoginResponse.class);
				if (Constant.SUCCESS.equals(response.getStatus())) {
					// dismiss comes before the callback, so the dialog is already gone when the
					// SDK's success work, such as the float menu and order polling, runs.
					dismiss();
					CSGameSDK.loginResponseCSCallback.onSuccess(1, response);
				} else {
					// A non-success status keeps the dialog open and shows the server's msg.
					CommonUtil.showMessage(mContext, response.getMsg());
				}
			}

			@Override
			public void onCancel() {
				CommonUtil.showMessage(mContext, "网络异常,请稍后重试");
			}
		});
	}
}
