/*
 * Holds one entry of a three-column list as seven private string fields, each readable through a
 * getter only, so a default-constructed item returns null from every getter.
 */
package com.belnevia.app.im.data.bean.zy.home;

public class ZYThreeColumListItem {
    private String actionType;
    private String standardModuleId;
    private String costomUrl;
    private String standardModuleUrl;
    private String imageUrl;
    private String title;
    private String subTitle;

    public String getActionType() {
        return actionType;
    }

    public String getStandardModuleId() {
        return standardModuleId;
    }

    public String getCostomUrl() {
        return costomUrl;
    }

    public String getStandardModuleUrl() {
        return standardModuleUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
