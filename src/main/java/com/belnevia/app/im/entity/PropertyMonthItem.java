/*
 * One month's property bill for a house: due date, status text, total and unpaid amounts, bill
 * type and contract, two lists of PropertyFeeItem, and a selection flag. The month's select flag
 * is separate from each fee item's flag. Setting one never changes the other, so callers must keep
 * them in step themselves.
 */
package com.belnevia.app.im.entity;

import java.util.ArrayList;

public class PropertyMonthItem {
    private String houseID;
    private String shouldChargeDate;
    private String statusDesc;
    private double totalCost;
    /**
     * A separate value from totalCost; nothing here derives one from the other or from the fee
     * lists.
     */
    private double unPaidCost;
    private String billType;
    private String contractNo;
    /**
     * Returned as held, so callers share and may modify this list; it is null when never assigned.
     */
    private ArrayList<PropertyFeeItem> feeItemlVOs;
    private ArrayList<PropertyFeeItem> paidFeeItemlVOs;
    private boolean select;

    public String getHouseID() {
        return houseID;
    }

    public String getShouldChargeDate() {
        return shouldChargeDate;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public double getUnPaidCost() {
        return unPaidCost;
    }

    public String getBillType() {
        return billType;
    }

    public String getContractNo() {
        return contractNo;
    }

    public ArrayList<PropertyFeeItem> getFeeItemlVOs() {
        return feeItemlVOs;
    }

    public ArrayList<PropertyFeeItem> getPaidFeeItemlVOs() {
        return paidFeeItemlVOs;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
