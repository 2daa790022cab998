/*
 * Holds only the listener interface that CSGameSDK.logout calls once the server confirms the
 * logout.
 */
package com.cs.csgamesdk.ui;

/**
 * 账号管理：注销完成的回调。
 */
public class AccountManagerFragment {

	public interface AccountManagerListener {
		void onLogoutListener();
	}
}
