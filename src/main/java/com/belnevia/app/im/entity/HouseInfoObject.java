/*
 * Serializable record of one user's house: app, community, city and district ids, address parts,
 * the occupant's details, a default-address flag and an isHouse flag. Most fields are public and
 * read through getters; only cityName and isHouse also have setters.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

/**
 * 用户房屋信息
 */
public class HouseInfoObject implements Serializable {
    public String appId;
    public String communityName; //小区名称
    public String communityId; //小区编号
    public String address; // 详细地址
    public String assetName;
    public String assetId; //地址id
    public boolean isDefault; // 是否默认房产地址

    public String cityName; // 城市名
    public boolean isHouse; // 分享后不需要城市名称

    public String cityId; // 城市id
    public String dscd; //区域id
    public String houseName;
    /**
     * Reads 0 when never set.
     */
    public int personNum;
    public String userName;
    public String userPhone;
    public String userIdentity;

    public String getAppId() {
        return appId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCommunityId() {
        return communityId;
    }

    /**
     * Returns the address field, while getFullAddress below returns assetName.
     */
    public String getDetailAddress() {
        return address;
    }

    /**
     * Returns assetName, the same value getAssetName gives.
     */
    public String getFullAddress() {
        return assetName;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isHouse() {
        return isHouse;
    }

    public void setHouse(boolean house) {
        isHouse = house;
    }
}
