/*
 * Dialog shown during password recovery when an account has no bound phone. Its back icon closes
 * it and reopens CSForgetPassword with the same username. Its button opens the CSAppealWebView
 * activity while this dialog stays open. The hardware back key reports a login failure through
 * CSGameSDK.loginResponseCSCallback.
 */
package com.cs.csgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.base.BaseDialog;
import com.cs.csgamesdk.ui.view.OnSingleClickListener;
import com.cs.csgamesdk.widget.CSAppealWebView;

/**
 * 功能：账号不带手机号时界面
 */
public class CSAccountNotBindMobileDialog extends BaseDialog {

	private Button btn_login_login;
	private ImageView iv_close_dialog;
	private ImageView ivBackDialog;

	private Context mContext;
	/**
	 * Passed back to CSForgetPassword so that its field is refilled with this name.
	 */
	private String mUsername;

	public CSAccountNotBindMobileDialog(Context context, String username) {
		super(context, 0.9f);
		mContext = context;
		mUsername = username;
	}

	@Override
	protected void findViewById() {
		ivBackDialog = (ImageView) findViewById("iv_back_dialog");
		btn_login_login = (Button) findViewById("btn_login_login");
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		// setListener dereferences the fields filled in findViewById, so those lookups must have
		// run first.
		ivBackDialog.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				dismiss();
				CSForgetPassword csForgetPassword = new CSForgetPassword(mContext, mUsername);
				csForgetPassword.show();
			}
		});
		btn_login_login.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				Intent intent = new Intent();
				intent.setClass(mContext,CSAppealWebView.class);
				mContext.startActivity(intent);
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_account_not_bind_mobile_new");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:     //监听返回键
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					// Fires on key down only; super.onKeyDown still runs afterwards, so the
					// default back handling follows the failure report.
					CSGameSDK.loginResponseCSCallback.onFailure();
				}
				break;
			default:
				break;

		}
		return super.onKeyDown(keyCode, event);
	}
}
