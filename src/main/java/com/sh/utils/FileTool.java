/*
 * Static file helpers: UTF-8 text reads and writes of assets, local files and HTTP GET bodies,
 * plus downloading to a file, unzipping, recursive copy and recursive delete. All byte transfers
 * run through one buffered stream copy. Remote access goes through open, which throws an
 * IOException on any status other than 200. Reads return null or "" on failure and writes and
 * copies only log, while the download and unzip helpers throw to the caller.
 */
package com.sh.utils;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileTool {
    private static final String TAG = "FileTool";
    /**
     * Ten seconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    //读取assets下的文本文件
    public static String readAsset(AssetManager assets, String path) {
        try (InputStream in = assets.open(path)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "读取assets失败: " + path, e);
            return null;
        }
    }

    //读取文本文件，不存在时返回null
    public static String readFile(String path) {
        File file = new File(path);
        // A missing path or a directory returns null without logging; only read errors are logged.
        if (!file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "读取文件失败: " + path, e);
            return null;
        }
    }

    public static void writeFile(String text, String path) {
        write(text, path, false);
    }

    public static void appendFile(String text, String path) {
        write(text, path, true);
    }

    private static void write(String text, String path, boolean append) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // Append false truncates an existing file, and append true adds to its end.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "写文件失败: " + path, e);
        }
    }

    //GET远程文本，失败返回""
    public static String readRemoteFile(String url) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            // The whole body is buffered in memory before it is decoded.
            try (InputStream in = conn.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            Log.e(TAG, "读取远程文件失败: " + url + " " + e);
            return "";
        } finally {
            // Runs on success and on failure alike.
            if (conn != null) conn.disconnect();
        }
    }

    public static void loadIngameFile(String url, String path) throws IOException {
        // Same as loadRemoteFile; failures propagate.
        loadRemoteFile(url, path);
    }

    public static void loadRemoteFile(String url, String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        HttpURLConnection conn = open(url);
        // The target is opened, and truncated, only after open has confirmed a 200 reply.
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // Sends the request and reads the status before any body; any code other than 200, such as
        // 404, becomes an IOException naming the code and the URL.
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " " + url);
        }
        return conn;
    }

    //解压到zip所在的文件夹
    public static void unzip(File zipFile) throws IOException {
        File dir = zipFile.getParentFile();
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                // Entries keep their inner paths relative to the zip's folder, so a/b.txt in
                // /x/p.zip goes to /x/a/b.txt.
                File target = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parents are made for files whose folder entry comes later or not at all.
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        // Copies only the current entry, because the zip stream reads -1 at the
                        // end of each entry.
                        copy(zin, out);
                    }
                }
                zin.closeEntry();
            }
        }
    }

    public static void copyFolder(String from, String to) {
        File src = new File(from);
        File dest = new File(to);
        try {
            copy(src, dest);
        } catch (IOException e) {
            Log.e(TAG, "复制文件夹失败: " + from + " -> " + to, e);
        }
    }

    private static void copy(File src, File dest) throws IOException {
        // Folders are recreated and walked recursively, and existing files in dest are
        // overwritten. A path that is neither a file nor a folder, such as a missing one, is
        // skipped silently.
        if (src.isDirectory()) {
            dest.mkdirs();
            for (File sub : src.listFiles()) {
                copy(sub, new File(dest, sub.getName()));
            }
        } else if (src.isFile()) {
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                copy(in, out);
            }
        }
    }

    //递归删除文件或文件夹
    public static void delete(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles is null for a plain file or a missing path, which ends the recursion. Children
        // are removed first because a folder can only be deleted once it is empty.
        File[] subs = file.listFiles();
        if (subs != null) {
            for (File sub : subs) {
                delete(sub);
            }
        }
        // The boolean result is not checked, so a failed delete is not reported.
        file.delete();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks; only len bytes of each read are written, so a short last read
        // writes no leftover bytes.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
