/*
 * Message record from the server, with transBossMsg mapping it into the MsgCenterListItem used by
 * the message centre list.
 */
package com.belnevia.app.im.data.bean.zy.msg;

import com.belnevia.app.im.entity.MsgCenterListItem;
import com.belnevia.app.im.util.DateUtil;

import java.util.Date;

public class MsgEntity {

    public String msgId;
    public String receivePhone;
    public String pushType;
    public String sendPhone;
    public String title;
    public String content;
    public String isRead;
    public String status;
    public String actionUrl;
   public String lastUpdateTime;
    public Date createTime;
    public String state;


    /**
     * Copies link, time, id and title, formats createTime with the pattern "yyyy-MM-dd HH:mm" for
     * display, and tags every item with the record id "zy". A null bossMsg throws
     * NullPointerException.
     */
    public static MsgCenterListItem transBossMsg(MsgEntity bossMsg){
        MsgCenterListItem item = new MsgCenterListItem();

        item.setActionUrl(bossMsg.actionUrl);
        item.setCreateTime(bossMsg.createTime);
        item.setCreateTimeStr(DateUtil.format(bossMsg.createTime, "yyyy-MM-dd HH:mm"));
        item.setMessageId(bossMsg.msgId);
        item.setTitle(bossMsg.title);
        // Only an isRead of "1" marks the item used; "0", null or any other value gives false.
        item.setUsed("1".equals(bossMsg.isRead));
        item.setMsgPushRecordId("zy");
        return item;

    }

}
