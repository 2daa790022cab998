// Stand-in for the WeChat open SDK's API object: records the app registrations WechatUtil makes.
package com.tencent.mm.opensdk.openapi;

import java.util.ArrayList;
import java.util.List;

public class IWXAPI {

    private static final List<String> events = new ArrayList<>();

    IWXAPI() {
    }

    public static List<String> getEvents() {
        return events;
    }

    /**
     * Returns nothing here; the WeChat SDK's registerApp returns a boolean.
     */
    public void registerApp(String appId) {
        events.add("registerApp(" + appId + ")");
    }
}
