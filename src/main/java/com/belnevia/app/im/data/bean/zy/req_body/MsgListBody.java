/*
 * Asks for one page of messages for a phone number, inheriting pageIndex and pageSize from
 * PageReqBody.
 */
package com.belnevia.app.im.data.bean.zy.req_body;

public class MsgListBody extends PageReqBody {

    public final String method = "cedarsv.res.door.message.query";

    public String userPhone;

    public MsgListBody(int pageIndex, int pageSize, String userPhone) {
        super(pageIndex, pageSize);
        this.userPhone = userPhone;
    }
}
