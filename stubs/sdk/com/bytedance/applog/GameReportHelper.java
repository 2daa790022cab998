// Stand-in for the Toutiao (ByteDance) AppLog game events: records the calls ToutiaoSDKUtils makes.
package com.bytedance.applog;

import java.util.ArrayList;
import java.util.List;

public class GameReportHelper {

    private static final List<String> events = new ArrayList<>();

    public static List<String> getEvents() {
        return events;
    }

    /**
     * Events are only added to this list; the real helper reports them through AppLog.
     */
    public static void onEventLogin(String method, boolean success) {
        events.add("onEventLogin(" + method + ", " + success + ")");
    }

    public static void onEventRegister(String method, boolean success) {
        events.add("onEventRegister(" + method + ", " + success + ")");
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
            String paymentChannel, String currency, boolean success, int currencyAmount) {
        events.add("onEventPurchase(" + contentType + ", " + contentName + ", " + contentId + ", " + contentNumber + ", "
                + paymentChannel + ", " + currency + ", " + success + ", " + currencyAmount + ")");
    }
}
