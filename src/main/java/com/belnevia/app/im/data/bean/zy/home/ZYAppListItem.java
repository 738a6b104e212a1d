/*
 * Holds one app entry of a home list as twelve private string fields, each with a getter and none
 * with a setter, so callers can only read an item. Nothing in this class assigns a field, so a
 * default-constructed item returns null from every getter.
 */
package com.belnevia.app.im.data.bean.zy.home;

public class ZYAppListItem {
    private String applyName;
    private String actionType;
    private String applyUrl;
    private String iconUrl;
    private String bizId;
    private String price;
    private String providerServiceId;
    private String serviceCode;
    private String unit;
    private String message;
    private String phone;
    private String countType;

    public String getApplyName() {
        return applyName;
    }

    public String getActionType() {
        return actionType;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBizId() {
        return bizId;
    }

    /**
     * The price is kept as text, and nothing here parses or checks it, so a caller that computes
     * with it must convert it and handle a missing or malformed value.
     */
    public String getPrice() {
        return price;
    }

    public String getProviderServiceId() {
        return providerServiceId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getUnit() {
        return unit;
    }

    public String getMessage() {
        return message;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountType() {
        return countType;
    }
}
