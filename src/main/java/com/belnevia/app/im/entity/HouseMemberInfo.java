/*
 * One member of a house: name, phone, an identity such as MEMBER, a head image URL, and house and
 * house-user ids.
 */
package com.belnevia.app.im.entity;

public class HouseMemberInfo {

    /**
     * userIdentity : MEMBER
     * HeadUrl : null
     */
    public String userName;
    public String userPhone;
    public String userIdentity;
    public String HeadUrl;
    public String houseUserId;
    public String houseId;
}
