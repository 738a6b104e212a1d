/*
 * Immutable event carrying an order type string, fixed at construction.
 */
package com.belnevia.app.im.entity.event;

public class ChangeOrderListEvent {

    private final String orderType;

    public ChangeOrderListEvent(String orderType) {
        this.orderType = orderType;
    }
}
