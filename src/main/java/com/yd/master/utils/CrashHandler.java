/*
 * Process-wide singleton installed by init, which stores the context, config and SDK objects that
 * the crash report reads. On an uncaught exception it writes a text report with the time, game id,
 * channel, platform version, thread name and stack trace. It then forwards the exception to the
 * handler that was installed before it.
 */
package com.yd.master.utils;

import android.content.Context;
import android.util.Log;

import com.yd.master.api.CSMasterBaseSDK;
import com.yd.master.entity.CSMasterSDKConfigInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes an uncaught exception to files/crash/crash-&lt;time&gt;.txt, then hands it on to the
 * previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler INSTANCE = new CrashHandler();

	private Context context;
	private CSMasterSDKConfigInfo configInfo;
	private CSMasterBaseSDK sdk;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context application, CSMasterSDKConfigInfo configInfo, CSMasterBaseSDK sdk) {
		this.context = application;
		this.configInfo = configInfo;
		this.sdk = sdk;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Stops a second init from storing this handler as its own predecessor, which would make
		// uncaughtException call itself without end.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Failures while saving are caught, so the previous handler still runs and the normal
		// crash behaviour is kept.
		try {
			saveCrashInfo(thread, ex);
		} catch (Exception e) {
			Log.e("tag", "保存崩溃日志失败：" + e);
		}
		// With no previous handler, nothing runs after the report is saved.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) throws IOException {
		StringWriter trace = new StringWriter();
		PrintWriter writer = new PrintWriter(trace);
		writer.println("time: " + System.currentTimeMillis());
		writer.println("game_id: " + configInfo.getSdkConfigMap().get("gameId"));
		writer.println("channel: " + sdk.getChannelName());
		writer.println("platform_version: " + sdk.getPlatformVersion());
		writer.println("thread: " + thread.getName());
		ex.printStackTrace(writer);
		writer.flush();
		File dir = new File(context.getFilesDir(), "crash");
		dir.mkdirs();
		// Named by the current millisecond, so each crash gets its own file unless two fall in the
		// same millisecond.
		File file = new File(dir, "crash-" + System.currentTimeMillis() + ".txt");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(trace.toString().getBytes(StandardCharsets.UTF_8));
		}
		Log.e("tag", "崩溃日志已保存：" + file.getAbsolutePath());
	}

}
