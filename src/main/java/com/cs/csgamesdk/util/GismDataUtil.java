/*
 * Forwards launch, exit, register, payment, role, level and OAID events to GismSDK when
 * sdk.properties turns it on. initGismSdk stores a context in the static mContext field. The later
 * methods, most of which take no context, read the config through that stored context, so
 * initGismSdk must run first. Each method passes the same two-step gate: the config's toString
 * text must contain neither "null" nor "false", and gism_is_switch must equal "true".
 */
package com.cs.csgamesdk.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cs.csgamesdk.entity.GismConfigInfo;
import com.cs.csgamesdk.sdk.CSOaidCallback;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.gism.sdk.callback.onOaidGetCallback;

import java.io.InputStream;
import java.util.Properties;

public class GismDataUtil {
    public static  boolean switch_sdk = true;
    private static Context mContext;
    private static String strOaid;

    /**
     * Channel given to GismConfig when the caller passes an empty or null channel.
     */
    private static final String defautChannel = "H5_9377";

    public static void initGismSdk(Application app,Context context,String gismChannel){
        // Kept for every later call, and the gate just below already reads through it.
        mContext=context;
        if (!getConfigInfo(mContext).toString().contains("null") && !getConfigInfo(mContext).toString().contains("false")) {
            if(getConfigInfo(mContext).getIs_switch().equals("true")){
                Log.e("tag","初始化GISM");
                String channel;
                if (TextUtils.isEmpty(gismChannel)) {
                    channel = defautChannel;
                } else {
                    channel = gismChannel;
                }
                // appID and appName come from the gism_ keys, read again here through the context
                // argument rather than the stored field.
                GismSDK.init(GismConfig.newBuilder(app)
                        .appID(getConfigInfo(context).getAppId())
                        .appName(getConfigInfo(context).getAppName())
                        .appChannel(channel)
                        .build());
            }
        }

    }

    /**
     * The parameter hides the static field: the first check reads config through the field set in
     * initGismSdk, and the switch check reads it through this argument.
     */
    public static void onLaunchGismSdk(Context mContext){
        if (!getConfigInfo(GismDataUtil.mContext).toString().contains("null") && !getConfigInfo(GismDataUtil.mContext).toString().contains("false")) {
            if(getConfigInfo(mContext).getIs_switch().equals("true")){
                Log.e("tag","统计Gism激活");
                GismSDK.onLaunchApp();
            }
        }
    }

    public static void onExitGismSdk(Context mContext){
        if (!getConfigInfo(GismDataUtil.mContext).toString().contains("null") && !getConfigInfo(GismDataUtil.mContext).toString().contains("false")) {
            if(getConfigInfo(mContext).getIs_switch().equals("true")){
                Log.e("tag","Gism退出游戏统计");
                GismSDK.onExitApp();
            }
        }
    }

    /**
     * method goes in as the register type, and success is always reported as true.
     */
    public static void onGismSdkRegister(String method){
        if (!getConfigInfo(GismDataUtil.mContext).toString().contains("null") && !getConfigInfo(GismDataUtil.mContext).toString().contains("false")) {
            if(getConfigInfo(mContext).getIs_switch().equals("true")){
                Log.e("tag","统计Gism注册");
                GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                        .isRegisterSuccess(true)
                        .registerType(method)
                        .build());
            }
        }
    }

    /**
     * Success is always true, and responseCode is sent as the pay channel name; OrderUtils passes
     * the channel id here.
     */
    public static void onGismSdkPay(Float money,String productname,int productnumber,String responseCode){
        if (!getConfigInfo(GismDataUtil.mContext).toString().contains("null") && !getConfigInfo(GismDataUtil.mContext).toString().contains("false")) {
            if(getConfigInfo(mContext).getIs_switch().equals("true")){
                Log.e("tag","统计Gism支付");
                GismSDK.onEvent(GismEventBuilder.onPayEvent()
                        .isPaySuccess(true)
                        .payAmount(money)
                        .contentName(productname)
                        .contentNum(productnumber)
                        .payChannelName(responseCode)
                        .build());
            }
        }
    }

    public static void onGismSdkCreateRole(){
        if (!getConfigInfo(GismDataUtil.mContext).toString().contains("null") && !getConfigInfo(GismDataUtil.mContext).toString().contains("false")) {
            if(getConfigInfo(mContext).getIs_switch().equals("true")){
                Log.e("tag","统计Gism创建角色");
                GismSDK.onEvent(GismEventBuilder.onRoleEVent()
                        .build());
            }
        }
    }

    /**
     * roleLevel is sent as the level of an upgrade event.
     */
    public static void onGismSdkRoleLevel(int roleLevel){
        if (!getConfigInfo(GismDataUtil.mContext).toString().contains("null") && !getConfigInfo(GismDataUtil.mContext).toString().contains("false")) {
            if(getConfigInfo(mContext).getIs_switch().equals("true")){
                Log.e("tag","统计Gism创建角色");
                GismSDK.onEvent(GismEventBuilder.onUpgradeEvent()
                        .level(roleLevel)
                        .build());
            }
        }
    }

    /**
     * The OAID reaches oaidCallback through GismSDK's own callback. When either gate fails,
     * nothing ever calls oaidCallback, so callers must not wait on it.
     */
    public static void getGismOaid(final CSOaidCallback oaidCallback){
        if (!getConfigInfo(GismDataUtil.mContext).toString().contains("null") && !getConfigInfo(GismDataUtil.mContext).toString().contains("false")) {
            if(getConfigInfo(mContext).getIs_switch().equals("true")){
                Log.e("tag","获取gismOaid");
                GismSDK.getOaid(new onOaidGetCallback() {
                    @Override
                    public void onOaidGet(String oaid) {
                        oaidCallback.getCsOaid(oaid);
                    }
                });
            }
        }
    }


    /**
     * Re-reads the asset on each call. gism_is_switch has no default, so a missing key leaves the
     * switch null, while app id and name default to empty strings. If loading fails, the error is
     * logged and the unfilled object is returned.
     */
    public static GismConfigInfo getConfigInfo(Context context) {
        GismConfigInfo sdkConfigInfo = new GismConfigInfo();
        Properties pro = new Properties();
        InputStream is;
        try {
            is = context.getAssets().open("sdk.properties");
            pro.load(is);
            is.close();
            sdkConfigInfo.setAppId(pro.getProperty("gism_appId", ""));
            sdkConfigInfo.setAppName(pro.getProperty("gism_appName", ""));
            sdkConfigInfo.setIs_switch(pro.getProperty("gism_is_switch"));
        } catch (Exception e) {
            Log.e("tag","找不到Gism的ydsdk.properties配置文件");
        }
        return sdkConfigInfo;
    }

}
