/*
 * Posts the login-exchange params and hands the reply to JsonParseUtil.parseLoginResponse. That
 * method receives the callback itself, so it chooses between onSuccess and onFailed. The task
 * keeps the context only to pass it to JsonParseUtil before parsing.
 */
package com.yd.master.http;

import android.content.Context;
import android.util.Log;

import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.user.CSMasterGotUserInfo;
import com.yd.master.entity.user.CSMasterLoginChannel;
import com.yd.master.utils.JsonParseUtil;

import org.json.JSONException;

/**
 * Exchanges the platform login for the master user info.
 */
public class CSMasterGotUserTask {

    private final Context context;

    private CSMasterGotUserTask(Context context) {
        this.context = context;
    }

    public static CSMasterGotUserTask newInstance(Context context) {
        return new CSMasterGotUserTask(context);
    }

    public void doRequest(CSMasterLoginChannel loginChannel, final CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        CSHttpRequestAsyTask.newInstance().doPost(CSMasterHttp.URL_USER_INFO, loginChannel.buildParams(), new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Log.e("tag", "用户信息返回：" + response);
                // JsonParseUtil takes the context through a static setter, so it is set right
                // before each parse rather than once.
                JsonParseUtil.setContext(context);
                try {
                    JsonParseUtil.parseLoginResponse(response, callBack);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors and failed requests share code -100103 and the same message.
                    callBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
                }
            }

            @Override
            public void onCancel() {
                callBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
            }
        });
    }
}
