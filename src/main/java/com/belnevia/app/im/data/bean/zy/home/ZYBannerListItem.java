/*
 * Holds one banner entry: seven private string fields read through getters, plus promptFlag and
 * promptMessage, which are public and have no accessor, so callers read or change those two
 * directly.
 */
package com.belnevia.app.im.data.bean.zy.home;

public class ZYBannerListItem {
    private String id;
    private String actionType;
    private String bannerType;
    private String htmlUrl;
    private String standardModuleUrl;
    private String standardModuleName;
    private String bannerImage;
    /**
     * Unlike the fields above, these two are public with no getter, so any code holding the item
     * can overwrite them.
     */
    public String promptFlag;
    public String promptMessage;

    public String getId() {
        return id;
    }

    public String getActionType() {
        return actionType;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getStandardModuleUrl() {
        return standardModuleUrl;
    }

    public String getStandardModuleName() {
        return standardModuleName;
    }

    public String getBannerImage() {
        return bannerImage;
    }
}
