/*
 * Holds a user phone and a contact phone, both read-only through getters. Nothing in this class
 * assigns them.
 */
package com.belnevia.app.im.entity;

public class BuildOwner {
    private String userPhone;
    private String contactPhone;

    public String getUserPhone() {
        return userPhone;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}
