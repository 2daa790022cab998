// Stand-in for the OAID device-id SDK's MdidSdkHelper: answers at once with a stable id for this device,
// a hash of Settings.Secure.ANDROID_ID and the Build fields.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MdidSdkHelper {
    private static final int INIT_OK = 0;

    /**
     * Unlike the real SDK, which can return an error code and report no support on devices without
     * an OAID service, this stub always returns 0 and calls the listener at once with isSupport
     * true.
     */
    public static int InitSdk(Context context, boolean isLogOn, com.bun.supplier.IIdentifierListener listener) {
        DeviceIdSupplier supplier = new DeviceIdSupplier(deviceOaid(context, isLogOn));
        listener.OnSupport(true, supplier);
        return INIT_OK;
    }

    public int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        DeviceIdSupplier supplier = new DeviceIdSupplier(deviceOaid(context, isLogOn));
        listener.OnSupport(true, supplier);
        return INIT_OK;
    }

    private static String deviceOaid(Context context, boolean isLogOn) {
        Context ctx = context != null ? context : JLibrary.context;
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + "|" + Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL
                + "|" + Build.DEVICE + "|" + Build.FINGERPRINT;
        StringBuilder oaid = new StringBuilder();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < 16; i++) {
                oaid.append(String.format("%02x", digest[i]));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (isLogOn) {
            Log.d("MdidSdkHelper", "oaid " + oaid);
        }
        return oaid.toString();
    }

    public static class DeviceIdSupplier implements IdSupplier {
        private final String oaid;

        DeviceIdSupplier(String oaid) {
            this.oaid = oaid;
        }

        @Override
        public String getOAID() {
            return oaid;
        }
    }
}
