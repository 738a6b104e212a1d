/*
 * Groups the data behind one service provider's main screen: provider identity and contacts,
 * business hours, rating numbers, a pay flag, and lists of carousel images, notices, service items
 * and extra image strings. Rating and flag fields are public and the rest are private behind
 * accessors, so direct writes and setters fill the same object. Unset ints read 0, booleans false,
 * and strings and lists null.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class MainEntity {

   public boolean canPay; // false 对应后台 X
   public boolean comment; // 是否有服务evaluate;
   /**
    * Plain counts with no range checks; average is an int, so it holds whole numbers only.
    */
   public int average;
   public int month;
   public int    numberOfComment;

    private String expressServicePhone;

    public String getExpressServicePhone() {
        return expressServicePhone;
    }

    public void setExpressServicePhone(String expressServicePhone) {
        this.expressServicePhone = expressServicePhone;
    }

    private String businessHours;

    private String contactAddress;


    private String contactPhone;


    private String providerId;


    private String providerName;


    private String providerRma;


    /**
     * Holds MainAD entries, while carbarnImgList below holds bare strings; the two lists are
     * filled separately.
     */
    private List<MainAD> imgFileList;


    /**
     * Element types are MainNotice and MainService; each list stays null until its setter runs.
     */
    private List<MainNotice> noticeList;


    private List<MainService> serviceItemsList;

    private List<String> carbarnImgList;


    /**
     * Setters store the given value, null included, with no checks; a list setter keeps the
     * caller's list itself, so later changes to that list show here.
     */
    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setProviderRma(String providerRma) {
        this.providerRma = providerRma;
    }

    public void setImgFileList(List<MainAD> imgFileList) {
        this.imgFileList = imgFileList;
    }

    public void setNoticeList(List<MainNotice> noticeList) {
        this.noticeList = noticeList;
    }

    public void setServiceItemsList(List<MainService> serviceItemsList) {
        this.serviceItemsList = serviceItemsList;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderRma() {
        return providerRma;
    }

    public List<MainAD> getImgFileList() {
        return imgFileList;
    }

    public List<MainNotice> getNoticeList() {
        return noticeList;
    }

    public List<MainService> getServiceItemsList() {
        return serviceItemsList;
    }


    public List<String> getCarbarnImgList() {
        return carbarnImgList;
    }

    public void setCarbarnImgList(List<String> carbarnImgList) {
        this.carbarnImgList = carbarnImgList;
    }

}
