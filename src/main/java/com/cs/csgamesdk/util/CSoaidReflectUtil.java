/*
 * Starts the master SDK's OAID lookup and keeps the id its callback delivers in a static field.
 * The field stays null until that callback runs.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.util.Log;

import com.yd.master.utils.OaidReflectUtil;

/**
 * Keeps the OAID for OaIdUtils.getBaiduOaid, which reads it by reflection.
 */
public class CSoaidReflectUtil {

    /**
     * Static though read through an instance getter, so every instance sees the latest id.
     */
    private static String oaid;

    public static void initOAID(Context context) {
        OaidReflectUtil.initOAID(context);
        OaidReflectUtil.OAID(context, new OaidReflectUtil.CSOAIDCallBack() {
            @Override
            public void getOAIDSuccess(String id) {
                Log.e("tag", "CSoaid:" + id);
                oaid = id;
            }
        });
    }

    public String getOaid() {
        return oaid;
    }
}
