/*
 * Immutable event pairing an action type code with an order id; both values are fixed at
 * construction.
 */
package com.belnevia.app.im.entity.event;

public class MySendPkgEvent {

    /** 1 = order finished/cancelled, 2 = pay the order, 3 = rate the order. */
    private final int type;
    private final String orderId;

    public MySendPkgEvent(int type, String orderId) {
        this.type = type;
        this.orderId = orderId;
    }

    public int getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }
}
