/*
 * Order fields as in BookingOrderItem plus status, unit and unitPrice, all Strings; this class is
 * not Serializable.
 */
package com.belnevia.app.im.entity;

public class PaySuccessMessage {
    public String orderId;
    public String payModel;
    public String summoney;
    public String orderNumber;
    public String contactPhone;
    public String contact;
    public String serviceName;
    public String userMemo;
    public String scheduleTime;
    public String status;
    public String unit;
    public String unitPrice;
}
