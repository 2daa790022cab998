package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;

import com.cs.csgamesdk.entity.GismConfigInfo;
import com.qiyi.tracking.QiyiTracker;
import com.yd.master.api.CSMasterBaseSDK;

public class AiqiyiSDKUtils {

    /**
     * Set once per process; later calls skip QiyiTracker.init.
     */
    private static boolean inited = false;

    /**
     * Money in yuan as the order report gives it.
     */
    public static void collectAiqiyiPay(String money) {
        if (isOpen()) {
            Log.e("tag", "统计爱奇艺支付");
            // A money text that is not a number throws NumberFormatException to the caller.
            QiyiTracker.trackPay(Double.parseDouble(money));
        }
    }

    /**
     * Reads the config from the master SDK's application context (set by initApplication); the SDK
     * is initialised with its ids on the first call that finds the switch on.
     */
    private static boolean isOpen() {
        Context context = CSMasterBaseSDK.getApplicationContext();
        GismConfigInfo info = CommonUtil.getMediaConfig(context, "aiqiyi");
        // The config is reread from assets on every call; an init already done is never undone.
        if (info.toString().contains("null") || info.toString().contains("false") || !info.getIs_switch().equals("true")) {
            return false;
        }
        if (!inited) {
            Log.e("tag", "初始化爱奇艺SDK");
            QiyiTracker.init(context, info.getAppId(), info.getAppName());
            inited = true;
        }
        return true;
    }
}
