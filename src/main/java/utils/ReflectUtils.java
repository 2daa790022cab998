package utils;

import com.yd.master.api.CSMasterBaseSDK;
import com.yd.master.utils.ConfigUtil;

public class ReflectUtils {

    /**
     * The CHANNEL meta-data of the running application.
     */
    public static String getChannel() {
        // Uses the application context held by CSMasterBaseSDK, not a caller's context.
        return ConfigUtil.getChannel(CSMasterBaseSDK.getApplicationContext());
    }
}
