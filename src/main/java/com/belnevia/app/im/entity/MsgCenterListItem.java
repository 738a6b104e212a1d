/*
 * Mutable message record holding ids, title, action target and text, creation time, and a used
 * flag. The creation time is kept twice: once as a Date and once as a preformatted string. The two
 * are set independently, so changing one never updates the other. Every field except actionContent
 * has a setter.
 */
package com.belnevia.app.im.entity;

import java.util.Date;

/**
 * One message of the message centre (Boss list item, or a converted Zy message).
 */
public class MsgCenterListItem {

    private String messageId;
    private String msgPushRecordId;
    private String title;
    private String actionUrl;
    private String actionContent;
    /**
     * Setting this does not refresh createTimeStr; callers must set both if both are displayed.
     */
    private Date createTime;
    private String createTimeStr;
    /**
     * Read through isUsed() and written through setUsed().
     */
    private boolean isUsed;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMsgPushRecordId() {
        return msgPushRecordId;
    }

    public void setMsgPushRecordId(String msgPushRecordId) {
        this.msgPushRecordId = msgPushRecordId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionContent() {
        return actionContent;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setUsed(boolean used) {
        this.isUsed = used;
    }
}
