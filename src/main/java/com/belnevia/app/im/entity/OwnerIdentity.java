/*
 * Read-only record pairing a house id with an owner phone, a status, and a user identity, each
 * kept as a string.
 */
package com.belnevia.app.im.entity;

public class OwnerIdentity {
    private String houseId;
    private String ownerPhone;
    private String status;
    private String userIdentity;

    public String getHouseId() {
        return houseId;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public String getStatus() {
        return status;
    }

    public String getUserIdentity() {
        return userIdentity;
    }
}
