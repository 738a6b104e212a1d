/*
 * Holds a house's unpaid property fees: a count, a total cost and the per-month bills, each behind
 * a plain getter and setter.
 */
package com.belnevia.app.im.entity;

import java.util.ArrayList;

public class PropertyPayEntity {
    private String houseID;
    /**
     * unpaidCount and unpaidTotalCost are stored independently; no setter checks them against
     * monthlyBilllVOs.
     */
    private int unpaidCount;
    private double unpaidTotalCost;
    /**
     * The getter returns this same list object, so edits through it change the entity.
     */
    private ArrayList<PropertyMonthItem> monthlyBilllVOs;

    public String getHouseID() {
        return houseID;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public int getUnpaidCount() {
        return unpaidCount;
    }

    public void setUnpaidCount(int unpaidCount) {
        this.unpaidCount = unpaidCount;
    }

    public double getUnpaidTotalCost() {
        return unpaidTotalCost;
    }

    public void setUnpaidTotalCost(double unpaidTotalCost) {
        this.unpaidTotalCost = unpaidTotalCost;
    }

    public ArrayList<PropertyMonthItem> getMonthlyBilllVOs() {
        return monthlyBilllVOs;
    }

    public void setMonthlyBilllVOs(ArrayList<PropertyMonthItem> monthlyBilllVOs) {
        this.monthlyBilllVOs = monthlyBilllVOs;
    }
}
