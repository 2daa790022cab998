/*
 * Sends conversion events to GDTAction when sdk.properties turns them on. Every public method
 * first calls getConfigInfo, which re-reads the asset file on each call. It goes on only if the
 * config's toString text contains neither "null" nor "false" and GDT_switch equals "true". init
 * passes the app id and secret to GDTAction.init, and each of the other methods logs one named
 * action.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;

import com.cs.csgamesdk.entity.GDTConfigInfo;
import com.qq.gdt.action.GDTAction;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class GDTDataUtils {

    public static void init(Context activity) {
        // The file can be read up to four times per call, and all three checks must pass before
        // GDTAction is touched.
        if (!getConfigInfo(activity).toString().contains("null") && !getConfigInfo(activity).toString().contains("false")) {
            if(getConfigInfo(activity).getSdk_switch().equals("true")){
                Log.e("tag", "GDT init");
                GDTAction.init(activity, getConfigInfo(activity).getAppId(), getConfigInfo(activity).getAppSecrect());
            }
        }
    }

    /**
     * 注册
     */
    public static void register(Context context) {
        if (!getConfigInfo(context).toString().contains("null") && !getConfigInfo(context).toString().contains("false")) {
            if(getConfigInfo(context).getSdk_switch().equals("true")){
                Log.e("tag", "GDT register");
                GDTAction.logAction("REGISTER");
            }
        }
    }

    /**
     * 加车
     */
    public static void addToCart(Context context) {
        if (!getConfigInfo(context).toString().contains("null") && !getConfigInfo(context).toString().contains("false")) {
            if(getConfigInfo(context).getSdk_switch().equals("true")){
                Log.e("tag", "GDT addToCart");
                GDTAction.logAction("ADD_TO_CART");
            }
        }
    }

    /**
     * 支付
     */
    public static void collectPay(Context context, String money, String productname) {
        if (!getConfigInfo(context).toString().contains("null") && !getConfigInfo(context).toString().contains("false")) {
            if(getConfigInfo(context).getSdk_switch().equals("true")){
                Log.e("tag", "GDT pay");
                try {
                    JSONObject actionParam = new JSONObject();
                    // The amount is turned into hundredths by moving the decimal point two places
                    // and truncating, e.g. "6.5" gives 650 and "0.004" gives 0. money must parse
                    // as a decimal, because only JSONException is caught here.
                    actionParam.put("value", new BigDecimal(money).movePointRight(2).intValue());
                    actionParam.put("name", productname);
                    // A purchase whose converted amount is zero or negative is built but never
                    // logged.
                    if (new BigDecimal(money).movePointRight(2).intValue() > 0) {
                        GDTAction.logAction("PURCHASE", actionParam);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void onResume(Context context) {
        if (!getConfigInfo(context).toString().contains("null") && !getConfigInfo(context).toString().contains("false")) {
            if(getConfigInfo(context).getSdk_switch().equals("true")){
                Log.e("tag", "GDT onResume");
                GDTAction.logAction("START_APP");
            }
        }
    }

    /**
     * Builds a new config from the asset sdk.properties on every call, and a missing key becomes
     * an empty string. If the file cannot be opened or loaded, the error is logged and the
     * returned object keeps whatever fields its constructor left.
     */
    public static GDTConfigInfo getConfigInfo(Context context) {
        GDTConfigInfo sdkConfigInfo = new GDTConfigInfo();
        Properties pro = new Properties();
        InputStream is;
        try {
            is = context.getAssets().open("sdk.properties");
            pro.load(is);
            is.close();
            sdkConfigInfo.setAppId(pro.getProperty("GDT_appId", ""));
            sdkConfigInfo.setAppSecrect(pro.getProperty("GDT_appSecrect", ""));
            sdkConfigInfo.setSdk_switch(pro.getProperty("GDT_switch", ""));
        } catch (Exception e) {
            Log.e("tag", "找不到sdk.properties配置文件");
        }

        return sdkConfigInfo;
    }

}
