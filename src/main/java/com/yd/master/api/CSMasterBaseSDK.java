/*
 * Provides the shared base of a channel SDK adapter: it keeps the application context, config and
 * the game's callbacks, checks runtime permissions, and sends a device activation report until one
 * succeeds. Setup is meant to run as initApplication, then initGameActivity, then login, since
 * later steps read mContext and mActivity set by earlier ones. activeGameData is started from
 * three places: a timer after the OAID lookup on old target SDKs, a delayed timer on the first
 * login, and the phone-state permission grant. Its stored need-activation flag turns repeat calls
 * into no-ops once a report succeeds. Subclasses supply config keys, channel name, version and
 * quit-UI support.
 */
package com.yd.master.api;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.yd.master.callback.CSGetAgeCallBack;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.callback.CSMasterInitCallBack;
import com.yd.master.callback.CSMasterLoginAsyTask;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.callback.CSMasterUpdateCallback;
import com.yd.master.callback.CSOAIDCallBack;
import com.yd.master.callback.CSServerTypeCallBack;
import com.yd.master.contacts.CSMasterGameAction;
import com.yd.master.entity.CSMasterActivationInfo;
import com.yd.master.entity.CSMasterConfig;
import com.yd.master.entity.CSMasterDeviceInfo;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.CSMasterSDKConfigInfo;
import com.yd.master.entity.collect.CSMasterEnterDataChannel;
import com.yd.master.entity.collect.CSMasterEnterDataTask;
import com.yd.master.entity.member.CSMasterMemberInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.pay.CSMasterGotPayInfo;
import com.yd.master.entity.pay.CSMasterPayChannel;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterLoginChannel;
import com.yd.master.entity.user.CSMasterPlatformSubUserInfo;
import com.yd.master.http.CSHttpRequestAsyTask;
import com.yd.master.http.CSMasterActivationTask;
import com.yd.master.http.CSMasterGotPayOrderTask;
import com.yd.master.http.CSMasterGotUserTask;
import com.yd.master.http.CSMasterHttp;
import com.yd.master.utils.AppPreference;
import com.yd.master.utils.ConfigUtil;
import com.yd.master.utils.CrashHandler;
import com.yd.master.utils.LogUtil;
import com.yd.master.utils.NetworkUtil;
import com.yd.master.utils.OaIdUtils;
import com.yd.master.utils.SharedPreferenceUtil;
import com.yd.master.utils.UIUtil;
import com.yd.master.utils.UpdateUtil;
import com.yd.master.widget.CSMasterUPdateDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base that concrete channel adapters extend; it implements both API interfaces with
 * shared defaults, and many of the methods only log so a subclass can override them.
 */
public abstract class CSMasterBaseSDK implements CSMasterApi.CSMasterPlatformAPI, CSMasterApi.MasterCSAPI {
    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult tells the phone-state
     * result (0) from the storage result (1) by these values.
     */
    private static int READ_PHONE_REQUEST_CODE = 0;
    private static int WRITER_READ_CODE = 1;
    private static int i = 0;
    /**
     * Game activity saved by initGameActivity; login and the permission-result handler read it, so
     * they assume initGameActivity has already run.
     */
    public Activity mActivity;
    public CSMasterConfig masterConfig;
    public CSMasterInitCallBack initCallBack;
    public CSMasterCallBack<CSMasterGotUserInfo> loginCallBack;
    public CSMasterCallBack<Bundle> payCallBack;
    /**
     * Result of ConfigUtil.loadConfig in initApplication; stays null if initApplication was never
     * called.
     */
    public CSMasterSDKConfigInfo configInfo;
    public CSMasterQuitCallBack quitCallBack;

    @SuppressLint("StaticFieldLeak")
    public static Context mContext;
    public static Object[] objects = new Object[]{};

    public static CSMasterDeviceInfo deviceInfo = null;

    @Override
    public void initApplication(Context application, CSMasterConfig config) {
        // Stored first so the static context exists even when config loading below fails and the
        // method returns early.
        mContext = application;
        try {
            // Loads the AsyncTask class before OAID setup; any exception from either call is only
            // printed, so setup continues without OAID.
            Class.forName("android.os.AsyncTask");
            OaIdUtils.initOaid(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.masterConfig = config;
        // getConfigKeys from the subclass picks which properties are read; a non-zero error code
        // means the properties file could not be used.
        configInfo = ConfigUtil.loadConfig(application, getConfigKeys());
        if (configInfo.getErrorCode() != 0) {
            LogUtil.i("缺少sdk.properties文件");
            // On this early return the HTTP debug flag and the crash handler are not set up, but
            // masterConfig and configInfo are already assigned.
            return;
        }

        CSMasterHttp.setIsDebug(config.isDebug());
        LogUtil.i("==========initApplication==========");
        // Registered only after a successful config load, with this adapter passed in alongside
        // the loaded config.
        CrashHandler.getInstance().init(application, configInfo, this);


    }



    @Override
    public void initGameActivity(Activity mainActivity) {
        LogUtil.i("==========initGameActivity==========");
        mActivity = mainActivity;
        // Runtime permissions only apply when targetSdkVersion is 23 or higher; below that,
        // permissions are granted at install and the OAID path near the end is used instead.
        if (mContext.getApplicationInfo().targetSdkVersion >= 23) {//6.0读写手机权限
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                // If the user has not yet refused, the phone-state permission is requested. After
                // a refusal it is asked again only when the yd_pop_permission preference is true.
                if (!(Boolean) SharedPreferenceUtil.getPreference(mainActivity, "yd_refuse_read_phone_permission", false)) {//用户没点击不再询问
                    Log.e("9377", "9377读取手机权限");
                    ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_REQUEST_CODE);
                } else {
                    if ((Boolean) SharedPreferenceUtil.getPreference(mainActivity, "yd_pop_permission", false)) {
                        Log.e("9377", "9377读取手机权限");
                        ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_REQUEST_CODE);
                    }
                }
            }
        }
        if (mContext.getApplicationInfo().targetSdkVersion >= 23) {//6.0读写手机权限
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Storage is requested here only after an earlier refusal and with
                // yd_pop_permission set. On a first run the refuse flag is false, so the storage
                // request comes from onRequestPermissionsResult once phone-state is granted.
                if ((Boolean) SharedPreferenceUtil.getPreference(mainActivity, "yd_refuse_write_permission", false)) {
                    if ((Boolean) SharedPreferenceUtil.getPreference(mainActivity, "yd_pop_permission", false)) {
                        Log.e("9377", "9377读写权限");
                        ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITER_READ_CODE);
                    }
                }
            }
        }


        // With an old target SDK no permission dialog can trigger activation, so activation is
        // started once the OAID is available.
        if (mContext.getApplicationInfo().targetSdkVersion < 23) {
            OaIdUtils.OAID(mainActivity, new CSOAIDCallBack() {
                @Override
                public void getOAIDSuccess(String oaid) {
                    Log.e("tag", "mmmmkkkkk:" + oaid);
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            activeGameData();
                        }
                    };
                    // Runs activeGameData on the Timer's background thread two seconds after the
                    // OAID arrives; each call creates a new Timer.
                    new Timer().schedule(task, 2000);
                }
            });
        }


    }

    /**
     * Saves the login callback and, on the first login only, schedules activation.
     */
    @Override
    public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> loginCallBack) {
        LogUtil.i("==========login==========");
        this.loginCallBack = loginCallBack;
        // The permission_active_game flag is also set by a granted phone-state permission, so
        // after that grant login does not schedule a second activation. It reads mActivity, so
        // initGameActivity must come first.
        if (!(Boolean) SharedPreferenceUtil.getPreference(mActivity, "permission_active_game", false)) {
            Log.e("tag", "登录激活");
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    activeGameData();
                    // The flag is saved after activeGameData returns, whatever the network result,
                    // so this delayed path runs at most once per stored flag.
                    SharedPreferenceUtil.savePreference(mActivity, "permission_active_game", true);
                }
            };
            // Delay of 3.5 seconds; the task runs on a Timer thread, which is why activeGameData
            // posts its toast to the main looper.
            new Timer().schedule(task, 3500);
        }
    }

    @Override
    public void onGamePaySuccessCallBack(Context context, String amount, String productId) {
        LogUtil.i("==========onGamePaySuccessCallBack==========");
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> mastercallback) {
        LogUtil.i("==========setFloatViewSwitchAccountListener==========");
    }

    @Override
    public void doPayBySDK(Context context, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> payCallBack) {
        LogUtil.i("==========doPayBySDK==========");
        // Only stores the callback; a subclass is expected to start the actual payment.
        this.payCallBack = payCallBack;
    }

    @Override
    public void submitGiftCode(Context context, String giftCode) {

    }

    @Override
    public void initCSSDK(Context context, CSMasterInitCallBack configCallback) {
        // Only keeps the callback for later use; no configuration is fetched here.
        this.initCallBack = configCallback;

    }

    @Override
    public void submitUserInfo(Context context, CSMasterGameAction action, CSMasterPlatformSubUserInfo gameUserInfo) {


        LogUtil.i("==========submitUserInfo==========：" + action);

        // With no network a toast is shown and nothing is queued for a later send.
        if (NetworkUtil.isNetworkConnected(context)) {

            // The 9377 channel sends no user data from this base method.
            if (getChannelName().equals("9377")) {
                return;
            }

            CSMasterEnterDataChannel channel = new CSMasterEnterDataChannel(context, gameUserInfo);
            // A non-empty switch tip equal to "true" selects doEnterDataRequest; an empty value or
            // any other string falls back to doRequest.
            if (!TextUtils.isEmpty(ConfigUtil.getSwitchTip(mContext))) {
                if (ConfigUtil.getSwitchTip(mContext).equals("true")) {
                    CSMasterEnterDataTask.newInstance().doEnterDataRequest(channel);
                } else {
                    CSMasterEnterDataTask.newInstance().doRequest(channel);
                }
            } else {
                CSMasterEnterDataTask.newInstance().doRequest(channel);
            }
        } else {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void quit(Context context, CSMasterQuitCallBack quitCallBack) {
        LogUtil.i("==========ydquit==========");
        LogUtil.i("==========this platform have exit ui:" + hadPlatformQuitUI() + "================");
        this.quitCallBack = quitCallBack;
        UIUtil.showDefaultQuit(context, quitCallBack);

    }

    @Override
    public void destroySDK(Context context) {
        LogUtil.i("==========destroySDK==========");
        AppPreference.getInstance(context).setPlatformId("");
        AppPreference.getInstance(context).setUserName("");
    }

    @Override
    public String getPlatformId(Context context) {
        return AppPreference.getInstance(context).getPlatformId();
    }

    /**
     * Builds a login channel from the platform's auth result and parameters and hands it, with the
     * game's callback, to the user task. With no network only a toast is shown.
     */
    @Override
    public void onGotUserInfo(Context context, String authResult, Map<String, String> param, CSMasterCallBack<CSMasterGotUserInfo> gotUserInfo) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            return;
        }

        CSMasterLoginChannel loginChannel = new CSMasterLoginChannel(context, authResult, param);


        CSMasterGotUserTask.newInstance(context).doRequest(loginChannel, gotUserInfo);
    }

    @Override
    public void onGotOrderInfo(Context context, String result, CSMasterCpPayInfo payInfo, Map<String, Object> paramMap, CSMasterCallBack<CSMasterGotPayInfo> payOrderCallback) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            return;
        }


        CSMasterPayChannel payChannel = new CSMasterPayChannel(context, result, payInfo, paramMap);
        CSMasterGotPayOrderTask.newInstance(context).doRequest(payChannel, payOrderCallback);
    }

    @Override
    public void logout(Context context, CSMasterCallBack<String> logoutCallback) {
        LogUtil.i("==========logout==========");
    }

    @Override
    public void onCheckUpdate(final Activity activity, final CSMasterUpdateCallback callBack) {
        UpdateUtil.checkUpdate(activity, ConfigUtil.getAppgameAppId(activity), new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    final CSMasterUPdateDialog updateDialog = new CSMasterUPdateDialog(activity);
                    updateDialog.setFileUrl(response);
                    updateDialog.show();
                    callBack.checkFinish(true);
                } else {
                    AppPreference.getInstance(activity).putLong("updateSize", Long.valueOf("0"));
                    callBack.checkFinish(false);
                }
            }

            @Override
            public void onCancel() {
                callBack.checkFinish(false);
            }
        });
    }


    @Override
    public CSMasterMemberInfo onGetMemberInfo(Context context) {
        LogUtil.i("==========onMemberRight==========");
        return null;
    }

    /**
     * This hook and the following lifecycle hooks up to onSaveInstanceState only log in this
     * class; a subclass can override any of them to forward the event to its platform.
     */
    @Override
    public void onCreate(Context context) {
        LogUtil.i("==========onCreate==========");
    }

    @Override
    public void onStart(Context context) {
        LogUtil.i("==========onStart==========");
    }

    @Override
    public void onResume(Context context) {
        LogUtil.i("==========onResume==========");
    }

    @Override
    public void onPause(Context context) {
        LogUtil.i("==========onPause==========");
    }

    @Override
    public void onStop(Context context) {
        LogUtil.i("==========onStop==========");
    }

    @Override
    public void onDestroy(Context context) {
        LogUtil.i("==========onDestroy==========");
    }

    @Override
    public void onRestart(Context context) {
        LogUtil.i("==========onRestart==========");
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        LogUtil.i("==========onNewIntent==========");
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        LogUtil.i("==========onActivityResult==========");
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration config) {
        LogUtil.i("==========onConfigurationChanged==========");
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        LogUtil.i("==========onSaveInstanceState==========");
    }

    @Override
    public void onGetQQMemberUI(String url) {
        LogUtil.i("==========onGetQQMemberUI==========");

    }


    @Override
    public void setAntiAddictTimeLimited(Context context, Long allUsedTime, int timeLine) {
        LogUtil.i("==========antiAddictTimeLimited==========" + allUsedTime + ",timeline:" + timeLine);
    }

    @Override
    public void getUserAge(Context context, CSGetAgeCallBack callBack) {
        LogUtil.i("==========getUserAge==========" + getChannelName());
        Log.e("tag", "获取用户名：" + SharedPreferenceUtil.getPreference(context, "user", ""));
        if (getChannelName().equals("cshr") || getChannelName().equals("93hr")) {
            LogUtil.i("==========九楼或十楼融合时长处理==========" + getChannelName());
            callBack.onResponse(1, false);
        } else {
            // Other channels need a user name saved under "user". Without one, this method only
            // logs and the callback is not invoked.
            if (!TextUtils.isEmpty((String) SharedPreferenceUtil.getPreference(context, "user", ""))) {
                // The name is URI-encoded into the query string so characters such as spaces or &
                // cannot split the parameter.
                String GET_AGE = "http://api.example/api/user_info_jsonp.php?user_name=" + Uri.encode((String) SharedPreferenceUtil.getPreference(context, "user", ""));
                CSHttpRequestAsyTask.newInstance().doPost(GET_AGE, null, new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("tag", "认证返回：" + response);

                        try {
                            // Example: a response of {"age":20,"is_adult":1} saves 20 as anti_age
                            // and calls onResponse(20, true). Any is_adult other than 1 gives
                            // false. A missing key or a non-JSON body throws JSONException, which
                            // is printed and no callback is made.
                            JSONObject json = new JSONObject(response);
                            int age = json.getInt("age");
                            SharedPreferenceUtil.savePreference(context, "anti_age", age);
                            if (json.getInt("is_adult") == 1) {
                                callBack.onResponse(age, true);
                            } else {
                                callBack.onResponse(age, false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                Log.e("tag", "没打入平台sdk，用户名:" + SharedPreferenceUtil.getPreference(context, "user", ""));
            }
        }


    }


    @Override
    public void setAutoLoginCallBack(CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        LogUtil.i("==========AutoLoginCallBack==========");
    }

    /**
     * Asks the server which server type this game version should use and reports true only for
     * server_type 1.
     */
    @Override
    public void onGetServerType(Context context, final CSServerTypeCallBack callBack) {
        LogUtil.i("==========onGetServerType==========：" + ConfigUtil.getVersionCode(context));
        Map<String, Object> params = new HashMap<>();
        // The server picks the switch config by game id, the fixed postfix ServerTypeSwitchConfig
        // and the app version code.
        params.put("game_id", ConfigUtil.getAppgameAppId(context));
        params.put("postfix", "ServerTypeSwitchConfig");
        params.put("version", ConfigUtil.getVersionCode(context));
        CSHttpRequestAsyTask.newInstance().doPost(CSMasterHttp.URL_GET_SERVER_TYPE, params, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Log.e("tag","服务器返回："+response);
                try {
                    JSONObject json = new JSONObject(response).getJSONObject("data");
                    // When data has no server_type key the callback is not called. A missing data
                    // object makes getJSONObject throw, which is caught and printed.
                    if (json != null&&json.has("server_type")) {
                        int type = json.getInt("server_type");
                        if (type == 1) {
                            callBack.onResponse(true);
                        } else {
                            callBack.onResponse(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Static access to the context saved in initApplication; it returns null before that call.
     */
    public static Context getApplicationContext() {
        return mContext;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("==========onRequestPermissionsResult==========");

        Log.e("tag","授权111："+requestCode);
        // A phone-state refusal is stored so initGameActivity asks again only when
        // yd_pop_permission allows it. An empty grantResults array, which Android sends when the
        // request is interrupted, changes nothing.
        if (requestCode == READ_PHONE_REQUEST_CODE) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("9377", "拒绝读取手机权限");
                    SharedPreferenceUtil.savePreference(mActivity, "yd_refuse_read_phone_permission", true);
                } else {
                    Log.e("tag", "===授权激活===");
                    // Marks activation as started so the delayed login activation is skipped, then
                    // activates once the OAID is available.
                    SharedPreferenceUtil.savePreference(mActivity, "permission_active_game", true);
                    OaIdUtils.OAID(mActivity, new CSOAIDCallBack() {
                        @Override
                        public void getOAIDSuccess(String oaid) {
                            Log.e("tag", "授权激活");
                            activeGameData();
                        }
                    });

                    // Storage is requested only after phone-state was granted, and only if either
                    // read or write storage is still missing. Both are asked for together under
                    // WRITER_READ_CODE.
                    if ((ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            || (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                        Log.e("9377", "9377读写权限");
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, WRITER_READ_CODE);
                    }
                }
            }

        } else if (requestCode == WRITER_READ_CODE) {
            if (grantResults.length > 0) {
                // Only grantResults[0], the write permission, is checked. A refusal sets the flag
                // that makes initGameActivity ask again only when yd_pop_permission is true.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("9377", "9377拒绝读写权限");
                    SharedPreferenceUtil.savePreference(mActivity, "yd_refuse_write_permission", true);
                }
            }

        }
    }

    /**
     * Sends the activation report built from the stored context and the subclass channel name. It
     * may run on a Timer thread or inside an OAID callback, and it does nothing once the
     * need-activation flag has been cleared by an earlier success.
     */
    private void activeGameData() {
        if (AppPreference.getInstance(mContext).isNeedActivation()) {
            Log.e("tag", "activeGameData");
            CSMasterActivationInfo activationInfo = new CSMasterActivationInfo(mContext, getChannelName());
            if (NetworkUtil.isNetworkConnected(mContext)) {
                // Same switch-tip rule as submitUserInfo: only a non-empty value equal to "true"
                // uses the login-style POST to URL_SWITCH with path /h5/api/tj.php. Otherwise
                // CSMasterActivationTask sends the report.
                if (!TextUtils.isEmpty(ConfigUtil.getSwitchTip(mContext))) {
                    if (ConfigUtil.getSwitchTip(mContext).equals("true")) {
                        CSMasterLoginAsyTask.newInstance().doPost(CSMasterHttp.URL_SWITCH, activationInfo.buildParams(), "/h5/api/tj.php", new CSMasterHttpCallBack() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    int code = json.getInt("code");
                                    // Success needs code 1 and a data field whose string parses as
                                    // JSON with msg "success". Any other code or msg leaves the
                                    // flag set, so a later call retries. A parse error is only
                                    // printed.
                                    if (code == 1) {
                                        JSONObject result = new JSONObject(json.getString("data"));
                                        String msg = result.getString("msg");
                                        if (msg.equals("success")) {//激活成功
                                            Log.e("tag", "yd激活游戏成功");
                                            // Clearing the flag is what makes every later call to
                                            // activeGameData skip the report.
                                            AppPreference.getInstance(mContext).setNeedActivation(false);
                                        } else {
                                            Log.e("tag", "yd激活游戏失败");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        CSMasterActivationTask.newInstance().doRequest(activationInfo, new CSMasterCallBack<CSMasterActivationInfo>() {
                            @Override
                            public void onSuccess(CSMasterActivationInfo activationInfo) {
                                Log.e("tag", "yd激活游戏成功");
                                // Only onSuccess clears the flag; onFailed just logs, so
                                // activation is tried again on the next trigger.
                                AppPreference.getInstance(mContext).setNeedActivation(false);
                            }

                            @Override
                            public void onFailed(CSMasterErrorInfo errorInfo) {
                                Log.e("tag", "yd激活游戏失败");
                            }
                        });
                    }
                } else {
                    CSMasterActivationTask.newInstance().doRequest(activationInfo, new CSMasterCallBack<CSMasterActivationInfo>() {
                        @Override
                        public void onSuccess(CSMasterActivationInfo activationInfo) {
                            Log.e("tag", "yd激活游戏成功");
                            AppPreference.getInstance(mContext).setNeedActivation(false);
                        }

                        @Override
                        public void onFailed(CSMasterErrorInfo errorInfo) {
                            Log.e("tag", "yd激活游戏失败");
                        }
                    });
                }

            } else {
                // Also reached from the Timer threads, which have no Looper: the toast is shown on the main one.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
                    }
                });
            }

        } else {
            LogUtil.e("无需激活");
        }
    }

    /**
     * Keys passed to ConfigUtil.loadConfig in initApplication.
     */
    public abstract String[] getConfigKeys();

    /**
     * Compared with "9377", "cshr" and "93hr" in this class and sent with the activation report.
     */
    public abstract String getChannelName();

    public abstract String getPlatformVersion();

    /**
     * Read only for the log line in quit.
     */
    public abstract boolean hadPlatformQuitUI();

}
