/*
 * Carries the fields of an order placed with user cards: community, card ids, contact name and
 * phone, address, remark, and booking date and time. All are strings with getters only.
 */
package com.belnevia.app.im.entity;

public class CreateSkuOrderByCardRequest {
    private String communityId;
    private String userCardIds;
    private String userName;
    private String userPhone;
    private String address;
    private String remark;
    /**
     * Booking date and time are separate strings, and nothing here checks their format.
     */
    private String bookDate;
    private String bookTime;

    public String getCommunityId() {
        return communityId;
    }

    public String getUserCardIds() {
        return userCardIds;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getBookDate() {
        return bookDate;
    }

    public String getBookTime() {
        return bookTime;
    }
}
