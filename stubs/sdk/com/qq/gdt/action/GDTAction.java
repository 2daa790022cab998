// Stand-in for the GDT (Tencent ads) user-action SDK: records the calls GDTDataUtils makes.
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GDTAction {

    private static final List<String> events = new ArrayList<>();

    public static List<String> getEvents() {
        return events;
    }

    public static void init(Context context, String appId, String appSecret) {
        events.add("init(" + appId + ", " + appSecret + ")");
    }

    /**
     * Only recorded; the real SDK reports the action to its ad platform.
     */
    public static void logAction(String action) {
        events.add("logAction(" + action + ")");
    }

    public static void logAction(String action, JSONObject params) {
        events.add("logAction(" + action + ", " + params + ")");
    }
}
