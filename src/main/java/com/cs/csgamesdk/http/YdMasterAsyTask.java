/*
 * Thin pass-through to the master SDK's HTTP task. The URL is used as given, with no base list or
 * fallback, so a single cancel reaches the callback directly.
 */
package com.cs.csgamesdk.http;

import android.content.Context;

import com.yd.master.http.CSHttpRequestAsyTask;

import java.util.Map;

public class YdMasterAsyTask {

    public static YdMasterAsyTask newInstance() {
        return new YdMasterAsyTask();
    }

    /**
     * Form POST to the full url.
     */
    public void doPost(Context context, String url, Map<String, Object> params, CSMasterHttpCallBack callBack) {
        CSHttpRequestAsyTask.newInstance().doPost(url, params, callBack);
    }
}
