/*
 * Serializable bill record whose discount and summoney arrive as strings, not numbers.
 */
package com.belnevia.app.im.data.bean.boss;

import java.io.Serializable;

public class BillInfo implements Serializable {
    public String discount;
    public boolean quote;
    public String orderType;
    public String userMemo;
    public String summoney;
    public boolean isPaid;

    /**
     * Several constants share one declaration, and each one's value equals its own name.
     */
    public static final String BUY_CARD = "BUY_CARD", DELIVER_WATER = "DELIVER_WATER", EXPRESS_SEND = "EXPRESS_SEND", EXPRESS_APPOINTMENT = "EXPRESS_APPOINTMENT";
}
