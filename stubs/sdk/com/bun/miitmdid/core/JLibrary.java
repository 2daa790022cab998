// Stand-in for the OAID device-id SDK's JLibrary: InitEntry keeps the application context for MdidSdkHelper.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static Context context;

    public static void InitEntry(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
