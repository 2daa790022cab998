package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.cs.csgamesdk.entity.GismConfigInfo;

import java.io.InputStream;
import java.util.Properties;

public class CommonUtil {

    public static boolean isOnekeyLogin(Context context) {
        // Only the exact text "true" turns it on; "True" or a missing key leaves it off.
        return "true".equals(getSdkProperty(context, "onekey_login_switch", ""));
    }

    /**
     * The redbag_switch value as written, "" when missing.
     */
    public static String isRedBagSwitch(Context context) {
        return getSdkProperty(context, "redbag_switch", "");
    }

    /**
     * 4 to 20 letters, digits or underscores.
     */
    public static boolean isUserNameCorrect(String userName) {
        // matches tests the whole string: "abc" and "ab c" fail, "ab_12" passes.
        return userName != null && userName.matches("[A-Za-z0-9_]{4,20}");
    }

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A value of assets/sdk.properties; defaultValue when the key or the file is missing.
     */
    static String getSdkProperty(Context context, String key, String defaultValue) {
        return loadSdkProperties(context).getProperty(key, defaultValue);
    }

    /**
     * prefix_appId, prefix_appName and prefix_is_switch of one media SDK; a missing switch stays
     * null, which closes the wrappers' gates.
     */
    static GismConfigInfo getMediaConfig(Context context, String prefix) {
        Properties pro = loadSdkProperties(context);
        GismConfigInfo sdkConfigInfo = new GismConfigInfo();
        // appId and appName fall back to an empty text, unlike the switch.
        sdkConfigInfo.setAppId(pro.getProperty(prefix + "_appId", ""));
        sdkConfigInfo.setAppName(pro.getProperty(prefix + "_appName", ""));
        sdkConfigInfo.setIs_switch(pro.getProperty(prefix + "_is_switch"));
        return sdkConfigInfo;
    }

    /**
     * Reread on every call. A missing or unreadable file gives an empty Properties, so every
     * lookup falls to its default.
     */
    private static Properties loadSdkProperties(Context context) {
        Properties pro = new Properties();
        try {
            InputStream is = context.getAssets().open("sdk.properties");
            pro.load(is);
            is.close();
        } catch (Exception e) {
            Log.e("tag", "找不到sdk.properties配置文件");
        }
        return pro;
    }
}
