package com.cs.csgamesdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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
 * 功能：找回密码，显示账号绑定的手机号并发送验证码
 */
public class CSFindPasswordDialog extends BaseDialog {

	private ImageView ivBackDialog;
	private TextView tv_phone_number;
	private Button btn_send_code;

	private Context mContext;
	private String mPhone;
	private String mUsername;

	public CSFindPasswordDialog(Context context, String phone, String userName) {
		super(context, 0.9f);
		mContext = context;
		mPhone = phone;
		mUsername = userName;
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_find_password");
	}

	@Override
	protected void findViewById() {
		ivBackDialog = (ImageView) findViewById("iv_back_dialog");
		tv_phone_number = (TextView) findViewById("tv_phone_number");
		btn_send_code = (Button) findViewById("btn_send_code");
	}

	@Override
	protected void processLogic() {
		tv_phone_number.setText("绑定手机：" + mPhone);
	}

	@Override
	protected void setListener() {
		ivBackDialog.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				dismiss();
				CSForgetPassword csForgetPassword = new CSForgetPassword(mContext, mUsername);
				csForgetPassword.show();
			}
		});
		btn_send_code.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				sendValidateCode();
			}
		});
	}

	private void sendValidateCode() {
		Map<String, Object> params = new HashMap<>();
		params.put("do", "cellphone");
		params.put("step", "3");
		params.put("username", mUsername);
		params.put("return_json", "1");
		CSGameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.FIND_PASSWORD, params, null, new CSMasterHttpCallBack() {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject mdata = new JSONObject(result);
					// Step 3 reports success as status 1.
					if (mdata.getInt("status") == 1) {
						CommonUtil.showMessage(mContext, "验证码已发送");
						dismiss();
						CSForgetPasswordAuthCode csForgetPasswordAuthCode = new CSForgetPasswordAuthCode(mContext, mUsername, mPhone);
						csForgetPasswordAuthCode.show();
					} else {
						String msg = mdata.optString("msg");
						CommonUtil.showMessage(mContext, TextUtils.isEmpty(msg) ? "发送失败，请稍后重试" : msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CommonUtil.showMessage(mContext, "发送失败，请稍后重试");
				}
			}

			@Override
			public void onCancel() {
				CommonUtil.showMessage(mContext, "发送失败，请稍后重试");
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
