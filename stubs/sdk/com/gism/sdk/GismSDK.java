// Stand-in for the Gism (UC/Alibaba ads) SDK: records the calls GismDataUtil makes; getOaid answers
// with a stable id for this device (a hash of ANDROID_ID and the Build fields).
package com.gism.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.gism.sdk.callback.onOaidGetCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GismSDK {

    private static final List<String> events = new ArrayList<>();
    private static Context context;

    public static List<String> getEvents() {
        return events;
    }

    public static void init(GismConfig config) {
        context = config.application;
        events.add("init(" + config.appID + ", " + config.appName + ", " + config.appChannel + ")");
    }

    public static void onLaunchApp() {
        events.add("onLaunchApp()");
    }

    public static void onExitApp() {
        events.add("onExitApp()");
    }

    public static void onEvent(String event) {
        events.add("onEvent(" + event + ")");
    }

    public static void getOaid(onOaidGetCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT;
        callback.onOaidGet(UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
