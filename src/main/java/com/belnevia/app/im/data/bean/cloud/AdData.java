/*
 * Advertisement record returned by the ad call. All its fields are strings except adTimes, which
 * is read as a long.
 */
package com.belnevia.app.im.data.bean.cloud;

public class AdData {

    public String id;
    public String url;
    public String diskPath;
    public String actionUrl;
    public String state;
    public String sourceFrom;
    public String sourceSystem;
    public String creator;
    public String createDate;
    public String updator;
    public String updateDate;
    public String adOpendoorConfigNo;
    public String communityId;
    public String cappImageManageId;
    public String adOpendoorName;
    /**
     * This defaults to 0 when the key is absent.
     */
    public long adTimes;
}
