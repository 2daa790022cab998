package com.cs.csgamesdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatUtil {

    /**
     * Registers the app with WeChat under wx_appId of sdk.properties; skipped when it is empty.
     */
    public static void regToWx(Context context) {
        String appId = CommonUtil.getSdkProperty(context, "wx_appId", "");
        if (TextUtils.isEmpty(appId)) {
            Log.e("tag", "微信appId为空，不注册");
            return;
        }
        Log.e("tag", "微信注册");
        IWXAPI api = WXAPIFactory.createWXAPI(context);
        api.registerApp(appId);
    }
}
