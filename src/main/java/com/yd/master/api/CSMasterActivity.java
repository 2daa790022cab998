package com.yd.master.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * Splash base: a subclass sets the SDK up before the splash shows and goes on once it is done.
 */
public abstract class CSMasterActivity extends Activity {

    protected abstract void onSplashBefore(Activity activity, Bundle savedInstanceState);

    /**
     * Where the subclass goes on once setup and splash are done.
     */
    protected abstract void onSplashFinish();
}
