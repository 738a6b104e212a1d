/*
 * Parameters of a payment request. payId can be both read and set, summoney can only be set, and
 * the remaining three ids and remark can only be read.
 */
package com.belnevia.app.im.entity;

public class PayParam {
    private String payId;
    private String summoney;
    private String voucherRecordId;
    private String pkgDetailRecordId;
    private String afterSalesRemark;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setSummoney(String summoney) {
        this.summoney = summoney;
    }

    public String getVoucherRecordId() {
        return voucherRecordId;
    }

    public String getPkgDetailRecordId() {
        return pkgDetailRecordId;
    }

    public String getAfterSalesRemark() {
        return afterSalesRemark;
    }
}
