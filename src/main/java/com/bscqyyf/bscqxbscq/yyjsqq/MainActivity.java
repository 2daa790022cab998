/*
 * Hosts the Egret native game runtime behind the master SDK's login. onCreate sets up the shared
 * helpers and the SDK's game activity, registers a float-view account-switch listener, then starts
 * a login. Both paths end in onLoginSuccess, which records the user name and starts the game again
 * from the configured URL. Lifecycle and permission callbacks are forwarded to the SDK. The back
 * key exits the game and finishes the activity only through the SDK's quit callback.
 */
package com.bscqyyf.bscqxbscq.yyjsqq;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.sh.data.APPConfig;
import com.sh.data.APPData;
import com.sh.data.APPVersion;
import com.sh.msg.MessageManager;
import com.sh.utils.GameTool;
import com.sh.utils.MessageDialog;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterQuitCallBack;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class MainActivity extends Activity {
    public EgretNativeAndroid nativeAndroid;
    public String userid;
    /**
     * True once nativeAndroid.initialize succeeded; it tells onLoginSuccess whether a running game
     * must be exited before the new account starts it again.
     */
    private boolean gameStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        MessageDialog.ins.init(this);
        APPVersion.ins.init(this);
        MessageManager.ins.initMsgs(this);

        SDKUtil.masterSDK.initGameActivity(this);
        //悬浮窗切换账号：注销后重新登录
        SDKUtil.masterSDK.setFloatViewSwitchAccountListener(this, new CSMasterCallBack<CSMasterGotUserInfo>() {
            @Override
            public void onSuccess(CSMasterGotUserInfo info) {
                onLoginSuccess(info);
            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
                Log.e(SDKUtil.TAG, "切换账号: " + errorInfo.getErrorCode() + " " + errorInfo.getErrorMsg());
                // A failed switch falls back to a fresh login prompt instead of leaving the game
                // with no user.
                login();
            }
        });
        login();
    }

    private void login() {
        SDKUtil.masterSDK.login(this, new CSMasterCallBack<CSMasterGotUserInfo>() {
            @Override
            public void onSuccess(CSMasterGotUserInfo info) {
                onLoginSuccess(info);
            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
                Log.e(SDKUtil.TAG, "登录失败: " + errorInfo.getErrorCode() + " " + errorInfo.getErrorMsg());
                MessageDialog.ins.ShowAlert("登录失败，请重新登录");
                // Each failure shows an alert and calls login again; there is no retry limit, so
                // the prompt returns until a login succeeds.
                login();
            }
        });
    }

    private void onLoginSuccess(CSMasterGotUserInfo info) {
        // The name goes to SDKUtil, the public userid field and APPData, and all three are
        // overwritten on every login, including after an account switch.
        SDKUtil.username = info.getUserName();
        userid = info.getUserName();
        APPData.ins.setUsername(info.getUserName());
        Log.i(SDKUtil.TAG, "登录成功: " + SDKUtil.username);
        //启动游戏（切换账号后重新启动）
        if (gameStarted) {
            nativeAndroid.exitGame();
        }
        // A failed restart leaves gameStarted false, so the next login does not try to exit a game
        // that is not running.
        gameStarted = nativeAndroid.initialize(APPConfig.ins.getAPP_gameUrl());
        if (gameStarted) {
            setContentView(nativeAndroid.getRootFrameLayout());
        } else {
            MessageDialog.ins.ShowAlert("游戏启动失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKUtil.masterSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKUtil.masterSDK.onPause(this);
        GameTool.ins.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKUtil.masterSDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        SDKUtil.masterSDK.onDestroy(this);
        GameTool.ins.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKUtil.masterSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed whether or not the player confirms.
            SDKUtil.masterSDK.quit(this, new CSMasterQuitCallBack() {
                @Override
                public void quit() {
                    nativeAndroid.exitGame();
                    finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
