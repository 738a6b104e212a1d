/*
 * Serializable summary of a placed order; the amount in summoney and scheduleTime are Strings, not
 * numbers or dates.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class BookingOrderItem implements Serializable {
    public String orderId;
    public String payModel;
    public String summoney;
    public String orderNumber;
    public String contactPhone;
    public String contact;
    public String serviceName;
    public String userMemo;
    public String scheduleTime;
}
