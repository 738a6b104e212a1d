/*
 * Holds a batch of report events for one project and user, with event kinds and ad placements kept
 * as string constants and a fixed channel value on every instance.
 */
package com.belnevia.app.im.data.bean.cloud.req_body;

import com.google.gson.JsonArray;

public class ReportData {

    public static final String TYPE_CLICK = "CLICK";
    public static final String TYPE_SHOW = "SHOW";
    public static final String TYPE_LOOK = "LOOK";
    public static final String TYPE_STOP = "STOP";


//    AD_DOOR  AD_APP  AD_BANNER

    public static final String WAY_DOOR_AD = "AD_DOOR";
    public static final String WAY_SPLASH_AD = "AD_APP";
    public static final String WAY_BANNER = "AD_BANNER";

    public final String channel = "CAPP";
    public String projectCode;
    public String userPhone;
    /**
     * Built and filled by the caller; this class neither creates nor checks it, so it stays null
     * until assigned.
     */
    public JsonArray data;
}
