/*
 * Fetches the game's startup settings from the server, keyed by the manifest game id. It uses them
 * to record whether the storage-permission prompt should appear and to show a privacy-agreement
 * dialog until the user has dismissed it once. Each handled outcome ends in a single call to
 * callBack.onFinish: a cancel, a failure status, a parse error, no dialog needed, an earlier
 * agreement or the dialog being dismissed. Callers can therefore resume startup there.
 */
package com.yd.master.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.yd.master.callback.CSMasterHttpCallBack;
import com.yd.master.callback.CSMasterPrivateCallBack;
import com.yd.master.http.CSHttpRequestAsyTask;
import com.yd.master.widget.CSMasterPrivateDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyUtils {

    public static void showPrivacyDailog(Context context, CSMasterPrivateCallBack callBack){

        Map<String, Object> mapAgreement = new HashMap<String, Object>();
        mapAgreement.put("game_id", ConfigUtil.getAppgameAppId(context));
        mapAgreement.put("postfix", "SdkInitDataConfig");

        // Posts game_id and a fixed postfix. The reply is handled in onResponse, while onCancel
        // finishes without touching preferences.
        CSHttpRequestAsyTask.newInstance().doPost("https://api.gamevendor.example/h5/api.php?m=Sdk&c=Customapi&a=getDataByGid", mapAgreement, new CSMasterHttpCallBack() {
            @Override
            public void onCancel() {
                callBack.onFinish();
            }

            @Override
            public void onResponse(String result) {
                Log.e("tag","协议框信息返回："+result);
                JSONObject jb;
                try {
                    jb = new JSONObject(result);
                    // Only status 1 is acted on. Any other status skips every preference write and
                    // just finishes.
                    if (jb.getInt("status")==1) {

                        //储存权限
                        if (jb.getJSONObject("data").getString("storage_permission").equals("1")) {
                            // A storage_permission of "1" stores yd_pop_permission as false, and
                            // any other value stores true, so the flag is the inverse of the
                            // server value.
                            SharedPreferenceUtil.savePreference(context, "yd_pop_permission", false);
                        }else {
                            SharedPreferenceUtil.savePreference(context, "yd_pop_permission", true);
                        }

                        //协议框
                        if (jb.getJSONObject("data").getString("protocol_pop").equals("1")) {

                            // The three agreement links are saved before the dialog is shown. If
                            // any of these keys is missing, the JSONException path finishes
                            // without showing the dialog.
                            String ysxy = jb.getJSONObject("data").getString("privacy_protocol_url");
                            SharedPreferenceUtil.savePreference(context, "ysxy", ysxy);
                            String yhxy = jb.getJSONObject("data").getString("user_protocol_url");
                            SharedPreferenceUtil.savePreference(context, "yhxy", yhxy);
                            String etxy = jb.getJSONObject("data").getString("protect_protocol_url");
                            SharedPreferenceUtil.savePreference(context, "etxy", etxy);

                            boolean yd_ask = (boolean) SharedPreferenceUtil.getPreference(context,  "cs_is_game_argree", false);

                            // cs_is_game_argree is set on the dialog's first dismissal, whatever
                            // closed it. Until that preference is cleared, later launches finish
                            // at once without the dialog.
                            if (yd_ask){
                                callBack.onFinish();
                            }else {
                                final CSMasterPrivateDialog csMasterPrivateDialog = new CSMasterPrivateDialog(context);
                                csMasterPrivateDialog.show();
                                csMasterPrivateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        SharedPreferenceUtil.savePreference(context, "cs_is_game_argree", true);
                                        callBack.onFinish();
                                    }
                                });
                            }
                        }else {
                            callBack.onFinish();
                        }
                    } else {
                        callBack.onFinish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onFinish();
                }
            }

        });


    }

}
