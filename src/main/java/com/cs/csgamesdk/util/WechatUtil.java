/*
 * Builds a fresh IWXAPI on each call without an app id and keeps nothing. An absent wx_appId
 * registers the empty string.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatUtil {

    /**
     * Registers the app with WeChat under wx_appId of sdk.properties.
     */
    public static void regToWx(Context context) {
        Log.e("tag", "微信注册");
        IWXAPI api = WXAPIFactory.createWXAPI(context);
        api.registerApp(CommonUtil.getSdkProperty(context, "wx_appId", ""));
    }
}
