/*
 * doPost stores the callback, encodes the params into a form body on the calling thread and runs
 * the task on the shared thread pool. doInBackground posts the body and returns the reply text, or
 * null on a non-200 status or an IOException. onPostExecute turns null into onCancel and any other
 * result into onResponse. An AsyncTask executes only once, which is why every caller here takes a
 * fresh instance from newInstance.
 */
package com.yd.master.http;

import android.os.AsyncTask;
import android.util.Log;

import com.yd.master.callback.CSMasterHttpCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Form POST (UTF-8) on a background thread; the reply body goes to onResponse, a failed request to
 * onCancel, both on the main thread.
 */
public class CSHttpRequestAsyTask extends AsyncTask<String, Void, String> {

    /**
     * Applies to connecting and to each read separately, in milliseconds, so a slow reply can take
     * longer than 10 seconds in total.
     */
    private static final int TIMEOUT = 10000;

    private CSMasterHttpCallBack callBack;

    public static CSHttpRequestAsyTask newInstance() {
        return new CSHttpRequestAsyTask();
    }

    public void doPost(String url, Map<String, Object> params, CSMasterHttpCallBack callBack) {
        this.callBack = callBack;
        // THREAD_POOL_EXECUTOR lets several requests run in parallel instead of queuing on the
        // serial default executor.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, buildBody(params));
    }

    private static String buildBody(Map<String, Object> params) {
        StringBuilder body = new StringBuilder();
        // A null map yields an empty body, still sent as a POST with zero length.
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Null values become empty strings, so {a=null, b=1} encodes as a=&b=1, in the
                // map's iteration order.
                Object value = entry.getValue();
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
        return body.toString();
    }

    @Override
    protected String doInBackground(String... args) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(args[0]).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            byte[] body = args[1].getBytes(StandardCharsets.UTF_8);
            // Fixed-length mode sends a Content-Length header and streams the body without
            // buffering it.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Any status other than 200, including another 2xx such as 201, counts as a failure
            // and ends in onCancel.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("tag", "请求失败：" + args[0] + " code=" + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                result.write(buffer, 0, len);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (IOException e) {
            Log.e("tag", "请求异常：" + args[0] + " " + e);
            return null;
        } finally {
            // Runs on success and on failure alike, releasing the connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            callBack.onCancel();
        } else {
            callBack.onResponse(result);
        }
    }
}
