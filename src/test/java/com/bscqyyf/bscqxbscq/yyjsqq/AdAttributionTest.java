/*
 * Robolectric tests that the ad attribution helpers forward events only while their sdk.properties
 * switch is on, checking the lists each SDK class records through getEvents, which AppTest.openApp
 * empties before every test. Only calls made with the app's own context appear in the expected
 * lists; the last two tests cover where the OAID is kept and how ConfigUtil finds a channel id.
 */
package com.bscqyyf.bscqxbscq.yyjsqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.cs.csgamesdk.util.AiqiyiSDKUtils;
import com.cs.csgamesdk.util.BaiduDataUtils;
import com.cs.csgamesdk.util.CSoaidReflectUtil;
import com.cs.csgamesdk.util.GDTDataUtils;
import com.cs.csgamesdk.util.GismDataUtil;
import com.cs.csgamesdk.util.KSDataUtils;
import com.cs.csgamesdk.util.ToutiaoSDKUtils;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qiyi.tracking.QiyiTracker;
import com.qq.gdt.action.GDTAction;
import com.yd.master.entity.CSMasterConfig;
import com.yd.master.utils.ConfigUtil;
import com.yd.master.utils.OaIdUtils;
import com.yd.master.utils.SharedPreferenceUtil;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdAttributionTest extends AppTest {
    /**
     * The running application, whose own sdk.properties supplies the ids in the expected events,
     * such as gdt_app_1.
     */
    private final Application on = RuntimeEnvironment.getApplication();

    @Test
    public void gdtSendsOnlyWhileItsSwitchIsTrue() throws Exception {
        // A missing switch behaves like false: the GDT_appId=a pass records nothing, and the only
        // init uses gdt_app_1 from on.
        for (Context c : List.of(withProperties("GDT_switch=false"), withProperties("GDT_appId=a"), on)) {
            GDTDataUtils.init(c);
            GDTDataUtils.register(c);
            GDTDataUtils.addToCart(c);
            // The amount is multiplied by 100: "6.5" gives value 650, while the "0.004" payment
            // below adds no PURCHASE event.
            GDTDataUtils.collectPay(c, "6.5", "60元宝");
            GDTDataUtils.collectPay(c, "0.004", "1元宝");
            GDTDataUtils.onResume(c);
        }
        assertEquals(List.of("init(gdt_app_1, gdt_secret_1)", "logAction(REGISTER)", "logAction(ADD_TO_CART)",
                "logAction(PURCHASE, {\"value\":650,\"name\":\"60元宝\"})", "logAction(START_APP)"), GDTAction.getEvents());
    }

    @Test
    public void gismSendsOnlyWhileTheSwitchOfItsInitContextIsTrue() throws Exception {
        List<String> got = new ArrayList<>();
        for (Context c : List.of(withProperties("gism_is_switch=false"), withProperties("gism_appId=g"), on)) {
            // The first argument is always on; which pass sends events follows the second, and an
            // empty channel argument shows up as H5_9377 in the init event.
            GismDataUtil.initGismSdk(on, c, "");
            GismDataUtil.onLaunchGismSdk(c);
            // These calls take no context, so they follow the context the latest initGismSdk used.
            GismDataUtil.onGismSdkRegister("9377");
            GismDataUtil.onGismSdkPay(6f, "60元宝", 1, "yd_ad_01");
            GismDataUtil.onGismSdkCreateRole();
            GismDataUtil.onGismSdkRoleLevel(5);
            GismDataUtil.getGismOaid(got::add);
            GismDataUtil.onExitGismSdk(c);
        }
        // A non-empty channel argument is passed through, giving the second init event with
        // yd_ad_01.
        GismDataUtil.initGismSdk(on, on, "yd_ad_01");
        assertEquals(List.of("init(gism_app_1, 白蛇传奇, H5_9377)", "onLaunchApp()",
                "onEvent(register{isRegisterSuccess=true, registerType=9377})",
                "onEvent(pay{isPaySuccess=true, payAmount=6.0, contentName=60元宝, contentNum=1, payChannelName=yd_ad_01})",
                "onEvent(role{})", "onEvent(upgrade{level=5})", "onExitApp()", "init(gism_app_1, 白蛇传奇, yd_ad_01)"),
                GismSDK.getEvents());
        // Only the switched-on pass answers getGismOaid, once and with a non-empty value.
        assertEquals(1, got.size());
        assertFalse(got.get(0).isEmpty());
    }

    @Test
    public void toutiaoSendsOnlyWhileItsSwitchIsTrueAndKeepsItsOaid() throws Exception {
        set(ToutiaoSDKUtils.class, "strOaid", null);
        for (Context c : List.of(withProperties("today_is_switch=false"), withProperties("today_appId=t"))) {
            ToutiaoSDKUtils.initToutiao(c, "yd_ad_01");
            ToutiaoSDKUtils.collectToutiaoRegister("9377");
            ToutiaoSDKUtils.toutiaoResume(c);
        }
        // With both passes off, the oaid reads back as the text "null" in ToutiaoSDKUtils and
        // OaIdUtils alike.
        assertEquals("null", new ToutiaoSDKUtils().getOaid());
        assertEquals("null", OaIdUtils.getOAID());

        ToutiaoSDKUtils.initToutiao(on, "yd_ad_01");
        ToutiaoSDKUtils.collectToutiaoLogin(on, "9377");
        ToutiaoSDKUtils.setUserUniqueID("demo_user");
        ToutiaoSDKUtils.collectToutiaoRegister("9377");
        ToutiaoSDKUtils.toutiaoResume(on);
        ToutiaoSDKUtils.toutiaoPause(on);
        ToutiaoSDKUtils.collectToutiaoPay("60元宝", 1, "alipay", "6");
        assertEquals(List.of("init(tt_app_1, yd_ad_01, 0, true)", "setUserUniqueID(demo_user)",
                "onResume(YdMasterApplication)", "onPause(YdMasterApplication)"), AppLog.getEvents());
        // collectToutiaoPay repeats the item name in three fields, adds a ￥ currency and keeps the
        // amount string "6" unchanged.
        assertEquals(List.of("onEventLogin(9377, true)", "onEventRegister(9377, true)",
                "onEventPurchase(60元宝, 60元宝, 60元宝, 1, alipay, ￥, true, 6)"), GameReportHelper.getEvents());
        // Once initialized while on, the oaid is filled and OaIdUtils reports the same value.
        String oaid = new ToutiaoSDKUtils().getOaid();
        assertFalse(oaid.equals("null"));
        assertEquals(oaid, OaIdUtils.getOAID());
    }

    @Test
    public void baiduKuaishouIqiyiSendOnlyWhileTheirSwitchIsTrue() throws Exception {
        // The inited flags are reset so initApplication runs each helper's setup again in both
        // passes.
        for (Class<?> c : List.of(BaiduDataUtils.class, KSDataUtils.class, AiqiyiSDKUtils.class)) {
            set(c, "inited", false);
        }
        // The first context turns all three off, KSDataUtils by having only an app id; the second,
        // on, produces every expected event.
        for (Context c : List.of(withProperties("baidu_is_switch=false", "ks_appId=k", "aiqiyi_is_switch=false"), on)) {
            SDKUtil.masterSDK.initApplication(c, new CSMasterConfig(false, false));
            BaiduDataUtils.onBaiduSdkCreateRole();
            BaiduDataUtils.onBaiduSdkUpGrade();
            BaiduDataUtils.onBaiduSdkPay("6");
            KSDataUtils.onKSCreateRole("白娘子");
            KSDataUtils.onKSRoleLevel(5);
            KSDataUtils.onKSPay(6.0);
            AiqiyiSDKUtils.collectAiqiyiPay("6");
        }
        // onBaiduSdkPay("6") is recorded as purchase_money 600, the amount times 100, while the
        // other two keep 6.0.
        assertEquals(List.of("init(bd_app_1, 白蛇传奇)", "logAction(CREATE_ROLE)", "logAction(UPGRADE)",
                "logAction(PURCHASE, {\"purchase_money\":600})"), BaiduAction.getEvents());
        assertEquals(List.of("init(ks_app_1, 白蛇传奇)", "onGameCreateRole(白娘子)", "onGameUpgradeRole(5)", "onPay(6.0)"),
                TurboAgent.getEvents());
        assertEquals(List.of("init(iqy_app_1, 白蛇传奇)", "trackPay(6.0)"), QiyiTracker.getEvents());
    }

    @Test
    public void deviceOaidIsSavedAndReachesTheReflectiveRoute() throws Exception {
        List<String> got = new ArrayList<>();
        // The callback runs once; the value is saved under the oaid preference and cached for
        // OaIdUtils.getOAID.
        OaIdUtils.OAID(on, got::add);
        assertEquals(1, got.size());
        assertEquals(got.get(0), SharedPreferenceUtil.getPreference(on, "oaid", ""));
        assertEquals(got.get(0), OaIdUtils.getOAID());
        set(CSoaidReflectUtil.class, "oaid", null);
        // With its static oaid cleared, initOAID fills it again, and getBaiduOaid returns the same
        // device value.
        CSoaidReflectUtil.initOAID(on);
        assertEquals(got.get(0), OaIdUtils.getBaiduOaid());
    }

    @Test
    public void channelIdSourcesAndManifestIds() throws Exception {
        assertEquals("yd_ad_01", ConfigUtil.getChannelId(on));
        assertEquals("r9", ConfigUtil.getChannelId(withProperties("referer=r9")));
        Context none = withProperties("today_is_switch=false");
        String installed = none.getApplicationInfo().sourceDir;
        // Without a referer line the APK named by sourceDir is searched: an entry
        // META-INF/mtchannel_tt_778 yields tt_778, and no such entry yields an empty id.
        none.getApplicationInfo().sourceDir = apk("classes.dex");
        assertEquals("", ConfigUtil.getChannelId(none));
        none.getApplicationInfo().sourceDir = apk("META-INF/mtchannel_tt_778");
        assertEquals("tt_778", ConfigUtil.getChannelId(none));
        // With today_is_switch=true and no referer the id is empty.
        assertEquals("", ConfigUtil.getChannelId(withProperties("today_is_switch=true")));
        // sourceDir is put back so later reads of this ApplicationInfo see the installed APK
        // again.
        none.getApplicationInfo().sourceDir = installed;

        assertEquals("1234", ConfigUtil.getAppgameAppId(on));
        assertEquals("game_secret", ConfigUtil.getAppgameAppSecret(on));
        assertEquals("cps_1", ConfigUtil.getAppgameCpsId(on));
        assertEquals("false", ConfigUtil.getSwitchTip(on));
        assertEquals("false", ConfigUtil.getSWP(on));
        assertEquals("", ConfigUtil.getSwitchTip(none));
        assertEquals("", ConfigUtil.getSWP(none));
        assertTrue(ConfigUtil.isCurProcess(on));
    }

    /**
     * Writes a temporary zip with one empty entry of the given name and returns its path for
     * sourceDir.
     */
    private static String apk(String entry) throws Exception {
        File apk = File.createTempFile("installed", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry(entry));
        }
        return apk.getAbsolutePath();
    }
}
