package com.cs.csgamesdk.util;

import android.content.Context;

public class ChannelUtil {

    /**
     * The platform channel: "referer" of sdk.properties, "" when missing.
     */
    public static String getChannelId(Context context) {
        // The properties file is reread from assets on every call.
        return CommonUtil.getSdkProperty(context, "referer", "");
    }
}
