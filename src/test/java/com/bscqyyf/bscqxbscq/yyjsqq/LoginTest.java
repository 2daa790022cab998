/*
 * Robolectric tests for logging in from the game activity, failed or offline logins, switching
 * account from the floating menu, and logout and destroy called by the game. The tests type into
 * the login dialog through the harness. They then check the fake server's recorded requests, saved
 * preferences, toasts, the dialog on screen, and the SDKUtil log lines whose prefixes mark login
 * failures and account switches.
 */
package com.bscqyyf.bscqxbscq.yyjsqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cs.csgamesdk.ui.CSLogin;
import com.sh.data.APPData;
import com.yd.master.callback.CSMasterCallBack;
import com.yd.master.entity.CSMasterErrorInfo;
import com.yd.master.utils.AppPreference;
import com.yd.master.utils.SharedPreferenceUtil;

import android.app.Dialog;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    private static final String LOGIN = "/h5/encrypt_api/login.php";
    /**
     * Typing these steps logs in demo_user with the password the fake server accepts.
     */
    private static final String[] TYPE_LOGIN = {"type et_login_username demo_user", "type et_login_password 123456", "tap btn_login_login"};

    @Test
    public void loginFromMainActivityStartsTheGameWithTheMasterUserInfo() throws Exception {
        MainActivity main = login();
        // The login request carries the password as typed.
        assertEquals("123456", request(LOGIN, "username", "demo_user").params.get("password"));
        assertEquals("9377", request("/master/user_info.php").params.get("channel"));
        // The logged-in name is held in the SDK, the activity, the game data and the saved "user"
        // preference.
        assertEquals(List.of("demo_user", "demo_user", "demo_user", "demo_user"), List.of(SDKUtil.username, main.userid,
                APPData.ins.getUsername(), SharedPreferenceUtil.getPreference(main, "user", "")));
        assertNotNull(main.nativeAndroid.getGameUrl());
        assertNotNull(app.view("btn_float_switch_account"));
        assertNotNull(request("/api/sdk_order_report.php", "act", "orders"));
        // The activation flag is set asynchronously, so the test waits up to 5 s before checking
        // it and its request.
        app.until(() -> (Boolean) SharedPreferenceUtil.getPreference(main, "permission_active_game", false), 5000);
        assertEquals(true, SharedPreferenceUtil.getPreference(main, "permission_active_game", false));
        assertNotNull(request("/master/activation.php"));
    }

    @Test
    public void badInputStaysBackKeyAndMasterFailureReachTheGameAndNoNetworkGivesNoCallback() throws Exception {
        MainActivity main = main();
        Dialog first = app.dialog();
        // A name of only two characters fails the 4–20 character check locally, so no login
        // request is sent.
        steps("type et_login_username ab", "tap btn_login_login");
        assertEquals("用户名4-20位字母 数字 下划线", ShadowToast.getTextOfLatestToast());
        assertTrue(sent(LOGIN).isEmpty());
        steps("type et_login_username demo_user", "type et_login_password 654321", "tap btn_login_login");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password shows a toast and keeps the same dialog instance.
        assertSame(first, app.dialog());
        // Back from a failed login logs one failure with code -100103 and shows a new login
        // dialog.
        steps("back");
        assertEquals(List.of("登录失败: -100103"), logs("登录失败"));
        assertNotSame(first, app.dialog());
        // When user_info fails, the game gets a second failure log and the login dialog comes
        // back.
        server.failPath("/master/user_info.php", true);
        steps(TYPE_LOGIN);
        assertEquals(2, logs("登录失败").size());
        assertTrue(app.dialog() instanceof CSLogin);
        server.failPath("/master/user_info.php", false);
        // With no active network, a toast appears. The counts below show that this attempt adds a
        // login request but no user_info request and no failure log, and no dialog remains.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        steps(TYPE_LOGIN);
        assertEquals("没有网络,请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(3, 1, 2), List.of(sent(LOGIN).size(), sent("/master/user_info.php").size(), logs("登录失败").size()));
        assertNull(app.dialog());
        assertNull(main.nativeAndroid.getGameUrl());
    }

    @Test
    public void floatMenuSwitchesAccountAndCallerLogoutClearsTheSavedLogin() throws Exception {
        MainActivity main = login();
        // Switching account sends a logout request, logs -1000103, clears the saved user and shows
        // the login dialog again.
        steps("tap btn_float_switch_account");
        assertNotNull(request("/h5/login.php", "do", "logout", "username", "demo_user"));
        assertEquals(List.of("切换账号: -1000103 用户失效"), logs("切换账号"));
        assertEquals("", SharedPreferenceUtil.getPreference(main, "user", ""));
        assertTrue(app.dialog() instanceof CSLogin);
        steps(TYPE_LOGIN);
        int floatId = main.getResources().getIdentifier("btn_float_switch_account", "id", main.getPackageName());
        assertNotNull(main.findViewById(floatId));
        main.finish();
        app.settle();
        // Finishing the activity removes the floating menu button from its window.
        assertNull(main.getWindow().getDecorView().findViewById(floatId));
        List<String> got = new ArrayList<>();
        // A logout called by the game after the activity is finished still reports success and
        // leaves the saved user empty.
        SDKUtil.masterSDK.logout(main, new CSMasterCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                got.add(msg);
            }

            @Override
            public void onFailed(CSMasterErrorInfo errorInfo) {
                got.add(errorInfo.getErrorMsg());
            }
        });
        app.settle();
        assertEquals(List.of("注销成功"), got);
        assertEquals("", SharedPreferenceUtil.getPreference(main, "user", ""));
        AppPreference.getInstance(main).setPlatformId("p1");
        AppPreference.getInstance(main).setUserName("demo_user");
        // destroySDK clears the platform id and the saved user name that were set just before.
        SDKUtil.masterSDK.destroySDK(main);
        assertEquals(List.of("", ""), List.of(AppPreference.getInstance(main).getPlatformId(),
                SharedPreferenceUtil.getPreference(main, "csmaster_user_name", "")));
    }

    private List<Map<String, String>> sent(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).map(r -> r.params).collect(Collectors.toList());
    }

    /**
     * Keeps SDKUtil log messages starting with the prefix and removes any " 登录失败" substring from
     * them.
     */
    private static List<String> logs(String prefix) {
        return ShadowLog.getLogsForTag(SDKUtil.TAG).stream().map(l -> l.msg).filter(m -> m.startsWith(prefix))
                .map(m -> m.replace(" 登录失败", "")).collect(Collectors.toList());
    }
}
