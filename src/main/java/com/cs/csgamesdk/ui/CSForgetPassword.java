/*
 * First step of password recovery: the user enters or confirms a username, which is checked
 * locally and then posted to Constant.FIND_PASSWORD with step 2. A reply with status "0" closes
 * this dialog and opens CSFindPasswordDialog with the returned phone number. Any other status
 * opens CSAccountNotBindMobileDialog, whose back icon returns here. The back icon goes to CSLogin,
 * and the hardware back key reports a login failure. sendValidateCodeToPhone posts the same
 * endpoint with step 3 and opens CSForgetPasswordAuthCode when the status is 1.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.response.BindPhoneNumberResponse;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.L;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSForgetPassword extends BaseDialog {

	private EditText et_login_username;
	private Button btn_login_login;
	private TextView cs_txt_fast_find;
	private ImageView iv_close_dialog;
	private ImageView ivBackDialog;
	private Context mContext;

	/**
	 * Prefills the field and is handed unchanged to CSAccountNotBindMobileDialog. If the user
	 * edits the name here and later comes back, the field shows this original name again.
	 */
	private String mUsername;

	public CSForgetPassword(Context context, String username) {
		super(context, 0.9f);
		mContext = context;
		mUsername = username;
	}

	@Override
	protected void findViewById() {
		ivBackDialog = (ImageView) findViewById("iv_back_dialog");
		et_login_username = (EditText) findViewById("et_login_username");
		btn_login_login = (Button) findViewById("btn_login_login");
	}

	@Override
	protected void processLogic() {
		// A null or empty name leaves the field as the layout defines it.
		if (!TextUtils.isEmpty(mUsername)) {
			et_login_username.setText(mUsername);
		}
	}

	@Override
	protected void setListener() {
		ivBackDialog.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				backLogin();
			}
		});
		btn_login_login.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				// Only names that pass the local check are sent; otherwise the hint below is shown
				// and no request is made.
				if (CommonUtil.isUserNameCorrect(et_login_username.getText().toString())) {
					Map<String, Object> params = new HashMap<>();
					params.put("do", "cellphone");
					// Step 2 is this username lookup; sendValidateCodeToPhone uses the same
					// endpoint and do value with step 3.
					params.put("step", "2");
					params.put("username", et_login_username.getText().toString());
					params.put("return_json", "1");
					params.put("no_code", "1");
					CSGameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.FIND_PASSWORD, params, null, new CSMasterHttpCallBack() {
						@Override
						public void onResponse(String result) {
							BindPhoneNumberResponse mResponse = parseReply(result, BindPhoneNumberResponse.class);
							// An empty or non-JSON reply, or one without a status, is no answer at all.
							if (mResponse == null || mResponse.getStatus() == null) {
								CommonUtil.showMessage(mContext, "网络异常,请稍后重试");
								return;
							}
							// The status is compared as a string: "0" leads to the phone dialog,
							// and every other value, e.g. "1", is taken to mean no bound phone.
							String code = mResponse.getStatus();
							L.e("code", code);
							if (mResponse.getStatus().equals("0")) {
								String phoneNum = mResponse.getPhone();
								dismiss();
								// The field is read when the reply arrives, so edits made while
								// the request is pending are what the next dialog receives.
								CSFindPasswordDialog findPasswordDialog = new CSFindPasswordDialog(mContext, phoneNum, et_login_username.getText().toString());
								findPasswordDialog.show();
							} else {
								dismiss();
								CSAccountNotBindMobileDialog csAccountNotBindMobileDialog = new CSAccountNotBindMobileDialog(mContext, mUsername);
								csAccountNotBindMobileDialog.show();

							}
						}

						@Override
						public void onCancel() {

						}
					});
				} else {
					CommonUtil.showMessage(mContext, "用户名4-20位字母 数字 下划线");
				}
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_new_forget_password");

	}

	private void sendValidateCodeToPhone(final String phoneNum) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("do", "cellphone");
		params.put("step", "3");
		params.put("return_json", "1");
		CSGameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.FIND_PASSWORD, params, null, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject mdata = new JSONObject(result);
					// Unlike step 2, success here is the integer 1. A missing or non-numeric
					// status makes getInt throw, which lands in the catch and shows the failure
					// toast.
					if (mdata.getInt("status") == 1) {
						Toast.makeText(getContext(), "发送成功", Toast.LENGTH_LONG).show();
						dismiss();
						CSForgetPasswordAuthCode csForgetPasswordAuthCode = new CSForgetPasswordAuthCode(mContext, et_login_username.getText().toString(), phoneNum);
						csForgetPasswordAuthCode.show();
					} else {
						Toast.makeText(getContext(), "发送失败，请稍后重试", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getContext(), "发送失败，请稍后重试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onCancel() {

			}
		});
	}


	private void backLogin() {
		// Dismissed before the login dialog is shown, so only one of the two is on screen.
		dismiss();
		CSLogin loginDialog = new CSLogin(getContext());
		loginDialog.show();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:     //监听返回键
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					// Fires on key down only, before super.onKeyDown applies the default back
					// handling.
					CSGameSDK.loginResponseCSCallback.onFailure();
				}
				break;
			default:
				break;

		}
		return super.onKeyDown(keyCode, event);
	}
}
