/*
 * Pairs a commandId with an orderid; the constructor sets both and setters can replace them.
 * Nothing checks either value, so null or empty strings pass straight through to whoever reads
 * them.
 */
package com.belnevia.app.im.entity.event;

/**
 * H5跳转其他界面的事件需要回传给H5
 */

public class OtherPageEvent {

    /**
     * 通讯id
     */
    private String commandId;
    /**
     * 订单id
     */
    private String orderid;


    public OtherPageEvent(String commandId, String orderid) {
        this.commandId = commandId;
        this.orderid = orderid;
    }

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
