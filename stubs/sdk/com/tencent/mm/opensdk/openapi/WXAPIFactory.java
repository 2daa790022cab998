// Stand-in for the WeChat open SDK's API factory (the one call WechatUtil makes).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context) {
        return new IWXAPI();
    }
}
