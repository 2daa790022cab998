/*
 * Shows the anti-addiction notice once play time reaches a limit. The dialog cannot be cancelled
 * by Back or an outside tap, so its button, which finishes the activity, is the only way out.
 */
package com.cs.csgamesdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cs.csgamesdk.sdk.Constant;

public class CSAntiAddictionUtils {

    /**
     * Once usedMillis reaches hours * Constant.oneHour, a notice whose confirm closes the game
     * (finishes the activity); below that nothing.
     */
    public static void timeLimited(final Context context, Long usedMillis, int hours) {
        // Example: with hours 2, any usedMillis of at least 2 * Constant.oneHour shows the notice.
        // A null usedMillis throws NullPointerException when unboxed here.
        if (usedMillis < hours * Constant.oneHour) {
            return;
        }
        L.e("tag", "防沉迷：游戏时长已达" + hours + "小时");
        new AlertDialog.Builder(context)
                .setTitle("防沉迷提示")
                .setMessage("您今日的游戏时长已达" + hours + "小时，请注意休息，游戏即将退出。")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // The context must be an Activity, or the cast throws when the button is
                    // pressed.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                })
                .show();
    }
}
