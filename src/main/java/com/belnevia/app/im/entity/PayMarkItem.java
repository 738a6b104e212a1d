/*
 * Payment-mark result; two fields are public and read directly, the other two only through
 * getters.
 */
package com.belnevia.app.im.entity;

public class PayMarkItem {
    public boolean isPaidMark;
    public String siteContactPhone;
    private String orderUrl;
    private String paySuccessMsg;

    public String getOrderUrl() {
        return orderUrl;
    }

    public String getPaySuccessMsg() {
        return paySuccessMsg;
    }
}
