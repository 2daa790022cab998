/*
 * Tracks order ids already reported. checkOrderId looks an id up, saveOrderId adds it with the
 * current time, and clearExpireOrder prunes entries older than seven days. Each call re-reads the
 * whole JSON string from preferences, and each write stores the whole object back.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order ids already reported to the media SDKs, kept as a JSON object (order id -> save time in
 * millis) in one preference.
 */
public class SdkReportOrderUtil {

    private static final String KEY = "sdk_report_orders";
    /**
     * 7 * 24 * 3,600,000 = 604,800,000 ms, which is seven days.
     */
    private static final long EXPIRE_MILLIS = 7 * 24 * 3600000L;

    public static boolean checkOrderId(Context context, String orderId) {
        return load(context).has(orderId);
    }

    public static void saveOrderId(Context context, String orderId) {
        JSONObject orders = load(context);
        try {
            // Saving an id again overwrites its time, so its seven days start over.
            orders.put(orderId, System.currentTimeMillis());
        } catch (JSONException e) {
            Log.e("tag", "保存订单号失败：" + e);
            return;
        }
        SharedPreferenceUtil.savePreference(context, KEY, orders.toString());
    }

    /**
     * Drops the ids saved more than seven days ago.
     */
    public static void clearExpireOrder(Context context) {
        JSONObject orders = load(context);
        long now = System.currentTimeMillis();
        Iterator<String> ids = orders.keys();
        while (ids.hasNext()) {
            // optLong gives 0 for a value that is not a number, so such an entry counts as older
            // than seven days and is dropped.
            if (now - orders.optLong(ids.next()) > EXPIRE_MILLIS) {
                ids.remove();
            }
        }
        SharedPreferenceUtil.savePreference(context, KEY, orders.toString());
    }

    private static JSONObject load(Context context) {
        try {
            // A missing preference gives "{}", an empty object. A corrupt stored string also
            // yields an empty object, which the next save writes over.
            return new JSONObject((String) SharedPreferenceUtil.getPreference(context, KEY, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
