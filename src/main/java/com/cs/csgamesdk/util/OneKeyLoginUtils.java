/*
 * Initialises the one-key login manager with the onekey_appId and onekey_appKey values of
 * sdk.properties, which become empty strings when missing. It also starts the manager's number
 * prefetch.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;

import com.onekey.login.OneKeyLoginManager;

public class OneKeyLoginUtils {

    public static void init(Context context) {
        Log.e("tag", "初始化一键登录");
        OneKeyLoginManager.init(context, CommonUtil.getSdkProperty(context, "onekey_appId", ""),
                CommonUtil.getSdkProperty(context, "onekey_appKey", ""));
    }

    public static void startPreInit(Context context) {
        Log.e("tag", "一键登录预取号");
        OneKeyLoginManager.preInit(context);
    }
}
