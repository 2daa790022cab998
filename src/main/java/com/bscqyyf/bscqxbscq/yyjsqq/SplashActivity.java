/*
 * Splash screen that initialises the master SDK with the application before the splash runs. When
 * the splash ends it opens MainActivity and finishes itself, so back does not return to it.
 */
package com.bscqyyf.bscqxbscq.yyjsqq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yd.lib.csmaster.sdk.YdMasterSDK;
import com.yd.lib.csmaster.sdk.YdMasterSplashActivity;
import com.yd.master.entity.CSMasterConfig;

public class SplashActivity extends YdMasterSplashActivity {

    @Override
    protected void onSplashBefore(Activity activity, Bundle savedInstanceState) {
        //debug false，竖屏
        YdMasterSDK.getInstance().initApplication(getApplication(), new CSMasterConfig(false, false));
    }

    @Override
    protected void onSplashFinish() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
