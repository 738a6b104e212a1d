/*
 * Read-only holder of a member id and a price, both kept as text.
 */
package com.belnevia.app.im.entity;

public class VipEntity {
    private String memberId;
    private String price;

    public String getMemberId() {
        return memberId;
    }

    public String getPrice() {
        return price;
    }
}
