package com.belnevia.app.im.entity.event;

public class JSPayOrderEvent2 {

    /** Amount to pay, as the page sent it. */
    private final String price;
    private final String orderId;

    public JSPayOrderEvent2(String price, String orderId) {
        this.price = price;
        this.orderId = orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getOrderId() {
        return orderId;
    }
}
