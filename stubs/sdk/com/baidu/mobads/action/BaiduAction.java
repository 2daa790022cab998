// Stand-in for the Baidu ads conversion SDK: records the calls BaiduDataUtils makes.
package com.baidu.mobads.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class BaiduAction {

    private static final List<String> events = new ArrayList<>();

    public static List<String> getEvents() {
        return events;
    }

    public static void init(Context context, String appId, String appName) {
        events.add("init(" + appId + ", " + appName + ")");
    }

    /**
     * Nothing is sent here; the real SDK reports the action to its ad platform.
     */
    public static void logAction(String action) {
        events.add("logAction(" + action + ")");
    }

    public static void logAction(String action, JSONObject params) {
        events.add("logAction(" + action + ", " + params + ")");
    }

    public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        events.add("onRequestPermissionResult(" + requestCode + ", " + Arrays.toString(permissions) + ", "
                + Arrays.toString(grantResults) + ")");
    }
}
