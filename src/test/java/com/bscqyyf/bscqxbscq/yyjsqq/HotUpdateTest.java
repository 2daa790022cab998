/*
 * Robolectric tests for hot updating and preloading game resources. The tests place version lists
 * and zip files in updateDir and plant saved files in the game directory, then send bridge
 * messages and wait for the replies in nativeAndroid's sent messages. Each test sets the main
 * field before calling js or sent, because both read that activity's bridge. Work runs on
 * VersionTool threads, so the tests poll with app.until and finally check that those threads have
 * ended.
 */
package com.bscqyyf.bscqxbscq.yyjsqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.utils.VersionTool;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HotUpdateTest extends AppTest {
    /**
     * Set by each test from main(). sent() reads this activity's bridge messages, so it must be
     * set first.
     */
    private MainActivity main;

    @Test
    public void updateAcrossTwoVersionsUnzipsEachVersionAndSavesTheTarget() throws Exception {
        // The version list has a leading blank line and goes from 1.0.0 to 1.0.2, so both 1.0.1
        // and 1.0.2 are downloaded.
        write(new File(updateDir, "1.0.2/adreversion.txt"), "\n1.0.0\n1.0.1\n1.0.2\n");
        zip("1.0.1/1.0.1.zip", "main.js", "v1");
        zip("1.0.2/1.0.2.zip", "main.js", "v2");
        // A second zip for 1.0.2 is also downloaded, which is why that version is announced twice.
        zip("1.0.2/1.0.2_1.zip", "patch.js", "p");
        main = main();
        js("ReqGetVersion 1.0.2", "ResVersionFinish 版本ok");
        // The version history file is written last, so its existence marks the end of the update.
        app.until(() -> new File(APPVersion.ins.getTotalVersions()).exists(), 5000);
        assertEquals(List.of("ResVersionUpdate 开始下载版本:1.0.1", "ResVersionUpdate 开始下载版本:1.0.2",
                "ResVersionUpdate 开始下载版本:1.0.2", "ResVersionFinish 版本ok"), sent());
        String dir = gameDir();
        // The 1.0.2 zip is unzipped after the 1.0.1 one and overwrites main.js.
        assertEquals("v2", read(dir + "main.js"));
        assertEquals("p", read(dir + "patch.js"));
        assertEquals("1.0.2", read(dir + "version"));
        assertTrue(read(APPVersion.ins.getTotalVersions()).contains("\"version\":\"1.0.2\""));
        assertWorkersEnd();
    }

    @Test
    public void sameAndEmptyVersionInGameLoadResetAndANewerSavedBaseVersion() throws Exception {
        String dir = gameDir();
        String shipped = new String(RuntimeEnvironment.getApplication().getAssets().open("game/config").readAllBytes(), StandardCharsets.UTF_8);
        // The saved config's baseVersion is raised from 1 to 2 over the shipped config. The reply
        // then asks for a new client and shows the download toast.
        write(new File(dir + "config"), shipped.replace("\"baseVersion\":1", "\"baseVersion\":2"));
        write(new File(dir + "version"), "1.0.12");
        write(new File(dir + "res_1.0.12/main.js"), "v2");
        write(new File(dir + "res_1.0.1/main.js"), "v1");
        // Days since the epoch. Entry 0.9.0 is dated 11 days back and 1.0.1 one day back. After
        // the run, 0.9.0 is gone from the history and its preload folder is deleted.
        long old = System.currentTimeMillis() / 86400000 - 11;
        write(new File(APPVersion.ins.getTotalVersions()), "{\"0.9.0\":{\"time\":" + old + ",\"version\":\"0.9.0\"},"
                + "\"1.0.1\":{\"time\":" + (old + 10) + ",\"version\":\"1.0.1\"}}");
        write(new File(APPConfig.ins.getAPP_preloadPath() + "0.9.0/main.js"), "old");
        zip("severResource_3.zip", "ingame/boss.json", "{}");
        main = main();

        js("ReqGetVersion 1.0.12", "ResVersionFinish 版本ok");
        assertEquals(List.of("ResNeedLoadNewAPP 2_1", "ResVersionFinish 版本ok"), sent());
        assertEquals("请下载最新游戏客户端", ShadowToast.getTextOfLatestToast());
        String history = read(APPVersion.ins.getTotalVersions());
        assertTrue(history, history.contains("1.0.12") && !history.contains("0.9.0"));
        assertFalse(new File(APPConfig.ins.getAPP_preloadPath() + "0.9.0").exists());
        // Only the resource folder of the current version 1.0.12 survives. res_1.0.1 is removed.
        assertEquals(List.of(false, true), List.of(new File(dir + "res_1.0.1").exists(), new File(dir + "res_1.0.12").exists()));

        // A version request without a number finishes with the empty-version reply.
        js("ReqGetVersion", "ResVersionFinish 版本号空的");

        // Message 1009 with 3 preloads severResource_3.zip into the game directory and records 3
        // in ingameVersion.
        js("1009 3", "ResLoad_inGame 预加载成功");
        app.until(() -> new File(dir + "ingameVersion").exists(), 5000);
        assertEquals("{}", read(dir + "ingame/boss.json"));
        assertEquals("3", read(dir + "ingameVersion"));
        // Repeating 1009 3 once ingameVersion holds 3 sends no reply and downloads nothing. The
        // zip path appears exactly once.
        int before = sent().size();
        steps("js 1009 3");
        assertEquals(before, sent().size());
        assertEquals(1, paths().stream().filter(p -> p.contains("severResource_3.zip")).count());
        assertWorkersEnd();

        // Message 1025 deletes the current resource folder and resets both the saved and in-memory
        // version to 1.0.0.
        steps("js 1025 x");
        assertFalse(new File(dir + "res_1.0.12").exists());
        assertEquals("1.0.0", read(dir + "version"));
        assertEquals("1.0.0", APPVersion.ins.getVersion());
    }

    @Test
    public void brokenSavedConfigFallsBackToTheShippedOneAndAFailedDownloadStillFinishes() throws Exception {
        // A fresh APPConfig stops state from earlier tests from hiding the fallback to the shipped
        // config.
        APPConfig.ins = new APPConfig();
        write(new File(gameDir() + "config"), "{broken");
        // No zip exists for 1.0.1, so the download fails. The update still sends a finish reply,
        // and the version stays 1.0.0.
        write(new File(updateDir, "1.0.1/adreversion.txt"), "1.0.0\n1.0.1\n");
        main = main();
        js("ReqGetVersion 1.0.1", "ResVersionFinish 更新失败");
        assertEquals(List.of("ResVersionUpdate 开始下载版本:1.0.1", "ResVersionFinish 更新失败"), sent());
        assertEquals("1.0.0", APPVersion.ins.getVersion());
    }

    /** The update and preload threads end once their work is done. */
    private void assertWorkersEnd() throws Exception {
        // A thread counts as a worker while any stack frame belongs to a nested class of
        // VersionTool, whose name starts with "VersionTool$".
        Predicate<StackTraceElement[]> worker = st -> Arrays.stream(st).anyMatch(e -> e.getClassName().startsWith(VersionTool.class.getName() + "$"));
        app.until(() -> Thread.getAllStackTraces().values().stream().noneMatch(worker), 5000);
        assertTrue(Thread.getAllStackTraces().values().stream().noneMatch(worker));
    }

    /**
     * Sends one bridge message and waits up to 10 s until the exact awaited reply has been sent.
     */
    private void js(String message, String awaited) throws Exception {
        steps("js " + message);
        app.until(() -> sent().contains(awaited), 10000);
    }

    /**
     * Each message sent to the game becomes its first two parts joined by a space.
     */
    private List<String> sent() {
        List<String> all = new ArrayList<>();
        for (String[] m : main.nativeAndroid.getSentMessages()) {
            all.add(m[0] + " " + m[1]);
        }
        return all;
    }

    private static String gameDir() {
        // The internal storage root must be set before the game directory path is read, because
        // the path depends on it.
        APPConfig.internalStorage = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
        return APPConfig.ins.getAPP_gameDir();
    }

    /**
     * Writes a zip with a single UTF-8 entry under updateDir, creating the parent folders first.
     */
    private void zip(String path, String name, String text) throws Exception {
        File file = new File(updateDir, path);
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    private static String read(String path) throws Exception {
        return Files.readString(new File(path).toPath());
    }
}
