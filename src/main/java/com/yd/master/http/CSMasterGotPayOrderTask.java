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
import org.json.JSONObject;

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
                    CSMasterGotPayInfo payInfo = JsonParseUtil.parsePayResponse(response);
                    JSONObject json = new JSONObject(response);
                    if ("0".equals(json.optString("status"))) {
                        callBack.onSuccess(payInfo);
                    } else {
                        callBack.onFailed(new CSMasterErrorInfo(-100201, json.optString("msg", "创建订单失败")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onFailed(new CSMasterErrorInfo(-100201, "创建订单失败"));
                }
            }

            @Override
            public void onCancel() {
                callBack.onFailed(new CSMasterErrorInfo(-100201, "创建订单失败"));
            }
        });
    }
}
