/*
 * Serializable user profile: name, mobile, photo URL, address, current community, member info, two
 * flags and a site phone, each a public field mirrored by a getter and setter pair. The setters
 * assign values without validation.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {
    public String userName;
    public String mobile;
    public String photoUrl;
    /**
     * address and currentCommunity share the UserAddress type but are independent references;
     * setting one leaves the other unchanged.
     */
    public UserAddress address;
    public UserAddress currentCommunity;
    /**
     * A separate object that remains null until it is assigned.
     */
    public UserMemberInfo member;
    /**
     * Both flags default to false when unset; isHasCommunityVipPkg is the getter for the second
     * flag.
     */
    public boolean vip;
    public boolean hasCommunityVipPkg;
    public String sitePhone;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public UserAddress getAddress() {
        return address;
    }

    public void setAddress(UserAddress address) {
        this.address = address;
    }

    public UserAddress getCurrentCommunity() {
        return currentCommunity;
    }

    public void setCurrentCommunity(UserAddress currentCommunity) {
        this.currentCommunity = currentCommunity;
    }

    public UserMemberInfo getMember() {
        return member;
    }

    public void setMember(UserMemberInfo member) {
        this.member = member;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isHasCommunityVipPkg() {
        return hasCommunityVipPkg;
    }

    public void setHasCommunityVipPkg(boolean hasCommunityVipPkg) {
        this.hasCommunityVipPkg = hasCommunityVipPkg;
    }

    public String getSitePhone() {
        return sitePhone;
    }

    public void setSitePhone(String sitePhone) {
        this.sitePhone = sitePhone;
    }
}
