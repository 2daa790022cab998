/*
 * Password-recovery step that shows the phone number bound to the account. The back icon rebuilds
 * CSForgetPassword for the same user. The send button posts step "3" with the username through
 * BaseDialog.postFindPasswordStep, passing the auth-code dialog for this user and phone along with
 * the text for a failed send.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;

import java.util.HashMap;
import java.util.Map;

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
				// Going back builds a new CSForgetPassword from mUsername rather than reusing an
				// earlier instance.
				showInstead(new CSForgetPassword(mContext, mUsername));
			}
		});
		btn_send_code.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				Map<String, Object> params = new HashMap<>();
				params.put("step", "3");
				params.put("username", mUsername);
				// The next dialog is built before the request is sent and carries the same
				// username and phone, so the code screen can show where the code went.
				postFindPasswordStep(params, new CSForgetPasswordAuthCode(mContext, mUsername, mPhone), "发送失败，请稍后重试");
			}
		});
		setBackKeyFailsLogin();
	}
}
