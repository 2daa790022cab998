package com.bscqyyf.bscqxbscq.yyjsqq;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.OrderUtils;
import com.cs.csgamesdk.widget.FloatMenuManager;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qiyi.tracking.QiyiTracker;
import com.qq.gdt.action.GDTAction;
import com.yd.lib.csmaster.sdk.YdMasterSDK;
import com.yd.master.utils.OaIdUtils;
import com.yd.master.utils.RoleInfoSubmitUtils;

import host.Launcher;
import host.PlatformServer;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared set-up of the tests: the stand-in server with one account, the app launched from its launcher activity
 * by the launcher's steps, and the SDK singletons that a previous test in the same sandbox left behind made anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected PlatformServer server;
    protected File updateDir;
    protected final Launcher app = new Launcher();

    @Before
    public void openApp() throws Exception {
        set(YdMasterSDK.class, "masterSDk", null);
        // Refetched after the reset above, or SDKUtil would keep the previous instance.
        SDKUtil.masterSDK = YdMasterSDK.getInstance();
        set(CSGameSDK.class, "sdk", null);
        set(FloatMenuManager.class, "instance", null);
        set(OrderUtils.class, "mCheckOrderCountTag", 0);
        OrderUtils.mainThreadHandler = null;
        set(OaIdUtils.class, "oaid", null);
        set(RoleInfoSubmitUtils.class, "lastRoleJson", null);
        // The lists are static and would keep earlier tests' events.
        for (List<String> events : List.of(GDTAction.getEvents(), GismSDK.getEvents(), AppLog.getEvents(),
                GameReportHelper.getEvents(), BaiduAction.getEvents(), TurboAgent.getEvents(), QiyiTracker.getEvents())) {
            events.clear();
        }
        updateDir = Files.createTempDirectory("update").toFile();
        server = PlatformServer.start(updateDir);
        server.addAccount("demo_user", "123456", "13800001234");
        app.open(server, false);
    }

    @After
    public void stopServer() throws Exception {
        // the master SDK's login timers send the activation 3.5 s later: to this server, not to the next test's
        if (timerPending()) {
            // The 5 s limit exceeds the 3.5 s delay.
            app.until(() -> !timerPending(), 5000);
            app.settle();
        }
        server.stop();
    }

    private static boolean timerPending() {
        // java.util.Timer threads are named "Timer-n". An idle one waits in WAITING; a scheduled
        // task leaves it in TIMED_WAITING or running.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Timer-") && t.getState() != Thread.State.WAITING);
    }

    /** Plays launcher steps (see host.Launcher), letting the app run after each until it is quiet. */
    protected void steps(String... lines) throws Exception {
        for (String line : lines) {
            app.step(line);
            app.settle();
        }
    }

    /** Agrees to the privacy prompt: MainActivity comes to the front and shows the login dialog. */
    protected MainActivity main() throws Exception {
        steps("tap csmaster_btn_agree");
        return (MainActivity) app.front();
    }

    protected MainActivity login() throws Exception {
        main();
        steps("type et_login_username demo_user", "type et_login_password 123456", "tap btn_login_login");
        return (MainActivity) app.front();
    }

    protected List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (PlatformServer.Request r : server.requests()) {
            paths.add(r.path);
        }
        return paths;
    }

    /** Waits until a request of this path whose params hold these key/value pairs reaches the server: the first, or null. */
    protected PlatformServer.Request request(String path, String... pairs) throws Exception {
        Map<String, String> wanted = new HashMap<>();
        // Reads key/value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            wanted.put(pairs[i], pairs[i + 1]);
        }
        // Every given pair must match exactly; other params may be present.
        Predicate<PlatformServer.Request> match = r -> r.path.equals(path) && r.params.entrySet().containsAll(wanted.entrySet());
        app.until(() -> server.requests().stream().anyMatch(match), 10000);
        return server.requests().stream().filter(match).findFirst().orElse(null);
    }

    /** A context of the app whose assets hold just an sdk.properties of these lines: the app's own file stays. */
    protected static Context withProperties(String... lines) throws Exception {
        File apk = File.createTempFile("assets", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/sdk.properties"));
            // Joined with "\n" and no trailing newline.
            zip.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        }
        // The no-argument constructor and addAssetPath are hidden, so they are reached through
        // reflection.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getAbsolutePath());
        // Only assets differ. Preferences and ApplicationInfo are the app's, so writes through
        // this context are shared.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    protected static void set(Class<?> owner, String name, Object value) throws Exception {
        // Static fields only: field.set(null, …) on an instance field throws NullPointerException.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
