/*
 * Immutable event carrying the id of an order to pay.
 */
package com.belnevia.app.im.entity.event;

public class JSPayOrderEvent {

    private final String orderId;

    public JSPayOrderEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
