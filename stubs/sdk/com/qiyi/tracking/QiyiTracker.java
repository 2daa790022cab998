// Stand-in for the iQiyi ads conversion SDK: records the calls AiqiyiSDKUtils makes.
package com.qiyi.tracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class QiyiTracker {

    private static final List<String> events = new ArrayList<>();

    public static List<String> getEvents() {
        return events;
    }

    public static void init(Context context, String appId, String appName) {
        events.add("init(" + appId + ", " + appName + ")");
    }

    public static void trackPay(double money) {
        events.add("trackPay(" + money + ")");
    }
}
