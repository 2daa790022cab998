/*
 * Static URL table. The static block fills every endpoint for the release host when the class
 * loads, and setIsDebug rebuilds them all for either host.
 */
package com.yd.master.http;

/**
 * Master server URLs; setIsDebug switches them between the release and the test host.
 */
public class CSMasterHttp {

    private static final String HOST_RELEASE = "https://master.gamevendor.example";
    private static final String HOST_DEBUG = "https://mastertest.gamevendor.example";

    /**
     * Not derived from the host, so setIsDebug leaves it unchanged.
     */
    public static String URL_SWITCH = "https://api.gamevendor.example";
    public static String URL_GET_SERVER_TYPE;
    public static String URL_USER_INFO;
    public static String URL_CREATE_ORDER;
    public static String URL_ACTIVATION;
    public static String URL_ENTER_DATA;
    public static String URL_DATA;
    public static String URL_CHECK_UPDATE;
    public static String URL_ROLE_REPORT;

    static {
        setIsDebug(false);
    }

    /**
     * Reassigns the fields in place, so only requests built after the call use the new host; a URL
     * already passed to a running task keeps its old value.
     */
    public static void setIsDebug(boolean isDebug) {
        String host = isDebug ? HOST_DEBUG : HOST_RELEASE;
        URL_GET_SERVER_TYPE = host + "/h5/api.php?m=Sdk&c=Customapi&a=getDataByGid";
        URL_USER_INFO = host + "/master/user_info.php";
        URL_CREATE_ORDER = host + "/master/create_order.php";
        URL_ACTIVATION = host + "/master/activation.php";
        URL_ENTER_DATA = host + "/master/enter_data.php";
        URL_DATA = host + "/master/data.php";
        URL_CHECK_UPDATE = host + "/master/update.php";
        URL_ROLE_REPORT = host + "/master/role_report.php";
    }
}
