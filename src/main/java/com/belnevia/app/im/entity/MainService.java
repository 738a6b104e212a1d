/*
 * Holds one service item of the home screen list: business type, dicId and dicName, owner and
 * type, two URLs and a deletion flag. All fields are private with plain setters and getters that
 * store and return values unchanged.
 */
package com.belnevia.app.im.entity;

/**
 * 首页fragment服务列表实体类
 */
public class MainService {

    private String bizType;


    private String createBy;


    private String createTime;


    /**
     * dicId and dicName form a pair, but neither is checked against the other.
     */
    private String dicId;


    private String dicName;


    /**
     * extUrl and url are stored separately; nothing here chooses between them or joins them.
     */
    private String extUrl;


    /**
     * Exposed as isIsDeleted and setIsDeleted, giving the bean property isDeleted; false until
     * set.
     */
    private boolean isDeleted;



    private String itemId;


    private String itemOwner;



    /**
     * A free string; this class defines no allowed values.
     */
    private String itemType;


    private String url;

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDicId(String dicId) {
        this.dicId = dicId;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemOwner(String itemOwner) {
        this.itemOwner = itemOwner;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBizType() {
        return bizType;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDicId() {
        return dicId;
    }

    public String getDicName() {
        return dicName;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public boolean isIsDeleted() {
        return isDeleted;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemOwner() {
        return itemOwner;
    }

    public String getItemType() {
        return itemType;
    }

    public String getUrl() {
        return url;
    }
}
