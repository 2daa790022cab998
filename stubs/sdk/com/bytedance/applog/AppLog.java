// Stand-in for the Toutiao (ByteDance) AppLog SDK: records the calls ToutiaoSDKUtils makes; the OAID
// observer gets a stable id for this device (a hash of ANDROID_ID and the Build fields).
package com.bytedance.applog;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppLog {

    private static final List<String> events = new ArrayList<>();
    private static Context context;

    public static List<String> getEvents() {
        return events;
    }

    public static void init(Context context, InitConfig config) {
        AppLog.context = context;
        events.add("init(" + config.appId + ", " + config.channel + ", " + config.uriConfig + ", " + config.enablePlay + ")");
    }

    /**
     * The observer is called at once on the caller's thread, where the real SDK reports the OAID
     * only when its own lookup finishes; here init must come first or the null context throws.
     */
    public static void setOaidObserver(IOaidObserver observer) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT;
        observer.onOaidLoaded(new IOaidObserver.Oaid(UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString()));
    }

    public static void setUserUniqueID(String userUniqueID) {
        events.add("setUserUniqueID(" + userUniqueID + ")");
    }

    public static void onResume(Context context) {
        events.add("onResume(" + context.getClass().getSimpleName() + ")");
    }

    public static void onPause(Context context) {
        events.add("onPause(" + context.getClass().getSimpleName() + ")");
    }
}
