/*
 * One order row in the finance order list, with amounts held as doubles and createTime and
 * lastUpdateTime held as longs.
 */
package com.belnevia.app.im.data.bean.cloud;

public class OffsetOrder {

    public String orderId;
    public String orderNo;
    /**
     * Fields typed Object accept whatever JSON shape arrives, so reading them needs a type check.
     */
    public Object tradeNo;
    public String offsetNumber;
    public String phoneNumber;
    public double orderAmount;
    public double offsetAmount;
    public String state;
    public Object remark;
    public Object payDate;
    public String groupCode;
    public String groupName;
    public String customerId;
    public String customerName;
    public String buildingCode;
    public String buildingName;
    public String roomCode;
    public Object roomName;
    public String projectCode;
    public String projectName;
    public String productId;
    public String productName;
    public String orderStatus;
    public String orderSource;
    public String outsideProductId;
    public String outsideProductStatus;
    /**
     * These longs default to 0 when absent.
     */
    public long createTime;
    public long lastUpdateTime;
}
