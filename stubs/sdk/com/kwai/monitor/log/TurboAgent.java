// Stand-in for the Kuaishou ads conversion SDK: records the calls KSDataUtils makes.
package com.kwai.monitor.log;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TurboAgent {

    private static final List<String> events = new ArrayList<>();

    public static List<String> getEvents() {
        return events;
    }

    public static void init(Context context, String appId, String appName) {
        events.add("init(" + appId + ", " + appName + ")");
    }

    public static void onGameCreateRole(String roleName) {
        events.add("onGameCreateRole(" + roleName + ")");
    }

    public static void onGameUpgradeRole(int level) {
        events.add("onGameUpgradeRole(" + level + ")");
    }

    /**
     * Only recorded; the real agent reports the payment to its ad platform.
     */
    public static void onPay(double money) {
        events.add("onPay(" + money + ")");
    }
}
