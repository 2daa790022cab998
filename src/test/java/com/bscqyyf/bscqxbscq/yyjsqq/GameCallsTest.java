/*
 * Robolectric tests for the SDK entry points the game calls directly: back-key quit, lifecycle
 * forwarding, user age, server type, update check, the anti-addiction limit, opening a member
 * page, and crash handling. Results are gathered through callbacks into local lists, or read from
 * stubbed ad SDK event logs, shadow toasts, dialogs and started activities. Most tests call
 * app.settle() after an SDK call so that asynchronous replies land before the assertions run.
 */
package com.bscqyyf.bscqxbscq.yyjsqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.bytedance.applog.AppLog;
import com.qq.gdt.action.GDTAction;
import com.yd.master.utils.AppPreference;
import com.yd.master.utils.SharedPreferenceUtil;
import com.yd.master.widget.CSMasterUPdateDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GameCallsTest extends AppTest {

    @Test
    public void backKeyQuitCancelKeepsConfirmFinishesAndLifecycleReachesTheSdk() throws Exception {
        MainActivity main = login();
        // Logging in already forwards the app start and the activity resume to the stubbed ad
        // SDKs.
        assertTrue(GDTAction.getEvents().contains("logAction(START_APP)"));
        assertTrue(AppLog.getEvents().contains("onResume(MainActivity)"));
        // The floating menu view is kept so the test can check, after quitting, that it was
        // removed from the destroyed activity.
        View menu = app.view("btn_float_switch_account");
        steps("back");
        assertTrue(app.dialog() instanceof AlertDialog);
        // Cancelling the quit dialog closes it and leaves the activity running.
        steps("tap negative");
        assertNull(app.dialog());
        assertFalse(main.isFinishing());
        steps("back", "tap positive");
        assertTrue(main.isDestroyed());
        assertTrue(AppLog.getEvents().contains("onPause(MainActivity)"));
        assertNull(main.findViewById(menu.getId()));

        // With the default metadata the platform quit UI is reported. Once the CHANNEL metadata is
        // set to "ydhr", the next call answers false, so the value is not fixed by the first call.
        assertTrue(SDKUtil.masterSDK.hadPlatformQuitUI());
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).applicationInfo.metaData.putString("CHANNEL", "ydhr");
        assertFalse(SDKUtil.masterSDK.hadPlatformQuitUI());
    }

    @Test
    public void userAgeIsAskedOnlyForTheSavedUser() throws Exception {
        MainActivity main = main();
        List<Object> got = new ArrayList<>();
        // Before any login there is no saved user, so no user-info request goes out.
        SDKUtil.masterSDK.getUserAge(main, (age, adult) -> got.add(age + " " + adult));
        app.settle();
        assertFalse(paths().contains("/api/user_info_jsonp.php"));

        steps("type et_login_username demo_user", "type et_login_password 123456", "tap btn_login_login");
        // The age is set on the fake server after login and before the query, so the reply carries
        // 15 and not adult.
        server.setUserAge(15, false);
        SDKUtil.masterSDK.getUserAge(main, (age, adult) -> got.add(age + " " + adult));
        app.settle();
        assertEquals(List.of("15 false"), got);
        // The reported age is also stored in the anti_age preference.
        assertEquals(15, SharedPreferenceUtil.getPreference(main, "anti_age", 0));
        assertNotNull(request("/api/user_info_jsonp.php", "user_name", "demo_user"));
    }

    @Test
    public void serverTypeOneIsTrueAnotherIsFalseAFailedRequestNoAnswer() throws Exception {
        MainActivity main = main();
        List<Boolean> got = new ArrayList<>();
        // Type 1 answers true and type 2 answers false.
        for (int type : new int[] {1, 2}) {
            server.setServerType(type);
            SDKUtil.masterSDK.onGetServerType(main, got::add);
            app.settle();
        }
        // A failed request never calls the callback, so the list ends with only two entries.
        server.failPath("/h5/api.php", true);
        SDKUtil.masterSDK.onGetServerType(main, got::add);
        app.settle();
        assertEquals(List.of(true, false), got);
    }

    @Test
    public void updateCheckShowsDialogOpeningTheUrlOrAnswersFalse() throws Exception {
        MainActivity main = main();
        List<Boolean> got = new ArrayList<>();
        String url = "http://update.gamevendor.example/bscq.apk";
        server.setUpdateUrl(url);
        SDKUtil.masterSDK.onCheckUpdate(main, got::add);
        app.settle();
        assertTrue(app.dialog() instanceof CSMasterUPdateDialog);
        app.step("tap csmaster_btn_update");
        // Tapping update starts an activity whose data is the update URL.
        assertEquals(Uri.parse(url), shadowOf(main).getNextStartedActivity().getData());

        // An empty update URL answers false and resets the stored updateSize from 5 to 0.
        server.setUpdateUrl("");
        AppPreference.getInstance(main).putLong("updateSize", 5L);
        SDKUtil.masterSDK.onCheckUpdate(main, got::add);
        app.settle();
        assertEquals(0L, SharedPreferenceUtil.getPreference(main, "updateSize", 5L));
        server.failPath("/master/update.php", true);
        SDKUtil.masterSDK.onCheckUpdate(main, got::add);
        app.settle();
        // One true from the URL case, then false for the empty URL and false for the failed
        // request.
        assertEquals(List.of(true, false, false), got);
    }

    @Test
    public void timeLimitReachedShowsNoticeThatClosesTheGame() throws Exception {
        MainActivity main = main();
        // The limit is reached at hours times 3600000 ms, counted inclusively. With a limit of 2,
        // 7199999 ms shows nothing and 7200000 ms shows the notice.
        SDKUtil.masterSDK.setAntiAddictTimeLimited(main, 2 * 3600000L - 1, 2);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        SDKUtil.masterSDK.setAntiAddictTimeLimited(main, 2 * 3600000L, 2);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        steps("tap positive");
        assertTrue(main.isFinishing());
    }

    @Test
    public void memberPageOpensABrowserChooserOrToastsWhenNothingCanOpenIt() throws Exception {
        MainActivity main = main();
        String url = "https://vip.gamevendor.example/member";
        // No activity can resolve the URL yet, so the SDK shows a toast instead of starting
        // anything.
        SDKUtil.masterSDK.onGetQQMemberUI(url);
        assertEquals("链接错误或无浏览器", ShadowToast.getTextOfLatestToast());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Registering a resolver for ACTION_VIEW on this URL makes the SDK start a chooser that
        // wraps the view intent.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        SDKUtil.masterSDK.onGetQQMemberUI(url);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.parse(url), chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getData());
    }

    @Test
    public void uncaughtExceptionIsWrittenToTheCrashFileAndHandedOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        // The previous default handler is saved and restored in finally, so the collecting handler
        // does not leak into other tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            app.open(server, false);
            Thread game = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            // join makes sure the crash handler has run before the crash folder is read.
            game.start();
            game.join();
            // The crash report is written under files/crash of the front activity, and the first
            // file is read.
            File[] crashes = new File(app.front().getFilesDir(), "crash").listFiles();
            String text = Files.readString(crashes[0].toPath());
            // The report includes the channel and the exception, and the exception is still passed
            // to the earlier default handler.
            assertTrue(text.contains("channel: 9377") && text.contains("IllegalStateException: boom"));
            assertEquals("boom", handedOn.get(0).getMessage());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
