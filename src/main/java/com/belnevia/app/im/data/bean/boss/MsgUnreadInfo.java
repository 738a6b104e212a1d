/*
 * Unread counts by category, with SerializedName binding each field to an upper-case JSON key.
 */
package com.belnevia.app.im.data.bean.boss;

import com.google.gson.annotations.SerializedName;

public class MsgUnreadInfo {
    @SerializedName("SYS_MESSAGE")
    public int sysMsg;

    @SerializedName("PROPERTY_COMMENT")
    public int propertyComment;

    @SerializedName("NOTICE_BOARD")
    public int noticeBoard;

    /**
     * Here the field name differs from its key, and a missing key leaves the count at 0.
     */
    @SerializedName("COMMUNITY_BULLETIN")
    public int communityNotice;

    @SerializedName("SYS_MESSAGE_PERSONAL")
    public int personalMsg;
}
