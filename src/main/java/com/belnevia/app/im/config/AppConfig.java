/*
 * Holds app-wide static settings: a mutable debug flag, an app id string set at runtime, a
 * resource URI prefix, H5 page paths and key name strings; two of the page paths carry two %s
 * slots, filled login first, then communityId.
 */
package com.belnevia.app.im.config;

public class AppConfig {


    public static final String SYSTEM_IM = "大白管家";
    public static final String IM_PASSWORD = "IM_PASSWORD_PLACEHOLDER";
    public static boolean DEBUG_MODE = false;
    /**
     * Starts empty and stays so until setWxAppId runs; getWxAppId returns whatever was last set,
     * unchecked.
     */
    private static String WX_APP_ID = "";

    public static void setWxAppId(String wxAppId) {
        WX_APP_ID = wxAppId;
    }

    public static String getWxAppId() {
        return WX_APP_ID;
    }

    /**
     * Prefix for android.resource URIs; appending a resource name or id yields a URI resolved
     * against this package's resources.
     */
    public static String RES_SCHEMAS = "android.resource://" + "com.belnevia360.app" + "/";
    /*个人中心*/
    public static String URL_COMMUNITY_DESC = "/imapi/h5/index.html?&login=%s&communityId=%s#!/personCenter";
    /*建议反馈*/
    public static String URL_SUGGEST = "/imapi/h5/index.html?&login=%s&communityId=%s#!/feedback";
    /*常见问题*/
    public static String URL_QUESTION = "/imapi/h5/commonProblem.html";
    public static String TITLE = "title";
    public static String BIZID = "bizId";
    public static String ORDERTYPE = "orderType";


}
