/*
 * Holds one month's paid bill for a house: the date fields, status text, a total cost and the paid
 * fee items.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class PaidBillBean {
    /**
     * The class has getters only, so these fields are filled by code outside it, not through
     * methods here.
     */
    private String houseID;
    private int month;
    private String shouldChargeDate;
    private String status;
    private String statusDesc;
    private double totalCost;
    /**
     * Typed as Object, so callers must check or cast whatever value it holds.
     */
    private Object unPaidCost;
    private int year;
    private List<PropertyFeeItem> paidFeeItemlVOs;

    public String getHouseID() {
        return houseID;
    }

    public int getMonth() {
        return month;
    }

    public String getShouldChargeDate() {
        return shouldChargeDate;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public Object getUnPaidCost() {
        return unPaidCost;
    }

    public int getYear() {
        return year;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<PropertyFeeItem> getPaidFeeItemlVOs() {
        return paidFeeItemlVOs;
    }
}
