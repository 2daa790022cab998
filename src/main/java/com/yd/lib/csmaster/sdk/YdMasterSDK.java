/*
 * Adapts the 9377 platform SDK (CSGameSDK) to the master SDK base class, with most overrides
 * calling the base class first and then forwarding to the platform. Login stores the platform
 * username and session and passes them to the master server for user info. The stored username
 * then feeds payment and role reporting, so login must succeed before those calls do their
 * platform work. Payment goes either straight through doPayBySDK or, via showPayDialog, through a
 * confirm dialog that first creates a master order. A platform logout is reported as a failure to
 * the float-view switch-account callback, if one was registered.
 */
package com.yd.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cs.csgamesdk.entity.Entrydata;
import com.cs.csgamesdk.entity.GameParams;
import com.cs.csgamesdk.entity.PayResponse;
import com.cs.csgamesdk.entity.RoleInfo;
import com.cs.csgamesdk.h5pay.H5PayParams;
import com.cs.csgamesdk.http.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.ui.AccountManagerFragment;
import com.cs.csgamesdk.util.BaiduDataUtils;
import com.cs.csgamesdk.util.CSAntiAddictionUtils;
import com.cs.csgamesdk.util.GDTDataUtils;
import com.cs.csgamesdk.util.GismDataUtil;
import com.cs.csgamesdk.util.KSDataUtils;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.yd.lib.csmaster.utils.PayConfirmDialog;
import com.yd.lib.csmaster.utils.PayDialogCallBack;
import com.yd.master.api.CSMasterBaseSDK;
import com.yd.master.callback.CSGetAgeCallBack;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.pay.CSMasterGotPayInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.utils.RoleInfoSubmitUtils;

import java.util.HashMap;
import java.util.Map;

import utils.ReflectUtils;

public class YdMasterSDK extends CSMasterBaseSDK {

    /**
     * Set by initGameActivity and used as the context for the user-info lookup and enterdata
     * reports, so initGameActivity must run before login and role reporting.
     */
    private Activity sdkActivity;
    /**
     * Set from the platform LoginResponse on login success and null until then, which makes
     * submitUserInfo skip the platform stats and doPayBySDK pass a null username.
     */
    private String userName;
    private String sessionId;
    /**
     * Registered through setFloatViewSwitchAccountListener and used only to report a platform
     * logout.
     */
    private CSMasterCallBack<CSMasterGotUserInfo> switchCallBack;
    private final String CHANNEL_NAME = "9377";

    private static YdMasterSDK masterSDk;

    /**
     * Creates the instance on the first call, and later calls return the same object.
     */
    public static YdMasterSDK getInstance() {
        if (masterSDk == null) {
            synchronized (objects) {
                masterSDk = new YdMasterSDK();
            }
        }
        return masterSDk;
    }

    @Override
    public void initGameActivity(Activity activity) {
        super.initGameActivity(activity);
        sdkActivity = activity;
        Log.e("tag","sdk版本:"+getPlatformVersion());

        GameParams gameParams = new GameParams();
        // gameId and gameName come from the SDK config map, whose expected keys are listed by
        // getConfigKeys.
        gameParams.setGameId((String) configInfo.getSdkConfigMap().get("gameId"));
        gameParams.setGame((String) configInfo.getSdkConfigMap().get("gameName"));
        Log.e("tag","gameid:"+ configInfo.getSdkConfigMap().get("gameId"));
        gameParams.setReferer("");
        CSGameSDK.defaultSDK().init(activity, gameParams);
        // The platform logout listener reports error -1000103 to the switch-account callback; with
        // no callback registered, the logout is ignored here.
        CSGameSDK.defaultSDK().setOnLogoutListener(activity, new CSGameSDK.LogoutListener() {
            @Override
            public void onLogout() {
                if (switchCallBack != null) {
                    switchCallBack.onFailed(new CSMasterErrorInfo(-1000103, "用户失效"));
                    Log.e("tag","====退出账号=====");
                }
            }
        });
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        super.setFloatViewSwitchAccountListener(context, callBack);
        Log.e("tag","切换账号赋值："+callBack);
        switchCallBack = callBack;
    }

    @Override
    public void login(Context context, final CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        super.login(context, callBack);
        CSGameSDK.defaultSDK().login(context, new CSCallback<LoginResponse>() {
            @Override
            public void onSuccess(int status, LoginResponse data) {
                // These fields are kept for later payment and role-report calls.
                userName = data.getUsername();
                sessionId = data.getSessionId();
                String token = data.getToken();
                String timestamp = data.getTimestamp();
                Map<String, String> map = new HashMap<>();
                map.put("username", userName);
                map.put("session_id", sessionId);
                map.put("token", token);
                map.put("timestamp", timestamp);
                // The platform credentials go to the master server under channel name 9377, and
                // its result, not the platform's, is what the caller receives.
                onGotUserInfo(sdkActivity, getChannelName(), map, new CSMasterCallBack<CSMasterGotUserInfo>() {
                    @Override
                    public void onSuccess(CSMasterGotUserInfo t) {
                        Log.e("tag", "Get user information success");
                        callBack.onSuccess(t);
                    }

                    @Override
                    public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                        Log.e("tag", "Get user information faile");
                        callBack.onFailed(masterErrorInfo);
                    }
                });
            }

            @Override
            public void onFailure() {
                // A platform login failure becomes error -100103 with no further detail.
                CSMasterErrorInfo masterErrorInfo = new CSMasterErrorInfo(-100103, "登录失败");
                callBack.onFailed(masterErrorInfo);
            }
        });
    }


    @Override
    public void doPayBySDK(Context context, final CSMasterCpPayInfo masterCpPayInfo, final CSMasterCallBack<Bundle> masterPayCallBack) {
        super.doPayBySDK(context, masterCpPayInfo, masterPayCallBack);
        String finalMoney;
        // The amount goes to the platform in whole units. A decimal string is parsed as a double
        // and cut at the point, so "6.50" becomes 6.5, then "6.5", then 6. A plain integer string
        // such as "30" is parsed directly, and a non-numeric amount throws NumberFormatException.
        if (masterCpPayInfo.getAmount().contains(".")){
            double amount = Double.valueOf(masterCpPayInfo.getAmount());
            finalMoney = String.valueOf(amount).split("\\.")[0];
        }else {
            int amount = Integer.valueOf(masterCpPayInfo.getAmount());
            finalMoney = String.valueOf(amount);
        }
        H5PayParams params = new H5PayParams();
        params.setUsername(userName);
        params.setAmount(Integer.valueOf(finalMoney));
        params.setProductName(masterCpPayInfo.getProductName());
        params.setZoneId(masterCpPayInfo.getZoneId());
        params.setExtra_info(masterCpPayInfo.getExtraData());
        // getCpUserInfo must be non-null here, since its role id and name are read without a
        // check.
        params.setRoleId(masterCpPayInfo.getCpUserInfo().getRoleId());
        params.setRoleName(masterCpPayInfo.getCpUserInfo().getRoleName());
        CSGameSDK.defaultSDK().pay(context, params, new CSCallback<PayResponse>() {
            @Override
            public void onSuccess(int status, PayResponse data) {
                Bundle bundle = new Bundle();
                // Only the platform order id is returned to the caller, under key_order_id.
                bundle.putString("key_order_id", data.getOrderId());
                masterPayCallBack.onSuccess(bundle);
            }

            @Override
            public void onFailure() {
                // Any platform pay failure maps to -100201.
                masterPayCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
            }
        });
    }

    /**
     * Asks the player to confirm the purchase; on confirm a master order is created, then the
     * platform pay runs (PayConfirmCallBack).
     */
    public void showPayDialog(Context context, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> callBack) {
        new PayConfirmDialog(context, payInfo, new PayConfirmCallBack(this, context, payInfo, callBack)).show();
    }

    @Override
    public void submitUserInfo(Context context, CSMasterGameAction action, CSMasterPlatformSubUserInfo userInfo) {
        super.submitUserInfo(context, action, userInfo);
        Log.e("tag","username:"+userName+",zoneId:"+userInfo.getZoneId()+",vip:"+userInfo.getVipLevel());
        //实时上报角色数据
        RoleInfoSubmitUtils.reportRoleInfo(mActivity, action, userInfo);


        // Platform activity stats need the platform username, so nothing is sent before a
        // successful login or without a zone id.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userInfo.getZoneId())) {
            Log.e("tag","统计提交活跃数据失败");
            return;
        }

        // The three actions are checked independently, and any other action sends no platform
        // stats.
        if (action == CSMasterGameAction.ENTER_SERVER) {
            //进入游戏服务器
            Log.e("tag","提交用户活跃ENTER_SERVER");
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setRoleId(userInfo.getRoleId());
            roleInfo.setRoleName(userInfo.getRoleName());
            roleInfo.setRoleLevel(userInfo.getGameLevel());
            // Role info is set on the platform SDK before the entergame report.
            CSGameSDK.defaultSDK().setRoleInfo(roleInfo);
            CSGameSDK.defaultSDK().enterdata(sdkActivity, new Entrydata(userName, userInfo.getZoneId(), "entergame"));
        }
        if (action == CSMasterGameAction.CREATE_ROLE) {
            //创建角色
            CSGameSDK.defaultSDK().enterdata(sdkActivity, new Entrydata(userName, userInfo.getZoneId(), "createrole"));
            GismDataUtil.onGismSdkCreateRole();

            //百度统计CreateRole的添加
            BaiduDataUtils.onBaiduSdkCreateRole();

            //快手
            KSDataUtils.onKSCreateRole(userInfo.getRoleName());

        }
        if (action == CSMasterGameAction.LEVEL_UP) {
            //升级
            CSGameSDK.defaultSDK().enterdata(sdkActivity, new Entrydata(userName, userInfo.getZoneId(), "roleupgrade"));
            // The game level must be a numeric string, or Integer.valueOf throws
            // NumberFormatException.
            GismDataUtil.onGismSdkRoleLevel(Integer.valueOf(userInfo.getGameLevel()));

            //百度统计Upgrade的添加
            BaiduDataUtils.onBaiduSdkUpGrade();

            //快手
            KSDataUtils.onKSRoleLevel(Integer.valueOf(userInfo.getGameLevel()));
        }
    }

    @Override
    public boolean hadPlatformQuitUI() {
        boolean isTrue = true;
        // Returns false only for channel ydhr; every other channel returns true.
        if (ReflectUtils.getChannel().equals("ydhr")){
            isTrue = false;
            Log.e("tag","融合+融合");
        }else {
            isTrue = true;
        }

        return isTrue;
    }

    @Override
    public void logout(Context context, final CSMasterCallBack<String> callBack) {
        // The caller's callback fires only when the platform's account-manager listener reports
        // logout; there is no failure path here.
        CSGameSDK.defaultSDK().logout(context,new AccountManagerFragment.AccountManagerListener() {
            @Override
            public void onLogoutListener() {
                callBack.onSuccess("注销成功");
            }
        });
    }

    @Override
    public String[] getConfigKeys() {
        // These are the keys the SDK config map must supply; initGameActivity reads gameId and
        // gameName.
        return new String[]{"gameName", "appName", "gameId"};
    }


    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    public String getPlatformVersion() {
        return "v4.0.1";
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // Platform lifecycle calls are skipped while mActivity is null.
        if (mActivity != null) {
            CSGameSDK.defaultSDK().onResume(mActivity);
        }
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        if (mActivity != null) {
            CSGameSDK.defaultSDK().onPause(mActivity);
        }
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        // Activity destruction only hides the float menu; the platform SDK itself is torn down in
        // destroySDK.
        FloatMenuManager.getInstance().hideFloatMenu();
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
        CSGameSDK.defaultSDK().onStop();
    }

    @Override
    public void destroySDK(Context context) {
        super.destroySDK(context);
        CSGameSDK.defaultSDK().onDestroy(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are forwarded to the Baidu stats helper with mActivity as the
        // context.
        BaiduDataUtils.onRequestPermissionsResult(mActivity,requestCode,permissions,grantResults);
    }


    @Override
    public void onGamePaySuccessCallBack(Context context, String amount, String productName) {
        super.onGamePaySuccessCallBack(context, amount, productName);

        //广点通信息上报
        GDTDataUtils.collectPay(context, amount, productName);

    }

    @Override
    public void onGetQQMemberUI(String url) {
        super.onGetQQMemberUI(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The URL is opened through a browser chooser only if some activity can handle ACTION_VIEW
        // for it; otherwise a toast is shown.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            intent.resolveActivity(mActivity.getPackageManager());
            mActivity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(mActivity, "链接错误或无浏览器", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void getUserAge(Context context, CSGetAgeCallBack callBack) {
        super.getUserAge(context, callBack);
    }

    @Override
    public void setAntiAddictTimeLimited(Context context, Long timestamp, int timeline) {
        super.setAntiAddictTimeLimited(context, timestamp, timeline);
        CSAntiAddictionUtils.timeLimited(context, timestamp, timeline);
    }

    @Override
    public void quit(Context context, CSMasterQuitCallBack quitCallBack) {
        Log.e("tag","====quit=====");
        super.quit(context, quitCallBack);
    }

    /**
     * Receives the confirm dialog's result and holds everything needed to create the order and
     * then pay.
     */
    private static class PayConfirmCallBack implements PayDialogCallBack {
        final YdMasterSDK masterSDK;
        final Context context;
        final CSMasterCpPayInfo masterCpPayInfo;
        final CSMasterCallBack masterPayCallBack;

        PayConfirmCallBack(YdMasterSDK masterSDK, Context context, CSMasterCpPayInfo masterCpPayInfo, CSMasterCallBack masterPayCallBack) {
            this.masterSDK = masterSDK;
            this.context = context;
            this.masterCpPayInfo = masterCpPayInfo;
            this.masterPayCallBack = masterPayCallBack;
        }

        @Override
        public void onSure() {
            HashMap<String, Object> map = new HashMap<>();
            // An empty extra map is sent with the order request.
            this.masterSDK.onGotOrderInfo(this.context, this.masterSDK.getChannelName(), this.masterCpPayInfo, map, new CSMasterCallBack<CSMasterGotPayInfo>() {
                @Override
                public void onSuccess(CSMasterGotPayInfo orderInfo) {
                    Log.e("tage", "create Order success");
                    // Payment starts only after the master order has been created, reusing the
                    // same payInfo and the caller's callback.
                    PayConfirmCallBack.this.masterSDK.doPayBySDK(PayConfirmCallBack.this.context, PayConfirmCallBack.this.masterCpPayInfo, PayConfirmCallBack.this.masterPayCallBack);
                }

                @Override
                public void onFailed(CSMasterErrorInfo error) {
                    Log.e("tage", "create order failed-" + error.getErrorCode() + ":" + error.getErrorMsg());
                    // An order-creation failure is reported with code -100201, the same code as a
                    // platform pay failure, so only the message tells them apart; the original
                    // error is only logged.
                    PayConfirmCallBack.this.masterPayCallBack.onFailed(new CSMasterErrorInfo(-100201, "创建订单失败"));
                }
            });
        }
    }
}
