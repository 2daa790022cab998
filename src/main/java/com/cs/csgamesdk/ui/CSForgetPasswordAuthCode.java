/*
 * Last step of password recovery. The player enters the SMS code and a new password, which are
 * posted as step "4" for the user, and a new CSLogin is passed as the dialog that follows. The
 * back icon returns to CSFindPasswordDialog with the same phone and user.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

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
				// CSFindPasswordDialog takes the phone before the user name, while this class
				// takes the user name first; the arguments here follow that order.
				showInstead(new CSFindPasswordDialog(mContext, mPhone, mUsername));
			}
		});
		btn_modify_password.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				modifyPassword();
			}
		});
		setBackKeyFailsLogin();
	}

	private void modifyPassword() {
		// The code is trimmed, so " 1234 " is sent as "1234", but the password is not, so leading
		// or trailing spaces become part of it.
		String code = et_auth_code.getText().toString().trim();
		String password = et_new_password.getText().toString();
		// An empty or all-space code, or an empty password, shows a prompt and sends nothing; the
		// password's length and content are not checked here.
		if (TextUtils.isEmpty(code)) {
			CommonUtil.showMessage(mContext, "请输入验证码");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			CommonUtil.showMessage(mContext, "请输入新密码");
			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("step", "4");
		params.put("username", mUsername);
		params.put("code", code);
		params.put("password", password);
		// The username is not handed to the new CSLogin.
		postFindPasswordStep(params, new CSLogin(mContext), "修改失败，请稍后重试");
	}
}
