/*
 * Serializable order summary: order type, discounted and original price as text, paid and quote
 * flags, and a user note.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

/**
 * 订单实体类
 */
public class GetBillItem implements Serializable {
    /**
     * Order type names; nothing here limits orderType to them.
     */
    public static final String DELIVER_WATER = "DELIVER_WATER";
    public static final String BUY_CARD = "BUY_CARD";
    public static final String EXPRESS_APPOINTMENT = "EXPRESS_APPOINTMENT";
    public static final String EXPRESS_SEND = "EXPRESS_SEND";

    public boolean quote;
    public String discount;//折后价格
    public String summoney;//原价
    public boolean isPaid;// 是否支付
    public String orderType;
    public String userMemo; //特殊需求

}
