// Stand-in for a device and its user: runs the app under Robolectric from the manifest's launcher activity against
// the platform-server stand-in and plays the host's part (the user's fingers, the system, the game's JS) from a
// script. Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dscript=stubs/host/sample.script
// Script lines: account <user> <password> [phone] | type <idName> <text> ({sms:<user>} = the code the server sent) |
// tap <idName> | tap positive|negative (AlertDialog) | grant | js <name> <payload> | back | wait <ms> | # comment
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bscqyyf.bscqxbscq.yyjsqq.MainActivity;
import com.bscqyyf.bscqxbscq.yyjsqq.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public PlatformServer server;
    private ActivityController<? extends Activity> front;
    private int requestsSeen, sentSeen, toastsSeen;
    private String game;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script", "stubs/host/sample.script");
        List<String> steps = new ArrayList<>();
        String update = System.getProperty("updateDir");
        server = PlatformServer.start(update == null ? null : new File(update));
        try {
            for (String line : Files.readAllLines(new File(script).toPath())) {
                String[] w = line.trim().split("\\s+");
                if (w[0].equals("account")) {
                    server.addAccount(w[1], w[2], w.length > 3 ? w[3] : null);
                    System.out.println("account " + w[1]);
                } else if (!w[0].isEmpty() && !w[0].startsWith("#")) {
                    steps.add(line.trim());
                }
            }
            open(server, true);
            report("splash +2s");
            for (String step : steps) {
                System.out.println("== " + step);
                step(step);
                report(null);
            }
        } finally {
            server.stop();
        }
    }

    /** Launches the app from its launcher activity and waits out the splash (two seconds) for the privacy prompt. */
    public void open(PlatformServer server, boolean print) throws Exception {
        this.server = server;
        front = Robolectric.buildActivity(SplashActivity.class).setup();
        if (print) {
            report("start");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        until(() -> dialog() != null || front.get() instanceof MainActivity, 10000);
    }

    public Activity front() {
        return front.get();
    }

    /** Plays one script step. */
    public void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        Activity activity = front.get();
        Dialog dialog = dialog();
        switch (w[0]) {
            case "type":
                String text = w.length > 2 ? w[2] : "";
                Matcher sms = Pattern.compile("\\{sms:(\\S+)}").matcher(text);
                ((TextView) view(w[1])).setText(sms.find() ? sms.replaceAll(String.valueOf(server.smsCode(sms.group(1)))) : text);
                break;
            case "tap":
                if (dialog instanceof AlertDialog && (w[1].equals("positive") || w[1].equals("negative"))) {
                    ((AlertDialog) dialog).getButton(w[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                } else if (!view(w[1]).performClick()) {
                    throw new IllegalStateException("nothing happens on tap " + w[1]);
                }
                break;
            case "grant":
                ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                if (asked == null) {
                    throw new IllegalStateException("the app asked for no permission");
                }
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] results = new int[asked.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                break;
            case "js":
                if (!(activity instanceof MainActivity) || !((MainActivity) activity).nativeAndroid.callFromJs(w[1], w.length > 2 ? w[2] : "")) {
                    throw new IllegalStateException("no JS interface " + w[1] + " in " + activity.getClass().getSimpleName());
                }
                break;
            case "back":
                if (dialog != null) {
                    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (!activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
                    activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w[1])));
                break;
            default:
                throw new IllegalStateException("unknown step: " + line);
        }
    }

    /** Lets the app run: the main looper idles (one user-paced second passes) until no request is in flight. */
    public void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] seen = {-1};
        long[] quietSince = {0};
        until(() -> {
            int n = server.requests().size();
            if (n != seen[0]) {
                seen[0] = n;
                quietSince[0] = System.nanoTime();
            }
            return shadowOf(Looper.getMainLooper()).isIdle() && System.nanoTime() - quietSince[0] > 400_000_000L;
        }, 15000);
    }

    public void until(BooleanSupplier condition, long timeoutMs) throws Exception {
        long end = System.nanoTime() + timeoutMs * 1_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            startedActivities();
            if (condition.getAsBoolean() || System.nanoTime() > end) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** Plays the system's part for activities the app starts: MainActivity is created and comes to the front. */
    private void startedActivities() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(MainActivity.class.getName())) {
                System.out.println("  started MainActivity");
                ActivityController<? extends Activity> previous = front;
                front = Robolectric.buildActivity(MainActivity.class, intent).setup();
                if (previous.get().isFinishing()) {
                    previous.pause().stop().destroy();
                }
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                String[] asked = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                System.out.println("  asks permission: " + String.join(",", asked));
            } else {
                System.out.println("  started " + intent);
            }
        }
        if (front.get().isFinishing() && !front.get().isDestroyed()) {
            System.out.println("  " + front.get().getClass().getSimpleName() + " finishing: destroyed");
            front.pause().stop().destroy();
        }
    }

    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        return shown.stream().filter(Dialog::isShowing).reduce((first, last) -> last).orElse(null);
    }

    public View view(String idName) {
        Activity a = front.get();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        if (id == 0) {
            id = a.getResources().getIdentifier(idName, "id", "android");
        }
        Dialog d = dialog();
        View v = id == 0 || d == null ? null : d.findViewById(id);
        v = v == null && id != 0 ? a.findViewById(id) : v;
        if (v == null) {
            throw new IllegalStateException("no view " + idName + " in " + (d != null ? d.getClass().getSimpleName() : a.getClass().getSimpleName()));
        }
        return v;
    }

    private void report(String header) throws Exception {
        System.out.print(header == null ? "" : "== " + header + "\n");
        settle();
        Activity a = front.get();
        System.out.println("  activity: " + a.getClass().getSimpleName() + (a.isDestroyed() ? " (destroyed)" : ""));
        Dialog d = dialog();
        if (d != null) {
            List<String> texts = new ArrayList<>();
            texts(d.getWindow().getDecorView(), texts);
            System.out.println("  dialog: " + d.getClass().getSimpleName() + " " + texts);
        } else if (!a.isDestroyed()) {
            List<String> texts = new ArrayList<>();
            texts(a.getWindow().getDecorView(), texts);
            System.out.println(texts.isEmpty() ? "  no dialog" : "  screen: " + texts);
        }
        String now = a instanceof MainActivity && ((MainActivity) a).nativeAndroid.getGameUrl() != null
                ? ((MainActivity) a).nativeAndroid.getGameUrl() + " (user " + ((MainActivity) a).userid + ")" : null;
        if (now != null && !now.equals(game)) {
            System.out.println("  game running: " + now);
        }
        game = now;
        if (ShadowToast.shownToastCount() != toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (a instanceof MainActivity && ((MainActivity) a).nativeAndroid != null) {
            List<String[]> sent = ((MainActivity) a).nativeAndroid.getSentMessages();
            for (; sentSeen < sent.size(); sentSeen++) {
                System.out.println("  native->js: " + sent.get(sentSeen)[0] + " " + sent.get(sentSeen)[1]);
            }
        }
        List<PlatformServer.Request> requests = server.requests();
        StringBuilder paths = new StringBuilder();
        for (; requestsSeen < requests.size(); requestsSeen++) {
            PlatformServer.Request r = requests.get(requestsSeen);
            paths.append(' ').append(r.path);
            for (String key : new String[] {"do", "step", "type", "act", "postfix"}) {
                paths.append(r.params.containsKey(key) ? "[" + key + "=" + r.params.get(key) + "]" : "");
            }
        }
        if (paths.length() > 0) {
            System.out.println("  server got:" + paths);
        }
    }

    private static void texts(View v, List<String> into) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && (((TextView) v).length() > 0 || v instanceof EditText)) {
            String t = ((TextView) v).getText().toString();
            into.add(v instanceof EditText ? "{" + t + "}" : v instanceof Button ? "[" + t + "]" : t);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}
