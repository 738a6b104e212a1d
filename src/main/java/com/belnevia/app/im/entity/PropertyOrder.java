/*
 * Holds an order id and a sum of money, each with a plain getter and setter.
 */
package com.belnevia.app.im.entity;

public class PropertyOrder {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    /**
     * Declared after the orderId accessors but an ordinary field like orderId.
     */
    private double summoney;

    public double getSummoney() {
        return summoney;
    }

    public void setSummoney(double summoney) {
        this.summoney = summoney;
    }


}
