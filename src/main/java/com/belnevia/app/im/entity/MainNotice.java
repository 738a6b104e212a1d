/*
 * Holds one notice record for the home screen's notice area: ids, a title, channel and push
 * details, the receiver, a status, timestamps and two flags. Every field is private with a plain
 * setter and getter; nothing is validated, so any string, null included, is stored as given.
 */
package com.belnevia.app.im.entity;

/**
 * 首页fragment服务通知实体类
 */
public class MainNotice {

    private String actionUrl;

    private String bizType;


    private String channelType;


    private String createBy;



    /**
     * createTime and createTimeStr are two independent strings; no code here derives one from the
     * other or keeps them in step.
     */
    private String createTime;


    private String createTimeStr;


    /**
     * A string, not a number, so comparisons must be on text.
     */
    private String errorCode;


    /**
     * Exposed as isIsDeleted and setIsDeleted, which bean-style tools read as a property named
     * isDeleted; false until set.
     */
    private boolean isDeleted;


    /**
     * Same accessor pattern as isDeleted: isIsUsed and setIsUsed give the property isUsed.
     */
    private boolean isUsed;


    /**
     * messageId and msgPushRecordId are separate ids stored side by side, with no link enforced
     * here.
     */
    private String messageId;



    private String msgPushRecordId;


    /**
     * An int that reads 0 when never set.
     */
    private int pushNumber;


    private String pushType;



    /**
     * receivedAcct and receivedBy are kept apart; nothing requires either to be set.
     */
    private String receivedAcct;


    private String receivedBy;


    /**
     * Free-form status text; this class defines no fixed set of values.
     */
    private String status;


    private String title;


    private String updateTime;

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMsgPushRecordId(String msgPushRecordId) {
        this.msgPushRecordId = msgPushRecordId;
    }

    public void setPushNumber(int pushNumber) {
        this.pushNumber = pushNumber;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setReceivedAcct(String receivedAcct) {
        this.receivedAcct = receivedAcct;
    }

    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getBizType() {
        return bizType;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isIsDeleted() {
        return isDeleted;
    }

    public boolean isIsUsed() {
        return isUsed;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMsgPushRecordId() {
        return msgPushRecordId;
    }

    public int getPushNumber() {
        return pushNumber;
    }

    public String getPushType() {
        return pushType;
    }

    public String getReceivedAcct() {
        return receivedAcct;
    }

    public String getReceivedBy() {
        return receivedBy;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
