/*
 * Posts the activation params and maps the reply onto the caller's callback. A JSON body whose
 * status is "0" yields onSuccess with the same activation info object; anything else yields
 * onFailed.
 */
package com.yd.master.http;

import android.util.Log;

import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.entity.CSMasterActivationInfo;
import com.yd.master.entity.CSMasterErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the one-time activation report.
 */
public class CSMasterActivationTask {

    public static CSMasterActivationTask newInstance() {
        return new CSMasterActivationTask();
    }

    public void doRequest(final CSMasterActivationInfo activationInfo, final CSMasterCallBack<CSMasterActivationInfo> callBack) {
        CSHttpRequestAsyTask.newInstance().doPost(CSMasterHttp.URL_ACTIVATION, activationInfo.buildParams(), new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Log.e("tag", "激活返回：" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // status is compared as a string, and optString converts a numeric 0 to "0",
                    // so that also matches; a missing status fails.
                    if ("0".equals(json.optString("status"))) {
                        callBack.onSuccess(activationInfo);
                    } else {
                        // All three failure paths share code -100301; only a server-side rejection
                        // can carry the server's msg text.
                        callBack.onFailed(new CSMasterErrorInfo(-100301, json.optString("msg", "激活失败")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onFailed(new CSMasterErrorInfo(-100301, "激活失败"));
                }
            }

            @Override
            public void onCancel() {
                callBack.onFailed(new CSMasterErrorInfo(-100301, "激活失败"));
            }
        });
    }
}
