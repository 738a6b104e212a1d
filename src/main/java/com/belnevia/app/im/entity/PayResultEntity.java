/*
 * Carries one order_url string with a plain getter and setter.
 */
package com.belnevia.app.im.entity;

public class PayResultEntity {
    private String order_url;

    public String getOrder_url() {
        return order_url;
    }

    public void setOrder_url(String order_url) {
        this.order_url = order_url;
    }
}
