/*
 * Wraps the AppLog and GameReportHelper calls for initialisation, login, register, purchase,
 * resume, pause and user id. initToutiao stores the context in a static field and registers an
 * OAID observer whose result getOaid returns later. Most of the other reporting methods read
 * sdk.properties through that stored context for their first check, so initToutiao must run before
 * them. Each report passes a gate: the config's toString text must contain neither "null" nor
 * "false", and today_is_switch must equal "true".
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.cs.csgamesdk.entity.TodayConfigInfo;

import java.io.InputStream;
import java.util.Properties;

public class ToutiaoSDKUtils {
    public static  boolean switch_sdk = false;
    private static Context mContext;
    private static IOaidObserver.Oaid iOaid;
    private static String strOaid;

    /**
     * Used when initToutiao receives an empty or null channel.
     */
    private static final String defautChannel = "H5_9377";

    public static void initToutiao(Context context,String todaychannel) {
        mContext = context;
        if (!getConfigInfo(mContext).toString().contains("null") && !getConfigInfo(mContext).toString().contains("false")) {
            if(getConfigInfo(mContext).getIs_switch().equals("true")){
                    Log.e("tag","初始化头条");
                String channel;
                if (TextUtils.isEmpty(todaychannel)) {
                    channel = defautChannel;
                } else {
                    channel = todaychannel;
                }
                // The app id comes from today_appId, and the channel is the caller's value or the
                // default above.
                final InitConfig config = new InitConfig(getConfigInfo(mContext).getAppId(),channel);
                config.setUriConfig(0);
                config.setEnablePlay(true);
                AppLog.init(mContext, config);
                //保存头条SDK回传的oaid
                AppLog.setOaidObserver(new IOaidObserver() {
                    @Override
                    public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                            Log.e("tag","头条返回oaid:"+oaid.id);
                        iOaid = oaid;
                        strOaid = iOaid.id;
                    }
                });


            }
        }

    }

    /**
     * The first check reads config through the stored mContext, and the switch check reads it
     * through the argument.
     */
    public static void collectToutiaoLogin(Context context,String method) {
        if (!getConfigInfo(mContext).toString().contains("null") && !getConfigInfo(mContext).toString().contains("false")) {
            if(getConfigInfo(context).getIs_switch().equals("true")){
                Log.e("tag","统计头条登录");
                //用户登录时，调用该接口
                GameReportHelper.onEventLogin(method, true);
            }
        }
    }

    /**
     * Passes the id to AppLog only when the same gate as the other reports passes.
     */
    public static void setUserUniqueID(String userUniqueID){
        if (!getConfigInfo(mContext).toString().contains("null") && !getConfigInfo(mContext).toString().contains("false")) {
            if(getConfigInfo(mContext).getIs_switch().equals("true")){
                L.e("tag","统计头条setUserUniqueID");
                AppLog.setUserUniqueID(userUniqueID);
            }
        }
    }

    public static void collectToutiaoRegister(String method) {
        if (!getConfigInfo(mContext).toString().contains("null") && !getConfigInfo(mContext).toString().contains("false")) {
            if(getConfigInfo(mContext).getIs_switch().equals("true")){
                Log.e("tag","统计头条注册");
                //用户注册时，调用该接口
                GameReportHelper.onEventRegister(method, true);
            }
        }
    }

    /**
     * Same split as the login method: the gate reads through the stored context, while the switch
     * check and AppLog use the argument.
     */
    public static void toutiaoResume(Context context){
        if (!getConfigInfo(mContext).toString().contains("null") && !getConfigInfo(mContext).toString().contains("false")) {
            if(getConfigInfo(context).getIs_switch().equals("true")){
                Log.e("tag","头条onResume");
                AppLog.onResume(context);
            }
        }
    }
    public static void toutiaoPause(Context context){
        if (!getConfigInfo(mContext).toString().contains("null") && !getConfigInfo(mContext).toString().contains("false")) {
            if(getConfigInfo(context).getIs_switch().equals("true")){
                Log.e("tag","头条onPause");
                AppLog.onPause(context);
            }
        }
    }

    /**
     * 头条支付需要上报的
     * 支付人数
     */
    public static void collectToutiaoPay(String productname, int productnumber, String payChannelName, String money) {
        if (!getConfigInfo(mContext).toString().contains("null") && !getConfigInfo(mContext).toString().contains("false")) {
            if(getConfigInfo(mContext).getIs_switch().equals("true")){
                // productname fills the type, id and name slots. money is parsed as a double and
                // truncated toward zero, e.g. "6.99" gives 6, and a non-numeric value makes
                // parseDouble throw.
                Log.e("tag","头条支付人数统计");
                //用户购买商品时，调用该接口
                GameReportHelper.onEventPurchase(
                        productname, //商品类别
                        productname, //商品ID
                        productname, //商品名称
                        productnumber, //商品数量
                        payChannelName, //支付渠道
                        "￥", //货币类型
                        true, //是否成功
                        (int) (Double.parseDouble(money))); //金额
            }
        }
    }

    /**
     * An instance method that reads the static strOaid. An unset or empty OAID comes back as the
     * text "null", not a null reference.
     */
    public String getOaid() {
        Log.e("tag","获取oaid:"+strOaid);
        return TextUtils.isEmpty(strOaid) ? "null" : strOaid;
    }
    public String getToutiaoChannelId(Context context){
        return ChannelUtil.getChannelId(context);
    }

    /**
     * Re-reads sdk.properties on each call. today_is_switch has no default, so a missing key
     * leaves it null, while the other three fields default to empty strings. If loading fails, the
     * error is logged and the unfilled object is returned.
     */
    public static TodayConfigInfo getConfigInfo(Context context){
        TodayConfigInfo sdkConfigInfo = new TodayConfigInfo();
        Properties pro = new Properties();
        InputStream is;
        try {
            is = context.getAssets().open("sdk.properties");
            pro.load(is);
            is.close();
            sdkConfigInfo.setAppId(pro.getProperty("today_appId",""));
            sdkConfigInfo.setAppKey(pro.getProperty("today_appKey",""));
            sdkConfigInfo.setAppName(pro.getProperty("today_appName",""));
            sdkConfigInfo.setIs_switch(pro.getProperty("today_is_switch"));
        }catch (Exception e){
            Log.e("tag","找不到今日头条ydsdk.properties配置文件");
        }
        return sdkConfigInfo;
    }

}
