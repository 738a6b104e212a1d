/*
 * Asks for the unread message count of one phone number under a fixed method string.
 */
package com.belnevia.app.im.data.bean.zy.req_body;

public class UnReadMsgBody {

    public final String method = "cedarsv.res.door.unreadcount.query";
    public String userPhone;

    public UnReadMsgBody(String phone) {
        this.userPhone = phone;
    }
}
