/*
 * Wraps the master SDK's HTTP task so each platform request tries the base URL list in order.
 * Callers pass only a path, and their callback hears a single final outcome.
 */
package com.cs.csgamesdk.http;

import android.content.Context;
import android.util.Log;

import com.cs.csgamesdk.sdk.Constant;
import com.yd.master.http.CSHttpRequestAsyTask;

import java.util.Map;

public class CSGameSDKMasterAsyTask {

    public static CSGameSDKMasterAsyTask newInstance() {
        return new CSGameSDKMasterAsyTask();
    }

    /**
     * Form POST to Constant.BASE_ULRS[0] + path; a failed request moves on to the next base, and
     * onCancel comes only after the last one failed.
     */
    public void doPost(Context context, String path, Map<String, Object> params, String message, CSMasterHttpCallBack callBack) {
        if (message != null) {
            Log.e("tag", message);
        }
        post(0, path, params, callBack);
    }

    private void post(final int index, final String path, final Map<String, Object> params, final CSMasterHttpCallBack callBack) {
        // The SDK gets a wrapping callback. A response is handed on at once, whatever it contains,
        // and only onCancel moves on to the next index.
        CSHttpRequestAsyTask.newInstance().doPost(Constant.BASE_ULRS[index] + path, params, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                callBack.onResponse(response);
            }

            @Override
            public void onCancel() {
                // With three bases, a cancel at index 2 fails 2+1<3, so the caller gets onCancel;
                // with one base, the first failure ends it.
                if (index + 1 < Constant.BASE_ULRS.length) {
                    Log.e("tag", "请求失败，换下一个域名：" + Constant.BASE_ULRS[index + 1]);
                    post(index + 1, path, params, callBack);
                } else {
                    callBack.onCancel();
                }
            }
        });
    }
}
