/*
 * Shows a confirmation dialog before quitting; only the positive button reaches the caller's quit
 * callback.
 */
package com.yd.master.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yd.master.callback.CSMasterQuitCallBack;

public class UIUtil {

	/**
	 * Asks before quitting: confirm calls the quit callback, cancel only closes the dialog.
	 */
	public static void showDefaultQuit(Context context, final CSMasterQuitCallBack callBack) {
		// No setCancelable call is made, so the back key also closes the dialog without quitting.
		new AlertDialog.Builder(context)
				.setTitle("退出游戏")
				.setMessage("确定要退出游戏吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Dismissed first so the dialog is already closed when quit runs.
						dialog.dismiss();
						callBack.quit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}

}
