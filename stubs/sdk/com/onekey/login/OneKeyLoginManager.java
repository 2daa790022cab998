// Stand-in for the carrier one-key (phone number) login SDK: records the calls OneKeyLoginUtils makes.
package com.onekey.login;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OneKeyLoginManager {

    private static final List<String> events = new ArrayList<>();
    private static String appId;

    public static List<String> getEvents() {
        return events;
    }

    public static void init(Context context, String appId, String appKey) {
        OneKeyLoginManager.appId = appId;
        events.add("init(" + appId + ", " + appKey + ")");
    }

    public static void preInit(Context context) {
        events.add("preInit(" + appId + ")");
    }
}
