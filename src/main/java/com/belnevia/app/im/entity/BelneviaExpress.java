/*
 * Holds one express company's display data: logo URL, name, free-storage period, delivery window,
 * completion time and notes, plus page totals, charges and flags. The list field can nest further
 * instances, so one object may carry shared totals and flags while its entries sit in list. Unset
 * int, float and boolean fields read as 0, 0.0 and false, while unset strings and the list stay
 * null.
 */
package com.belnevia.app.im.entity;

import java.util.List;

/**
 * 快递公司
 */
public class BelneviaExpress {
    private String imgUrl;
    //expressName : 大白
    private String expressName;
    //freeStoreDates : 免存3天
    private String freeStoreDates;
    //time : 12:00-16:00
    private String time;
    //completeDeliverTime : 16:00
    private String completeDeliverTime;
    //explain : 凡在顺丰快递驿站下单并支付寄件费用的用户，黄袋子将在快递到驿站24小时之内免费存放三天
    private String explain;
    /**
     * Text amount; nothing here relates it to charge or saveCharge.
     */
    private String bill;
    /**
     * Nested BelneviaExpress items, so one instance can act as a wrapper holding others. The list may
     * be null.
     */
    private List<BelneviaExpress> list;
    /**
     * Paging counts for two separate lists; both read 0 when never set, so a 0 cannot be told
     * apart from a missing value.
     */
    private int unsignedPageTotal;
    private int pkgReceivePageTotal;

    /**
     * Numeric amount kept as float, separate from the String charge below; no code here converts
     * one into the other.
     */
    private float saveCharge;
    private String charge;
    private boolean isVisbility; // 是否可见订闹钟按钮项
    public String getTime() {
        return time;
    }
    public int getPkgReceivePageTotal() {
        return pkgReceivePageTotal;
    }

    public void setPkgReceivePageTotal(int pkgReceivePageTotal) {
        this.pkgReceivePageTotal = pkgReceivePageTotal;
    }

    /**
     * Read through isAllAppointment and written through setAllAppointment, so a bean-style tool
     * sees the property as allAppointment.
     */
    private boolean isAllAppointment;

    public boolean isAllAppointment() {
        return isAllAppointment;
    }

    public void setAllAppointment(boolean allAppointment) {
        isAllAppointment = allAppointment;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCompleteDeliverTime() {
        return completeDeliverTime;
    }

    public void setCompleteDeliverTime(String completeDeliverTime) {
        this.completeDeliverTime = completeDeliverTime;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getFreeStoreDates() {
        return freeStoreDates;
    }

    public void setFreeStoreDates(String freeStoreDates) {
        this.freeStoreDates = freeStoreDates;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<BelneviaExpress> getList() {
        return list;
    }

    public void setList(List<BelneviaExpress> list) {
        this.list = list;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public int getUnsignedPageTotal() {
        return unsignedPageTotal;
    }

    public void setUnsignedPageTotal(int unsignedPageTotal) {
        this.unsignedPageTotal = unsignedPageTotal;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public float getSaveCharge() {
        return saveCharge;
    }

    public void setSaveCharge(float saveCharge) {
        this.saveCharge = saveCharge;
    }

    public boolean isVisbility() {
        return isVisbility;
    }

    public void setVisbility(boolean visbility) {
        isVisbility = visbility;
    }
}
