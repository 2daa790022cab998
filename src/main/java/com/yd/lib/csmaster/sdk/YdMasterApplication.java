/*
 * Runs once per process start to set up the platform's one-key login, OAID, ad-tracking and GISM
 * SDKs, then registers with WeChat only when the red-packet switch reads "true".
 */
package com.yd.lib.csmaster.sdk;

import android.app.Application;
import android.util.Log;

import com.cs.csgamesdk.util.CSoaidReflectUtil;
import com.cs.csgamesdk.util.ChannelUtil;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.GDTDataUtils;
import com.cs.csgamesdk.util.GismDataUtil;
import com.cs.csgamesdk.util.OneKeyLoginUtils;
import com.cs.csgamesdk.util.WechatUtil;

public class YdMasterApplication extends Application {


    @Override
    public void onCreate() {

        super.onCreate();

        // One-key login setup is guarded so that an exception there is only logged and the rest of
        // the SDK setup still runs.
        if (CommonUtil.isOnekeyLogin(this)) {
            try {
                OneKeyLoginUtils.init(this);
                OneKeyLoginUtils.startPreInit(this);
            } catch (Exception e) {
                Log.e("tag", e.toString());
            }
        }

        CSoaidReflectUtil.initOAID(this);

        //广点通初始化
        GDTDataUtils.init(this);

        //GISM注册SDK
        GismDataUtil.initGismSdk(this, this, ChannelUtil.getChannelId(this));

        if (CommonUtil.isRedBagSwitch(this).equals("true")) {
            //微信分享注册
            WechatUtil.regToWx(this);
        }
    }

}
