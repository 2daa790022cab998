/*
 * Forwards role creation, level-ups, purchases and permission results to BaiduAction, but only
 * while isOpen finds the baidu entries of sdk.properties switched on. isOpen re-reads the
 * properties on every call. It initialises BaiduAction once per process, the first time the gate
 * opens, so the event methods need no separate init call.
 */
package com.cs.csgamesdk.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.cs.csgamesdk.entity.GismConfigInfo;
import com.yd.master.api.CSMasterBaseSDK;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduDataUtils {

    /**
     * Process-wide and never reset, so a later config change does not run init again.
     */
    private static boolean inited = false;

    public static void onBaiduSdkCreateRole() {
        if (isOpen()) {
            Log.e("tag", "统计百度创建角色");
            BaiduAction.logAction("CREATE_ROLE");
        }
    }

    public static void onBaiduSdkUpGrade() {
        if (isOpen()) {
            Log.e("tag", "统计百度角色升级");
            BaiduAction.logAction("UPGRADE");
        }
    }

    /**
     * Money in yuan as the order report gives it, sent in cents.
     */
    public static void onBaiduSdkPay(String money) {
        if (isOpen()) {
            Log.e("tag", "统计百度支付");
            try {
                JSONObject actionParam = new JSONObject();
                // Yuan to cents through BigDecimal, with no double rounding: "12.5" gives 1250,
                // and "12.345" gives 1234 because intValue drops the rest. A non-numeric string
                // throws NumberFormatException, which this catch does not cover.
                actionParam.put("purchase_money", new BigDecimal(money).movePointRight(2).intValue());
                BaiduAction.logAction("PURCHASE", actionParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (isOpen()) {
            BaiduAction.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads the config from the master SDK's application context (set by initApplication); the SDK
     * is initialised with its ids on the first call that finds the switch on.
     */
    private static boolean isOpen() {
        Context context = CSMasterBaseSDK.getApplicationContext();
        GismConfigInfo info = getConfigInfo(context);
        // The string-form test and the switch test must both pass; a switch other than the exact
        // text "true" closes the gate.
        if (info.toString().contains("null") || info.toString().contains("false") || !info.getIs_switch().equals("true")) {
            return false;
        }
        if (!inited) {
            Log.e("tag", "初始化百度SDK");
            // The flag is set only after init returns, so if init throws, it stays false and the
            // next call tries again.
            BaiduAction.init(context, info.getAppId(), info.getAppName());
            inited = true;
        }
        return true;
    }

    /**
     * Public, so callers can read the same config that the gate checks.
     */
    public static GismConfigInfo getConfigInfo(Context context) {
        return CommonUtil.getMediaConfig(context, "baidu");
    }
}
