/*
 * Robolectric tests for paying through the game's 1007 message and through the SDK pay dialog.
 * They check the h5 pay request, how the order report polling hands one paid order to each stubbed
 * ad SDK, and the failure paths. The fake server marks the next order paid. The tests then advance
 * the main looper by INTERVAL_MILLIS_CHECK_ORDER to trigger the polls and settle the app so the
 * replies are handled. The results field collects callback outcomes as Bundles or "code message"
 * strings.
 */
package com.bscqyyf.bscqxbscq.yyjsqq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.GameReportHelper;
import com.cs.csgamesdk.sdk.Constants;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qiyi.tracking.QiyiTracker;
import com.qq.gdt.action.GDTAction;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.entity.pay.CSMasterCpPayInfo;
import com.yd.master.entity.user.CSMasterCpUserInfo;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTest {
    /**
     * A pay message for 6.8 yuan with product p60, server 3 and role 10001.
     */
    private static final String PAY = "js 1007 {\"roleName\":\"白娘子\",\"roleId\":\"10001\",\"level\":2,\"rmb\":6.8,"
            + "\"name\":\"60元宝\",\"id\":\"p60\",\"sid\":\"3\",\"serverName\":\"三区\",\"orderId\":\"cp1\"}";
    private static final String REPORT = "/api/sdk_order_report.php";
    /**
     * Filled by callBack(). Each test gets its own list because JUnit makes a new instance per
     * test.
     */
    private final List<Object> results = new ArrayList<>();

    @Test
    public void gamePayMessagePaysAndHandsThePaidOrderToEachAdWrapperOnce() throws Exception {
        login();
        server.markNextOrderPaid("demo_user");
        steps(PAY);
        Map<String, String> pay = request("/h5/pay.php").params;
        // The 6.8 amount is sent as "6", and extra_info joins role id, product id and server id as
        // 10001_p60_3.
        assertEquals(List.of("demo_user", "6", "60元宝", "3", "10001", "白娘子", "10001_p60_3"),
                List.of(pay.get("username"), pay.get("amount"), pay.get("product_name"), pay.get("zone_id"),
                        pay.get("role_id"), pay.get("role_name"), pay.get("extra_info")));
        // The polls counted so far, taken before the next poll hands on the paid order.
        int polled = sent(REPORT, "orders").size();
        poll();
        // GDT gets 600, the sent amount of 6 in cents, not 6.8.
        assertEquals(List.of("logAction(PURCHASE, {\"value\":600,\"name\":\"60元宝\"})"), purchases());
        assertEquals(List.of("onEventPurchase(60元宝, 60元宝, 60元宝, 1, test, ￥, true, 6)"), of(GameReportHelper.getEvents(), "onEventPurchase"));
        assertEquals(List.of("trackPay(6.0)"), of(QiyiTracker.getEvents(), "trackPay"));
        assertEquals(List.of("onEvent(pay{isPaySuccess=true, payAmount=6.0, contentName=60元宝, contentNum=1, payChannelName=yd_ad_01})"),
                of(GismSDK.getEvents(), "onEvent(pay"));
        assertEquals(List.of("logAction(PURCHASE, {\"purchase_money\":600})"), of(BaiduAction.getEvents(), "logAction(PURCHASE"));
        assertEquals(List.of("onPay(6.0)"), of(TurboAgent.getEvents(), "onPay"));
        assertEquals("demo_user", request(REPORT, "act", "report").params.get("login_account"));
        // Ten more intervals add six order polls, but the paid order is still handed on only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.INTERVAL_MILLIS_CHECK_ORDER * 10));
        app.settle();
        assertEquals(polled + 6, sent(REPORT, "orders").size());
        assertEquals(1, purchases().size());
    }

    @Test
    public void payConfirmDialogCreatesTheMasterOrderThenPaysWithTheSameInfo() throws Exception {
        MainActivity main = login();
        server.markNextOrderPaid("demo_user");
        SDKUtil.masterSDK.showPayDialog(main, payInfo("6.80"), callBack());
        app.settle();
        // The dialog shows the amount as given, 6.80. The pay request below still sends 6.
        assertEquals("商品：60元宝 金额：6.80元", text("tv_pay_product") + " " + text("tv_pay_amount"));
        steps("tap btn_pay_sure");
        // The master order is created before the h5 pay request.
        assertEquals(List.of("/master/create_order.php", "/h5/pay.php"), paths().stream()
                .filter(p -> p.endsWith("order.php") || p.endsWith("pay.php")).collect(Collectors.toList()));
        assertEquals("6", request("/h5/pay.php").params.get("amount"));
        poll();
        // The order id returned to the caller's bundle matches the one in the order report.
        assertEquals(request(REPORT, "act", "report").params.get("order_id"), ((Bundle) results.get(0)).getString("key_order_id"));
    }

    @Test
    public void gamePaySuccessGoesToGdtInCentsAndNothingUnderOneCent() throws Exception {
        MainActivity main = main();
        // 19.99 becomes 1999 cents. 0.004 is under one cent, so no purchase is logged.
        SDKUtil.masterSDK.onGamePaySuccessCallBack(main, "19.99", "200元宝");
        SDKUtil.masterSDK.onGamePaySuccessCallBack(main, "0.004", "1元宝");
        assertEquals(List.of("logAction(PURCHASE, {\"value\":1999,\"name\":\"200元宝\"})"), purchases());
    }

    @Test
    public void unpaidFailedMasterOrderAndOfflineReachTheCallerAsFailures() throws Exception {
        MainActivity main = login();
        SDKUtil.masterSDK.showPayDialog(main, payInfo("6"), callBack());
        steps("tap btn_pay_sure");
        // An unpaid order shows a toast and fails the callback with -100201.
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        // When master order creation fails, the callback reports it and no second pay request is
        // made, so the count stays 1.
        server.failPath("/master/create_order.php", true);
        SDKUtil.masterSDK.showPayDialog(main, payInfo("6"), callBack());
        steps("tap btn_pay_sure");
        assertEquals(List.of("-100201 支付失败", "-100201 创建订单失败"), results);
        assertEquals(1, sent("/h5/pay.php", null).size());
        // Offline, the 1007 message shows a toast and sends no pay request.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        steps(PAY);
        assertEquals("没有网络,请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sent("/h5/pay.php", null).size());
    }

    @Test
    public void paidOrderListedAgainAfterALostReportIsHandedOnOnce() throws Exception {
        login();
        server.markNextOrderPaid("demo_user");
        steps(PAY);
        int polled = sent(REPORT, "orders").size();
        // After one interval, wait up to 500 × 20 ms = 10 s for the first orders poll to reach the
        // server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.INTERVAL_MILLIS_CHECK_ORDER));
        for (int i = 0; i < 500 && sent(REPORT, "orders").size() == polled; i++) {
            Thread.sleep(20);
        }
        // The report request fails while the poll is handled, so the paid order is listed again on
        // the next poll.
        server.failPath(REPORT, true);
        app.settle();
        server.failPath(REPORT, false);
        poll();
        List<Map<String, String>> reports = sent(REPORT, "report");
        // The same order is reported twice, but GDT still logs one purchase.
        assertEquals(2, reports.size());
        assertEquals(reports.get(0).get("order_id"), reports.get(1).get("order_id"));
        assertEquals(1, purchases().size());
    }

    /**
     * Advances the main looper by one check interval, which triggers an order poll, then settles
     * the app so the reply is handled.
     */
    private void poll() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.INTERVAL_MILLIS_CHECK_ORDER));
        app.settle();
    }

    /**
     * A null act matches every request to the path.
     */
    private List<Map<String, String>> sent(String path, String act) {
        return server.requests().stream().filter(r -> r.path.equals(path) && (act == null || act.equals(r.params.get("act"))))
                .map(r -> r.params).collect(Collectors.toList());
    }

    private static List<String> of(List<String> events, String prefix) {
        return events.stream().filter(e -> e.startsWith(prefix)).collect(Collectors.toList());
    }

    private static List<String> purchases() {
        return of(GDTAction.getEvents(), "logAction(PURCHASE");
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    private static CSMasterCpPayInfo payInfo(String amount) {
        CSMasterCpPayInfo info = new CSMasterCpPayInfo();
        info.setCpUserInfo(new CSMasterCpUserInfo.Builder().setRoleId("10001").setRoleName("白娘子").build());
        info.setAmount(amount);
        info.setProductName("60元宝");
        info.setZoneId("3");
        return info;
    }

    private CSMasterCallBack<Bundle> callBack() {
        return new CSMasterCallBack<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                results.add(bundle);
            }

            @Override
            public void onFailed(CSMasterErrorInfo error) {
                results.add(error.getErrorCode() + " " + error.getErrorMsg());
            }
        };
    }
}
