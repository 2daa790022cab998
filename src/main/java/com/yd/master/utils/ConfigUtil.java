/*
 * Reads SDK settings for the host app from three sources: the sdk.properties asset, the
 * application's manifest meta-data and, for the channel id, the installed APK itself. Each
 * properties read opens and parses the asset afresh, so no loaded Properties object is shared
 * between methods. getChannelId tries its sources in order: a reflective helper when isToutiao
 * says so, otherwise the decrypted referer, and a scan of the APK's META-INF entries only when
 * that referer is null. The static channelEntryName and channel fields are the only state kept
 * between calls. isCurProcess compares the running process name with the package name.
 */
package com.yd.master.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.yd.master.entity.CSMasterSDKConfigInfo;
import com.yd.master.utils.decrypt.DecryptUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ConfigUtil {

	/**
	 * get the content of sdk.properties
	 * 
	 * @param context
	 * @param keys
	 *            the keys whose decrypted values are read
	 * @return
	 */
	public static CSMasterSDKConfigInfo loadConfig(Context context, String[] keys) {
		// Both outcomes return this object, and callers tell them apart by its error code: 1 when
		// the asset cannot be opened or parsed, 0 otherwise.
		CSMasterSDKConfigInfo sdkInfo = new CSMasterSDKConfigInfo();
		Properties pro = new Properties();

		try {
			InputStream is = context.getAssets().open("sdk.properties");
			pro.load(is);
			is.close();
		} catch (IOException e) {
			sdkInfo.setErrorCode(1);
			return sdkInfo;
		}

		sdkInfo.setErrorCode(0);

		// Each requested key is stored even if it is absent from the file: a missing key reads as
		// "", which is trimmed and passed through DecryptUtil.decrypt like any other value.
		for (int i = 0; i < keys.length; i++) {
			String key = pro.getProperty(keys[i], "");
			String value = DecryptUtil.decrypt(key.trim());
			sdkInfo.put(keys[i], value);
		}

		sdkInfo.setGameName(pro.getProperty("game", ""));

		String isDebug = pro.getProperty("debug", "0");

		// Any value other than "0", compared case-insensitively, turns debug on, so "1" and "true"
		// both enable it. A missing key defaults to "0". Logging is only switched on here, never
		// off.
		if (!"0".equalsIgnoreCase(isDebug)) {
			LogUtil.setProLog(true);
			sdkInfo.setProDebug(true);
		} else {
			sdkInfo.setProDebug(false);
		}
		return sdkInfo;
	}

	/**
	 * get game AppId in AndroidManifest.xml
	 * 
	 * @param context
	 *            the Context
	 * @return the game AppId settinged
	 */

	public static String getAppgameAppId(Context context) {
		String gameAppId;
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {

		}
		// A failed lookup leaves applicationInfo null and yields "-1". If the meta-data key is
		// absent, Bundle.getInt returns 0, so the result is "0".
		if (applicationInfo == null) {
			gameAppId = "-1";
		} else {
			Log.e("tag", "获取Manifest中的gameId==" + String.valueOf(applicationInfo.metaData.getInt("YD_APPGAME_APPID")));
			gameAppId = String.valueOf(applicationInfo.metaData.getInt("YD_APPGAME_APPID"));
		}
		return gameAppId;
	}

	/**
	 * get game AppSecret in AndroidManifest.xml
	 * 
	 * @param context
	 *            the Context
	 * @return the AppSecret settinged
	 */

	public static String getAppgameAppSecret(Context context) {
		String gameAppId;
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {

		}
		// Returns "-1" when the package lookup fails. Otherwise it returns the string meta-data,
		// which is null when the key is missing.
		if (applicationInfo == null) {
			gameAppId = "-1";
		} else
			gameAppId = applicationInfo.metaData.getString("APPGAME_SECRET");

		return gameAppId;
	}

	/**
	 * get game CPS id in AndroidManifest.xml
	 * 
	 * @param context
	 *            the Context
	 * @return the CPS id settinged, or "" if none
	 */
	public static String getAppgameCpsId(Context context) {
		String cpsId = null;
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// A missing CPS_ID returns "" at once. A present value of any type is turned into text
			// with toString, so a numeric id such as 123 becomes "123".
			if (applicationInfo.metaData.get("CPS_ID") == null) {
				return "";
			}
			cpsId = applicationInfo.metaData.get("CPS_ID").toString();

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Reached after a failed lookup, so in that case the method returns "" rather than null.
		if (cpsId == null) {
			cpsId = "";
		}

		return cpsId;
	}

	/* get app version name */
	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	/* get app version code */
	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	/**
	 * Any exception from the lookup is printed and null is returned.
	 */
	private static PackageInfo getPackageInfo(Context context) {

		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}

	/**
	 * read channel id from AndroidManifest.xml.
	 * 
	 * @param context
	 *            the Context.
	 * @return the channel id.
	 */
	public static String getChannel(Context context) {

		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}
		String channel;
		// Same fallback as getAppgameAppId: "-1" on a failed lookup, otherwise the CHANNEL string,
		// which is null when that key is absent.
		if (applicationInfo == null) {
			channel = "-1";
		} else {
			channel = applicationInfo.metaData.getString("CHANNEL");
		}
		return channel;
	}

	// 获取apk对应的发行渠道id
	private static String channelEntryName;
	/**
	 * Set only by getChannelId, to the channel suffix parsed from the matched APK entry. It holds
	 * the same text the method returns in that case.
	 */
	private static String channel;

	/**
	 * Returns the channel id from the first source that applies. On the non-reflective path the
	 * result is never null, since each failed step falls back to "".
	 */
	public static String getChannelId(Context context) {

		ApplicationInfo appinfo;
		String channelId = "";
		// 为了区分是不是头条打包出来的 assets 配置的referer
		if (isToutiao(context)) {
			Log.e("tag", "融合sdk头条统计");
			channelId = getTTChannelId(context);
		} else {
			Log.e("tag", "融合sdk非头条统计");
			channelId = getReferer(context);

			// A null referer means sdk.properties was missing or unreadable or had no usable
			// referer, so the channel is read from the APK file itself.
			if (channelId == null) {
				appinfo = context.getApplicationInfo();
				String sourceDir = appinfo.sourceDir;
				Log.e("tag", "sourceDir:" + sourceDir);

				ZipFile zipfile = null;

				try {
					// Opens the installed APK as a zip archive and stops at the first entry whose
					// name starts with META-INF/mtchannel. The finally block closes the archive
					// whether the scan succeeds or throws.
					zipfile = new ZipFile(sourceDir);
					Enumeration<?> entries = zipfile.entries();
					while (entries.hasMoreElements()) {
						ZipEntry entry = ((ZipEntry) entries.nextElement());
						String entryName = entry.getName();
						if (entryName.startsWith("META-INF/mtchannel")) {
							// This is a static field, so once an entry is found it stays set for
							// later calls in the same process, even if a later scan fails.
							channelEntryName = entryName;
							break;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (zipfile != null) {
						try {
							zipfile.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				String[] split;
				if (channelEntryName != null) {
					// The id is everything after the first underscore. It is taken by substring
					// rather than from split, so later underscores survive. For
					// META-INF/mtchannel_abc_1, split[0] is META-INF/mtchannel (18 chars), and the
					// substring from index 19 gives abc_1. An entry with no underscore splits to
					// one element and gives "".
					split = channelEntryName.split("_");
					if (split == null || split.length < 2) {

						channelId = "";
					} else {
						channel = channelEntryName.substring(split[0].length() + 1);
						Log.e("tag", "广告渠道：" + channel);
						channelId = channelEntryName.substring(split[0].length() + 1);
					}
				} else {
					channelId = "";
				}
			}

		}

		return channelId;
	}

	// 获取头条广告渠道id
	public static String getTTChannelId(Context context) {
		String web_channel = null;
		try {
			// Loads the helper class by name, so no compile-time dependency on it is needed. The
			// class must have a public no-argument constructor and a public
			// getToutiaoChannelId(Context) returning String. Any failure, including the class
			// being absent, is logged and null is returned.
			Class<?> clazz = Class.forName("com.cs.csgamesdk.util.ToutiaoSDKUtils");
			Object newInstance = clazz.newInstance();// 构造ToutiaoSDKUtils类的实例

			Method method = clazz.getMethod("getToutiaoChannelId", Context.class);
			web_channel = (String) method.invoke(newInstance, context);
			Log.e("tag", "头条渠道id：" + web_channel);

		} catch (Exception e) {
			Log.e("tag", "异常：" + e.toString());
			e.printStackTrace();
		}

		return web_channel;
	}

	/**
	 * True only when sdk.properties holds today_is_switch equal to exactly "true" after trimming.
	 * Case matters, so "TRUE" gives false. Any error reading the asset also gives false.
	 */
	private static boolean isToutiao(Context context) {
		boolean flag = false;

		Properties pro = new Properties();
		String value;
		try {

			InputStream is = context.getAssets().open("sdk.properties");
			pro.load(is);
			is.close();

			value = pro.getProperty("today_is_switch", "").trim();
		} catch (Exception e) {
			// 如果出错，就做一个标记，然后走以前的流程
			return flag;
		}

		if (value.equals("true")) {
			flag = true;
		}

		return flag;
	}

	/**
	 * Returns the trimmed, decrypted referer. It returns null when the asset cannot be read, when
	 * decryption throws or when the decrypted value is empty, and getChannelId treats that null as
	 * the signal to scan the APK.
	 */
	private static String getReferer(Context context) {
		String value;
		Properties pro = new Properties();
		try {
			InputStream is = context.getAssets().open("sdk.properties");
			pro.load(is);
			is.close();

			value = pro.getProperty("referer", "").trim();
			value = DecryptUtil.decrypt(value);
		} catch (Exception e) {
			// 出错，走以前的分支
			return null;
		}
		if (TextUtils.isEmpty(value))
			return null;

		return value;
	}

	/**
	 * 切换账号提示
	 * 
	 * @param context
	 * @return
	 */
	public static String getSwitchTip(Context context) {
		// Returns the raw yd_swl value without decryption: "" when the key is absent, null when
		// the asset cannot be opened or parsed.
		String value;
		Properties pro = new Properties();

		try {

			InputStream is = context.getAssets().open("sdk.properties");
			pro.load(is);
			is.close();


			value = pro.getProperty("yd_swl", "");
		} catch (IOException e) {
			Log.e("tag", "找不到sdk.properties配置文件");
			value = null;
		}

		return value;
	}

	/**
	 * 读取sdk.properties中的yd_swp配置
	 * 
	 * @param context
	 * @return
	 */
	public static String getSWP(Context context) {
		// Same contract as getSwitchTip but for the yd_swp key: raw text, "" if the key is absent,
		// null if the asset cannot be read.
		String value;
		Properties pro = new Properties();

		try {

			InputStream is = context.getAssets().open("sdk.properties");
			pro.load(is);
			is.close();


			value = pro.getProperty("yd_swp", "");

		} catch (IOException e) {
			Log.e("tag", "找不到sdk.properties配置文件");
			value = null;
		}

		return value;
	}

	/**
	 * 获取当前进程名
	 * 
	 * @param context
	 * @return
	 */
	private static String getCurProcessName(Context context) {
		String processName = null;
		// Finds this process's name by matching its pid against the running app processes that
		// ActivityManager reports. Returns null if none matches.
		int pid = android.os.Process.myPid();
		Log.e("tag", "===进程id==：" + pid);
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				processName = appProcess.processName;
				break;
			}
		}
		return processName;
	}

	/**
	 * 判断当前进程是否为主进程（进程名与包名相同）
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isCurProcess(Context context) {
		boolean flag = false;

		// The main process is the one named exactly like the package. A secondary process, such as
		// one whose name has a colon suffix, gives false, as does a null or empty name. The name
		// is looked up again for each check.
		if (!TextUtils.isEmpty(ConfigUtil.getCurProcessName(context)))
			if (ConfigUtil.getCurProcessName(context).equals(context.getPackageName())) {

				Log.e("tag", "===进程==：" + ConfigUtil.getCurProcessName(context));
				flag = true;
			}

		return flag;
	}

}
