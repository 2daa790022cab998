package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;

import com.cs.csgamesdk.entity.GismConfigInfo;
import com.kwai.monitor.log.TurboAgent;
import com.yd.master.api.CSMasterBaseSDK;

public class KSDataUtils {

    /**
     * Set once per process; later calls skip TurboAgent.init.
     */
    private static boolean inited = false;

    public static void onKSCreateRole(String roleName) {
        if (isOpen()) {
            Log.e("tag", "统计快手创建角色");
            // roleName goes to TurboAgent unchanged.
            TurboAgent.onGameCreateRole(roleName);
        }
    }

    public static void onKSRoleLevel(int roleLevel) {
        if (isOpen()) {
            Log.e("tag", "统计快手角色升级");
            TurboAgent.onGameUpgradeRole(roleLevel);
        }
    }

    /**
     * money goes to TurboAgent as given, with no unit change, unlike Baidu's cents.
     */
    public static void onKSPay(double money) {
        if (isOpen()) {
            Log.e("tag", "统计快手支付");
            TurboAgent.onPay(money);
        }
    }

    /**
     * Reads the config from the master SDK's application context (set by initApplication); the SDK
     * is initialised with its ids on the first call that finds the switch on.
     */
    private static boolean isOpen() {
        Context context = CSMasterBaseSDK.getApplicationContext();
        GismConfigInfo info = CommonUtil.getMediaConfig(context, "ks");
        // The config is reread from assets on every call; a missing switch or one not exactly
        // "true" keeps the gate shut.
        if (info.toString().contains("null") || info.toString().contains("false") || !info.getIs_switch().equals("true")) {
            return false;
        }
        if (!inited) {
            Log.e("tag", "初始化快手SDK");
            // Uses the ks appId and appName; runs at most once per process.
            TurboAgent.init(context, info.getAppId(), info.getAppName());
            inited = true;
        }
        return true;
    }
}
