/*
 * Serializable water card record: identity, site and city ids, name, prices, ticket totals,
 * validity and URL are private fields behind getters and setters, while selectCount is a public
 * counter with no accessor. The setters store values unchecked, and prices are doubles.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class WaterCard implements Serializable {

    private String cardCode;
    private String cardName;
    private String createTime;
    /**
     * Read through isIsDeleted and written through setIsDeleted; defaults to false.
     */
    private boolean isDeleted;
    /**
     * sellPrice and originalPrice are doubles, so amounts are binary floating point: 0.1 plus 0.2
     * gives 0.30000000000000004, which matters when summing prices.
     */
    private double sellPrice;
    private String siteCardId;
    private String siteId;
    private String skuCityId;
    /**
     * totalTicket and validCount are ints that default to 0; validUnit is a separate String, and
     * nothing here checks that these values agree.
     */
    private int totalTicket;
    private String url;
    private int validCount;
    private String validUnit;
    private double originalPrice;
    /**
     * Starts at 0; being public, it is read and changed directly rather than through an accessor,
     * and it is serialized along with the other fields.
     */
    public int selectCount = 0;

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSiteCardId(String siteCardId) {
        this.siteCardId = siteCardId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSkuCityId(String skuCityId) {
        this.skuCityId = skuCityId;
    }

    public void setTotalTicket(int totalTicket) {
        this.totalTicket = totalTicket;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValidCount(int validCount) {
        this.validCount = validCount;
    }

    public void setValidUnit(String validUnit) {
        this.validUnit = validUnit;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isIsDeleted() {
        return isDeleted;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public String getSiteCardId() {
        return siteCardId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSkuCityId() {
        return skuCityId;
    }

    public int getTotalTicket() {
        return totalTicket;
    }

    public String getUrl() {
        return url;
    }

    public int getValidCount() {
        return validCount;
    }

    public String getValidUnit() {
        return validUnit;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

}
