package com.yd.lib.csmaster.sdk;

import android.content.Context;
import android.util.Log;

import com.yd.lib.csmaster.utils.PayDialogCallBack;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.pay.CSMasterGotPayInfo;

import java.util.HashMap;

/**
 * Pay-dialog confirmation handler. It creates a server order first and starts the platform payment
 * only after that succeeds.
 */
class YdMasterSDK$5 implements PayDialogCallBack {
   final YdMasterSDK masterSDK;
   final Context context;
   final CSMasterCpPayInfo masterCpPayInfo;
   final CSMasterCallBack masterPayCallBack;

   YdMasterSDK$5(YdMasterSDK masterSDK, Context context, CSMasterCpPayInfo masterCpPayInfo, CSMasterCallBack masterPayCallBack) {
      this.masterSDK = masterSDK;
      this.context = context;
      this.masterCpPayInfo = masterCpPayInfo;
      this.masterPayCallBack = masterPayCallBack;
   }

   @Override
   public void onSure() {
      // No extra order fields are sent. The map is left empty.
      HashMap<String, Object> map = new HashMap<>();
      this.masterSDK.onGotOrderInfo(this.context, this.masterSDK.getChannelName(), this.masterCpPayInfo, map, new CSMasterCallBack<CSMasterGotPayInfo>() {
         @Override
         public void onSuccess(CSMasterGotPayInfo orderInfo) {
            Log.e("tage", "create Order success");
            // The same pay info and callback are passed on, so the payment result reaches the
            // original caller.
            YdMasterSDK$5.this.masterSDK.doPayBySDK(YdMasterSDK$5.this.context, YdMasterSDK$5.this.masterCpPayInfo, YdMasterSDK$5.this.masterPayCallBack);
         }

         @Override
         public void onFailed(CSMasterErrorInfo error) {
            Log.e("tage", "create order failed-" + error.getErrorCode() + ":" + error.getErrorMsg());
            // The caller gets the same -100201 code as a pay failure. The server code and message
            // only go to the log.
            YdMasterSDK$5.this.masterPayCallBack.onFailed(new CSMasterErrorInfo(-100201, "创建订单失败"));
         }
      });
   }
}
