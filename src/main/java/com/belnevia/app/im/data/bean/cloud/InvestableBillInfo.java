/*
 * Bill totals from getInvestableBillList: two amounts held as doubles and a month count.
 */
package com.belnevia.app.im.data.bean.cloud;

public class InvestableBillInfo {

    public double investableAmount; //可分期账单总金额
    public int investableMonths;    //可以分期期数
    public double canOffsetAmount;  //可以抵扣金额
}
