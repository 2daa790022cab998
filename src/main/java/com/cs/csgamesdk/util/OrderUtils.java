/*
 * Polls the order-report endpoint for paid orders and forwards each order not yet seen on this
 * device to the media SDK utilities. It then sends each order id back to the server.
 * initOrderQuery (for login) and payOrderQeury (for payment) share one static Handler, one
 * Runnable and one poll counter. A query runs at once, then again every
 * Constants.INTERVAL_MILLIS_CHECK_ORDER until the counter passes 5. SdkReportOrderUtil checks and
 * saves order ids, so later polls do not resend the SDK purchase events.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.cs.csgamesdk.entity.ReportOrder;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.http.YdMasterAsyTask;
import com.cs.csgamesdk.sdk.Constant;
import com.cs.csgamesdk.sdk.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderUtils {

    /**
     * Created by whichever entry point runs first and bound to the calling thread's Looper.
     * payOrderQeury treats null here as "no loop was ever started".
     */
    public static Handler mainThreadHandler;
    /**
     * Re-posts itself until the counter passes 5. When payOrderQeury reposts it, the latest
     * instance keeps the context, ids and trigger label it captured when it was created.
     */
    public static Runnable checkOrderRunnable;

    /**
     * Counts the queries in the current loop, and checkReportOrder raises it by one before each
     * request.
     */
    private static int mCheckOrderCountTag = 0;

    public static void initOrderQuery(Context mContext,String gameId,String channelId) {
        // Runs only when a logged-in account is stored under the "user" preference.
        if(!TextUtils.isEmpty((String) SharedPreferenceUtil.getPreference(mContext,"user",""))){
            Log.e("tag","初始化调用订单");

            SdkReportOrderUtil.clearExpireOrder(mContext);

            mainThreadHandler = new Handler();
            // Resetting the counter before the first query gives a full new run.
            mCheckOrderCountTag = 0; //轮训次数置0
            checkReportOrder(mContext,gameId,channelId,"登录");
            checkOrderRunnable = new Runnable() {
                @Override
                public void run() {
                    // Trace: the immediate query leaves the counter at 1. Each run queries while
                    // it is 1 to 5, so six queries are made in all, and the run that sees 6 stops
                    // by not reposting.
                    if (mCheckOrderCountTag > 5) {
                        mainThreadHandler.removeCallbacks(checkOrderRunnable);
                    } else {
                        checkReportOrder(mContext,gameId,channelId,"登录");
                        mainThreadHandler.postDelayed(checkOrderRunnable, Constants.INTERVAL_MILLIS_CHECK_ORDER);
                    }
                }
            };
            mainThreadHandler.postDelayed(checkOrderRunnable, Constants.INTERVAL_MILLIS_CHECK_ORDER);
        }

    }

    public static void payOrderQeury(Context mContext,String gameId,String channelId){
        // Polling starts if at least one of the Toutiao, GDT, Gism or Baidu switch values is
        // non-empty. The value is not checked for "true" here.
        if(!TextUtils.isEmpty(ToutiaoSDKUtils.getConfigInfo(mContext).getIs_switch()) || !TextUtils.isEmpty(GDTDataUtils.getConfigInfo(mContext).getSdk_switch()) || !TextUtils.isEmpty(GismDataUtil.getConfigInfo(mContext).getIs_switch()) || !TextUtils.isEmpty(BaiduDataUtils.getConfigInfo(mContext).getIs_switch())){
            Log.e("tag","进入订单查询");
            // No loop has been started, so one is built as in initOrderQuery but labelled as
            // payment; the counter is not reset in this branch.
            if (mainThreadHandler == null) {
                mainThreadHandler = new Handler();
                checkReportOrder(mContext,gameId,channelId,"支付");
                checkOrderRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mCheckOrderCountTag > 5) {
                            mainThreadHandler.removeCallbacks(checkOrderRunnable);
                        } else {
                            checkReportOrder(mContext,gameId,channelId,"支付");
                            mainThreadHandler.postDelayed(checkOrderRunnable, Constants.INTERVAL_MILLIS_CHECK_ORDER);
                        }
                    }
                };
                mainThreadHandler.postDelayed(checkOrderRunnable, Constants.INTERVAL_MILLIS_CHECK_ORDER);
            } else {
                // The earlier loop has ended, so reset the counter, query now and repost the
                // existing Runnable with its captured arguments.
                if (mCheckOrderCountTag > 5) {
                    mCheckOrderCountTag = 0; //轮训次数置0
                    checkReportOrder(mContext,gameId,channelId,"支付");
                    mainThreadHandler.postDelayed(checkOrderRunnable, Constants.INTERVAL_MILLIS_CHECK_ORDER);
                } else {
                    // A loop is still running, and resetting the counter extends it: a reset while
                    // at 3 allows six more queries before it stops.
                    mCheckOrderCountTag = 0; //轮训次数置0
                }
            }
        }
    }

    /**
     * 查询待上报的订单，本地未记录过的订单上报给各媒体SDK并记录订单号，然后把订单号回传给服务器
     */
    private static void checkReportOrder(final Context mContext,String gameId, String channelId,String trigger) {
        // Logs the count before the increment, so the first query of a loop shows 0.
        L.e("tag","checkReportOrder----"+trigger+"------第" + mCheckOrderCountTag+"次");
        mCheckOrderCountTag++;
        HashMap<String,Object> params = new HashMap<>();
        String platform = "9377_android";
        String timestamp = System.currentTimeMillis()+"";
        String secret = "YOUR_ORDER_SECRET";
        params.put("act","orders");
        params.put("login_account", SharedPreferenceUtil.getPreference(mContext,"user",""));
        params.put("pay_game_id",gameId);
        params.put("referer", channelId);
        params.put("platform",platform);
        params.put("timestamp",timestamp);
        // The sign is the MD5 of platform, timestamp and secret only; account, game id and channel
        // are not part of it.
        params.put("sign",MD5.getMD5(platform+timestamp+secret));
        YdMasterAsyTask.newInstance().doPost(mContext, Constant.SDK_ORDER_REPORT, params, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Log.e("tag","返回值："+response);
                String response_code = "";
                ArrayList<ReportOrder> orders_list = new ArrayList<>();
                JSONObject js_response = null;
                try {
                    js_response = new JSONObject(response);
                    response_code = js_response.getString("errorCode");
                    // data is read as a string and parsed again, so it works whether it comes as a
                    // nested object or as JSON text.
                    JSONObject data = new JSONObject(js_response.getString("data"));
                    JSONArray data_list  = data.getJSONArray("data_list");
                    if(data_list.length()>0){
                        // Every listed field is required. A missing one throws JSONException,
                        // which ends parsing but keeps the errorCode already read and the orders
                        // already added, so a partial list can still be reported.
                        for(int i = 0;i<data_list.length();i++){
                            JSONObject json = data_list.getJSONObject(i);
                            ReportOrder reportOrder = new ReportOrder();
                            reportOrder.setCurrency(json.getString("currency"));
                            reportOrder.setGame_coin(json.getString("game_coin"));
                            reportOrder.setLogin_account(json.getString("login_account"));
                            reportOrder.setOrder_id(json.getString("order_id"));
                            reportOrder.setPay_game_name(json.getString("pay_game_name"));
                            reportOrder.setPay_game_id(json.getString("pay_game_id"));
                            reportOrder.setPay_time(json.getString("pay_time"));
                            reportOrder.setPay_way(json.getString("pay_way"));
                            reportOrder.setPay_money(json.getString("pay_money"));
                            reportOrder.setProduct_name(json.getString("product_name"));
                            reportOrder.setProduct_number(json.getString("product_number"));
                            orders_list.add(reportOrder);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Orders are handled only when errorCode is "0" and at least one order was parsed.
                if ("0".equals(response_code)&&orders_list.size()>0) {
                    for(final ReportOrder reportOrder:orders_list){
                        // Only orders not yet saved locally go to the media SDKs, and each utility
                        // still applies its own switch.
                        boolean isReportAlready = SdkReportOrderUtil.checkOrderId(mContext,reportOrder.getOrder_id());
                        if (!isReportAlready) { //未上报过订单
                            L.e("tag","媒体SDK付费上报");
                            //支付
                            ToutiaoSDKUtils.collectToutiaoPay(reportOrder.getProduct_name(),Integer.parseInt(reportOrder.getProduct_number()),reportOrder.getPay_way(),reportOrder.getPay_money());
                            // product_number must be an integer string and pay_money a number,
                            // because these parses run outside the try.
                            GDTDataUtils.collectPay(mContext, reportOrder.getPay_money(), reportOrder.getProduct_name());
                            AiqiyiSDKUtils.collectAiqiyiPay(reportOrder.getPay_money());

                            GismDataUtil.onGismSdkPay(Float.valueOf(reportOrder.getPay_money()),reportOrder.getProduct_name(),Integer.parseInt(reportOrder.getProduct_number()),ChannelUtil.getChannelId(mContext));

                            BaiduDataUtils.onBaiduSdkPay(reportOrder.getPay_money());

                            KSDataUtils.onKSPay(Double.valueOf(reportOrder.getPay_money()));

                            // Saved after all forwards, so later polls skip this order's SDK
                            // events.
                            SdkReportOrderUtil.saveOrderId(mContext,reportOrder.getOrder_id());
                        }
                        //统计成功发送服务器上报数据
                        HashMap<String,Object> params = new HashMap<>();
                        // The report is posted for every listed order, including ones already
                        // recorded locally, with act "report" and the order id.
                        String platform = "9377_android";
                        String timestamp = System.currentTimeMillis()+"";
                        String secret = "YOUR_ORDER_SECRET";
                        params.put("act","report");
                        params.put("login_account", SharedPreferenceUtil.getPreference(mContext,"user",""));
                        params.put("order_id",reportOrder.getOrder_id());
                        params.put("platform",platform);
                        params.put("timestamp",timestamp);
                        params.put("referer", channelId);
                        params.put("sign",MD5.getMD5(platform+timestamp+secret));
                        YdMasterAsyTask.newInstance().doPost(mContext, Constant.SDK_ORDER_REPORT, params, new CSMasterHttpCallBack() {
                            @Override
                            public void onResponse(String response) {
                                Log.e("tag","上报服务端成功");
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
