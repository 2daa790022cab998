package com.cs.csgamesdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.http.CSGameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：输入短信验证码和新密码，重设密码
 */
public class CSForgetPasswordAuthCode extends BaseDialog {

	private ImageView ivBackDialog;
	private TextView tv_phone_number;
	private EditText et_auth_code;
	private EditText et_new_password;
	private Button btn_modify_password;

	private Context mContext;
	private String mUsername;
	private String mPhone;

	public CSForgetPasswordAuthCode(Context context, String userName, String phone) {
		super(context, 0.9f);
		mContext = context;
		mUsername = userName;
		mPhone = phone;
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_forget_password_auth_code");
	}

	@Override
	protected void findViewById() {
		ivBackDialog = (ImageView) findViewById("iv_back_dialog");
		tv_phone_number = (TextView) findViewById("tv_phone_number");
		et_auth_code = (EditText) findViewById("et_auth_code");
		et_new_password = (EditText) findViewById("et_new_password");
		btn_modify_password = (Button) findViewById("btn_modify_password");
	}

	@Override
	protected void processLogic() {
		tv_phone_number.setText("验证码已发送至：" + mPhone);
	}

	@Override
	protected void setListener() {
		ivBackDialog.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				dismiss();
				CSFindPasswordDialog findPasswordDialog = new CSFindPasswordDialog(mContext, mPhone, mUsername);
				findPasswordDialog.show();
			}
		});
		btn_modify_password.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				modifyPassword();
			}
		});
	}

	private void modifyPassword() {
		String code = et_auth_code.getText().toString().trim();
		String password = et_new_password.getText().toString();
		if (TextUtils.isEmpty(code)) {
			CommonUtil.showMessage(mContext, "请输入验证码");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			CommonUtil.showMessage(mContext, "请输入新密码");
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("do", "cellphone");
		params.put("step", "4");
		params.put("username", mUsername);
		params.put("code", code);
		params.put("password", password);
		params.put("return_json", "1");
		CSGameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.FIND_PASSWORD, params, null, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject mdata = new JSONObject(result);
					String msg = mdata.optString("msg");
					if (mdata.getInt("status") == 1) {
						CommonUtil.showMessage(mContext, TextUtils.isEmpty(msg) ? "修改成功" : msg);
						dismiss();
						CSLogin loginDialog = new CSLogin(mContext);
						loginDialog.show();
					} else {
						CommonUtil.showMessage(mContext, TextUtils.isEmpty(msg) ? "修改失败，请稍后重试" : msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtil.showMessage(mContext, "修改失败，请稍后重试");
				}
			}

			@Override
			public void onCancel() {
				CommonUtil.showMessage(mContext, "修改失败，请稍后重试");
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
