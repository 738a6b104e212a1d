/*
 * One billable fee line: bill type, contract number, bill date, charge item name, a double price,
 * and a selection flag that UI code toggles through setSelect.
 */
package com.belnevia.app.im.entity;

public class PropertyFeeItem {
    private String billType;
    private String contractNo;
    private String billDate;
    private String chargeItemName;
    /**
     * Stored as a double, so sums of several prices can carry binary rounding error.
     */
    private double price;
    private boolean select;

    public String getBillType() {
        return billType;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getChargeItemName() {
        return chargeItemName;
    }

    public double getPrice() {
        return price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
