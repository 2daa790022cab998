/*
 * Static holder used by MainActivity for the log tag, the last logged-in user name and the master
 * SDK singleton.
 */
package com.bscqyyf.bscqxbscq.yyjsqq;

import com.yd.lib.csmaster.sdk.YdMasterSDK;

public class SDKUtil {
    public static String TAG = "SDKUtil";
    public static String username;
    public static YdMasterSDK masterSDK = YdMasterSDK.getInstance();
}
