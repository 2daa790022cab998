/*
 * Declares the master SDK's two contracts as nested interfaces. CSMasterPlatformAPI covers set-up,
 * login, pay, role reports, quit and the activity lifecycle hooks the game forwards. MasterCSAPI
 * turns auth and order replies into user or pay info for a callback. Results come back through
 * callback objects, except for the return values of onGetMemberInfo and getPlatformId.
 */
package com.yd.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.yd.master.callback.CSGetAgeCallBack;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterInitCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.callback.CSMasterUpdateCallback;
import com.yd.master.callback.CSServerTypeCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterConfig;
import com.yd.master.entity.member.CSMasterMemberInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.pay.CSMasterGotPayInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;

import java.util.Map;

/**
 * The master SDK's API: the calls the game makes, and the calls that go to the master server.
 */
public interface CSMasterApi {

    interface CSMasterPlatformAPI {

        /**
         * Set-up entry points at three scopes: the application context with its config, the game's
         * main activity, and SDK init, which reports through its own callback.
         */
        void initApplication(Context application, CSMasterConfig config);

        void initGameActivity(Activity mainActivity);

        void initCSSDK(Context context, CSMasterInitCallBack configCallback);

        /**
         * The login result arrives as CSMasterGotUserInfo; auto-login and float-view account
         * switches deliver the same type through their own registered callbacks.
         */
        void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> loginCallBack);

        void setAutoLoginCallBack(CSMasterCallBack<CSMasterGotUserInfo> callBack);

        void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> mastercallback);

        void logout(Context context, CSMasterCallBack<String> logoutCallback);

        /**
         * The pay result arrives as a Bundle, while onGamePaySuccessCallBack takes the amount as a
         * string with the product id.
         */
        void doPayBySDK(Context context, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> payCallBack);

        void onGamePaySuccessCallBack(Context context, String amount, String productId);

        /**
         * Each role report carries a CSMasterGameAction that tags the event.
         */
        void submitUserInfo(Context context, CSMasterGameAction action, CSMasterPlatformSubUserInfo gameUserInfo);

        void submitGiftCode(Context context, String giftCode);

        void quit(Context context, CSMasterQuitCallBack quitCallBack);

        void destroySDK(Context context);

        void onCheckUpdate(Activity activity, CSMasterUpdateCallback callBack);

        CSMasterMemberInfo onGetMemberInfo(Context context);

        void onGetQQMemberUI(String url);

        /**
         * Same parameter shape as CSAntiAddictionUtils.timeLimited: a boxed Long of used time and
         * an int limit.
         */
        void setAntiAddictTimeLimited(Context context, Long allUsedTime, int timeLine);

        void getUserAge(Context context, CSGetAgeCallBack callBack);

        void onGetServerType(Context context, CSServerTypeCallBack callBack);

        /**
         * Lifecycle hooks mirror the Activity callbacks but take a Context;
         * onRequestPermissionsResult is the only one that takes none.
         */
        void onCreate(Context context);

        void onStart(Context context);

        void onResume(Context context);

        void onPause(Context context);

        void onStop(Context context);

        void onDestroy(Context context);

        void onRestart(Context context);

        void onNewIntent(Context context, Intent intent);

        void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

        void onConfigurationChanged(Context context, Configuration config);

        void onSaveInstanceState(Context context, Bundle outState);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    interface MasterCSAPI {

        String getPlatformId(Context context);

        /**
         * Receives the raw auth reply and request parameters and hands the parsed user info to
         * gotUserInfo.
         */
        void onGotUserInfo(Context context, String authResult, Map<String, String> param, CSMasterCallBack<CSMasterGotUserInfo> gotUserInfo);

        /**
         * Receives the raw order reply with the original pay info and request parameters and hands
         * CSMasterGotPayInfo to payOrderCallback.
         */
        void onGotOrderInfo(Context context, String result, CSMasterCpPayInfo payInfo, Map<String, Object> paramMap, CSMasterCallBack<CSMasterGotPayInfo> payOrderCallback);
    }
}
