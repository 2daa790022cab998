/*
 * Robolectric tests of start-up, each beginning where AppTest.openApp left the launched app: the
 * splash activity with its privacy prompt, MainActivity after agreeing, permission requests, the
 * activation report and its retry by the login timer, and what YdMasterApplication.onCreate sets
 * up per switch. Helpers at the end re-create the application, relaunch, read preferences and
 * count server requests by path.
 */
package com.bscqyyf.bscqxbscq.yyjsqq;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CSoaidReflectUtil;
import com.gism.sdk.GismSDK;
import com.onekey.login.OneKeyLoginManager;
import com.qq.gdt.action.GDTAction;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.yd.lib.csmaster.sdk.YdMasterApplication;
import com.yd.master.api.CSMasterBaseSDK;
import com.yd.master.utils.AppPreference;
import com.yd.master.utils.SharedPreferenceUtil;
import com.yd.master.widget.CSMasterPrivateDialog;

import host.PlatformServer;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppStartTest extends AppTest {

    @Test
    public void launcherActivityShowsPromptThenMainActivityAsksPhoneStateAndReportsActivation() throws Exception {
        Activity splash = app.front();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
        assertNotNull(((ImageView) app.view("iv_splash")).getDrawable());
        assertTrue(app.dialog() instanceof CSMasterPrivateDialog);
        assertNotNull(request("/h5/api.php", "postfix", "SdkInitDataConfig"));
        // yd_pop_permission reads false though the fallback is true, so a false value was saved.
        assertFalse((Boolean) pref("yd_pop_permission", true));
        // The etxy link opens a view intent whose URL holds the game id 1234.
        app.step("tap csmaster_tv_etxy");
        assertTrue(shadowOf(splash).getNextStartedActivity().getDataString().contains("child.html?game_id=1234"));

        MainActivity main = main();
        // Agreeing records cs_is_game_argree and sets up CSGameSDK with game id 1234; only
        // READ_PHONE_STATE is asked at first.
        assertTrue((Boolean) pref("cs_is_game_argree", false));
        assertEquals("1234", CSGameSDK.defaultSDK().getGameId());
        assertArrayEquals(new String[] {READ_PHONE_STATE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Granting it saves permission_active_game and sends the activation with channel 9377 and
        // a non-empty oaid.
        steps("grant");
        assertTrue((Boolean) pref("permission_active_game", false));
        PlatformServer.Request activation = request("/master/activation.php");
        assertEquals("9377", activation.params.get("channel"));
        assertFalse(activation.params.get("oaid").isEmpty());
        // The reply is handled asynchronously, so the test waits up to 5 s for the flag to clear;
        // the storage permissions are asked after that.
        app.until(() -> !AppPreference.getInstance(main).isNeedActivation(), 5000);
        assertFalse(AppPreference.getInstance(main).isNeedActivation());
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void secondStartSkipsPromptAndRefusedPermissionIsAskedAgainOnlyWhilePopPermission() throws Exception {
        main().onRequestPermissionsResult(0, new String[] {READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue((Boolean) pref("yd_refuse_read_phone_permission", false));

        MainActivity second = restart();
        // getShownDialogs spans the whole test, so a count of one means the relaunch showed no new
        // prompt; nothing is asked while yd_pop_permission stays false.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CSMasterPrivateDialog).count());
        assertNull(shadowOf(second).getLastRequestedPermission());

        // With these privacy values yd_pop_permission turns true, and the refused permission is
        // asked again on the next start.
        server.setPrivacy("0", "1");
        MainActivity third = restart();
        assertTrue((Boolean) pref("yd_pop_permission", false));
        assertArrayEquals(new String[] {READ_PHONE_STATE}, shadowOf(third).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void privacyConfigThatFailsIsRefusedOrIsBrokenStillLetsTheGameStart() throws Exception {
        // each restart() waits for MainActivity, which only comes after the splash hears back
        server.failPath("/h5/api.php", true);
        // restart casts the front activity to MainActivity, so a start that stalls fails the test
        // there.
        restart();
        server.failPath("/h5/api.php", false);
        server.setReply("/h5/api.php", "{\"status\":0}");
        restart();
        server.setReply("/h5/api.php", "<html>502</html>");
        restart();
    }

    @Test
    public void loginTimerWithoutNetworkShowsTheNoNetworkToast() throws Exception {
        // With no active network, the login timer shows this toast within 8 s.
        shadowOf(main().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.until(() -> "没有网络,请检查网络设置".equals(ShadowToast.getTextOfLatestToast()), 8000);
        assertEquals("没有网络,请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedActivationStaysPendingAndLoginTimerSendsItAgain() throws Exception {
        main();
        failThenSucceed("/master/activation.php");
    }

    @Test
    public void switchOnActivatesThroughTheSwitchHost() throws Exception {
        main();
        set(CSMasterBaseSDK.class, "mContext", withProperties("yd_swl=true"));
        failThenSucceed("/h5/api/tj.php");
        assertEquals("1234", request("/h5/api/tj.php").params.get("game_id"));
    }

    @Test
    public void applicationSetsUpOneKeyLoginAndWeChatOnlyWhenTheirSwitchesAreOn() throws Exception {
        set(CSoaidReflectUtil.class, "oaid", null);
        create("onekey_login_switch=true", "onekey_appId=k1", "onekey_appKey=s1", "redbag_switch=true", "wx_appId=wx1",
                "GDT_appId=g1", "GDT_appSecrect=gs", "GDT_switch=true", "gism_appId=m1", "gism_appName=n", "gism_is_switch=true");
        // With every switch on, each SDK records one init and OneKeyLoginManager also a preInit;
        // GismSDK gets H5_9377 as channel when no referer is given.
        assertEquals(List.of("init(k1, s1)", "preInit(k1)"), OneKeyLoginManager.getEvents());
        assertEquals(List.of("registerApp(wx1)"), IWXAPI.getEvents());
        assertEquals(List.of("init(g1, gs)"), GDTAction.getEvents());
        assertEquals(List.of("init(m1, n, H5_9377)"), GismSDK.getEvents());
        assertNotNull(new CSoaidReflectUtil().getOaid());

        // redbag_switch=TRUE in capitals does not count as on, leaving IWXAPI empty, and the
        // referer r1 becomes GismSDK's channel.
        create("onekey_login_switch=false", "redbag_switch=TRUE", "wx_appId=wx1", "referer=r1",
                "gism_appId=m1", "gism_appName=n", "gism_is_switch=true");
        assertTrue(OneKeyLoginManager.getEvents().isEmpty());
        assertTrue(IWXAPI.getEvents().isEmpty());
        assertEquals(List.of("init(m1, n, r1)"), GismSDK.getEvents());
    }

    /**
     * Activation fails while the flag is forced on: the grant still sends one and the flag stays
     * set; once the server accepts, the timer's next send clears it. failed and sent are the
     * request counts before each phase.
     */
    private void failThenSucceed(String path) throws Exception {
        server.setActivationOk(false);
        AppPreference.getInstance(app.front()).setNeedActivation(true);
        long failed = count(path);
        steps("grant");
        app.until(() -> count(path) > failed, 5000);
        assertTrue(count(path) > failed);
        assertTrue(AppPreference.getInstance(app.front()).isNeedActivation());
        server.setActivationOk(true);
        long sent = count(path);
        app.until(() -> !AppPreference.getInstance(app.front()).isNeedActivation(), 8000);
        assertFalse(AppPreference.getInstance(app.front()).isNeedActivation());
        assertTrue(count(path) > sent);
    }

    private void create(String... properties) throws Exception {
        // Each create adds to these shared lists, so they are emptied first.
        for (List<String> events : List.of(OneKeyLoginManager.getEvents(), IWXAPI.getEvents(), GDTAction.getEvents(), GismSDK.getEvents())) {
            events.clear();
        }
        YdMasterApplication application = new YdMasterApplication();
        // attachBaseContext is protected, so reflection attaches the properties context before
        // onCreate, as the system does when it creates an application.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(application, withProperties(properties));
        application.onCreate();
    }

    /**
     * Relaunches and waits up to 10 s for a MainActivity other than the previous front activity.
     */
    private MainActivity restart() throws Exception {
        Activity before = app.front();
        app.open(server, false);
        app.until(() -> app.front() != before && app.front() instanceof MainActivity, 10000);
        app.settle();
        return (MainActivity) app.front();
    }

    /**
     * Reads through the front activity; the fallback's type picks the getter, as in
     * SharedPreferenceUtil.
     */
    private Object pref(String key, Object fallback) {
        return SharedPreferenceUtil.getPreference(app.front(), key, fallback);
    }

    private long count(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }
}
