package utils;

import android.content.Context;

import com.yd.master.api.CSMasterBaseSDK;
import com.yd.master.utils.ConfigUtil;

public class ReflectUtils {

    /**
     * The CHANNEL meta-data of the running application ("" when there is none).
     */
    public static String getChannel() {
        Context context = CSMasterBaseSDK.getApplicationContext();
        String channel = context == null ? null : ConfigUtil.getChannel(context);
        return channel == null ? "" : channel;
    }
}
