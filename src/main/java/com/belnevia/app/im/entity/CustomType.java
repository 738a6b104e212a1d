/*
 * Pairs a command id with an int type code meant to hold one of the constants declared here.
 */
package com.belnevia.app.im.entity;

public class CustomType {


    public static final int PAY_NEED_ORDER = 1;  // 待支付
    public static final int PAY_SUCCESS = 2;     // 支付完成
    public static final int PREDETERMINE = 3;    // 预订中
    public static final int CONFIRM_ADDRESS = 4; //地址确认
    public static final int ADS = 5;             //广告内嵌

    public static final int BUY_GOODS = 6;       //购买商品

    public String commandId;

    /**
     * Any int is accepted; an unset instance reads 0, which matches none of the constants, since
     * they run from 1 to 6.
     */
    public int type;

    public String getCommandId() {
        return commandId;
    }

    public void setCommandId(String commandId) {
        this.commandId = commandId;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
