/*
 * Posts the create-order params and passes the reply on. The result of
 * JsonParseUtil.parsePayResponse goes to onSuccess, while a JSON parse error or a failed request
 * goes to onFailed with code -100201.
 */
package com.yd.master.http;

import android.content.Context;
import android.util.Log;

import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterGotPayInfo;
import com.yd.master.entity.pay.CSMasterPayChannel;
import com.yd.master.utils.JsonParseUtil;

import org.json.JSONException;

/**
 * Creates the master order before the platform payment.
 */
public class CSMasterGotPayOrderTask {

    public static CSMasterGotPayOrderTask newInstance(Context context) {
        return new CSMasterGotPayOrderTask();
    }

    public void doRequest(CSMasterPayChannel payChannel, final CSMasterCallBack<CSMasterGotPayInfo> callBack) {
        CSHttpRequestAsyTask.newInstance().doPost(CSMasterHttp.URL_CREATE_ORDER, payChannel.buildParams(), new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Log.e("tag", "创建订单返回：" + response);
                try {
                    // Whether a reply reporting a server-side error is rejected is up to
                    // parsePayResponse; this code only catches its JSONException.
                    callBack.onSuccess(JsonParseUtil.parsePayResponse(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onFailed(new CSMasterErrorInfo(-100201, "创建订单失败"));
                }
            }

            @Override
            public void onCancel() {
                // A network failure or non-200 reply reports the same code and message as a parse
                // error.
                callBack.onFailed(new CSMasterErrorInfo(-100201, "创建订单失败"));
            }
        });
    }
}
