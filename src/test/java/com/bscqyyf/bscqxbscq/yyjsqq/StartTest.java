package com.bscqyyf.bscqxbscq.yyjsqq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.yd.lib.csmaster.sdk.YdMasterApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void launcherActivityReachesMainActivityThroughTheManifestsApplication() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YdMasterApplication);
        MainActivity main = main();
        assertNotNull(main.nativeAndroid);
        assertNotNull(request("/h5/api.php", "postfix", "SdkInitDataConfig"));
        assertEquals("CSLogin", app.dialog().getClass().getSimpleName());
    }
}
