/*
 * Immutable event carrying an IAppraiseModel.TYPE together with the order id it applies to. Both
 * values are fixed at construction.
 */
package com.belnevia.app.im.entity.event;

import com.belnevia.app.im.model.IAppraiseModel;

public class AppraiseEvent {

    private final IAppraiseModel.TYPE type;
    private final String orderid;

    public AppraiseEvent(IAppraiseModel.TYPE type, String orderid) {
        this.type = type;
        this.orderid = orderid;
    }

    public IAppraiseModel.TYPE getType() {
        return type;
    }

    public String getOrderid() {
        return orderid;
    }
}
