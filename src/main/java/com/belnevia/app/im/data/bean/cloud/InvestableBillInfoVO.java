/*
 * Pairs an offset amount with one of the three state constants.
 */
package com.belnevia.app.im.data.bean.cloud;

public class InvestableBillInfoVO {
    public static final int STATE_CAN_OFFSET = 1; //可以抵扣
    public static final int STATE_OFFSETED = 2; //已抵扣
    public static final int STATE_CAN_NOT_OFFSET = 3;//不可抵扣

    public double canOffsetAmount;
    public int state;

    /**
     * The arguments take state first and amount second, the reverse of the field declaration
     * order.
     */
    public InvestableBillInfoVO( int state,double canOffsetAmount) {
        this.state = state;
        this.canOffsetAmount = canOffsetAmount;
    }
}
