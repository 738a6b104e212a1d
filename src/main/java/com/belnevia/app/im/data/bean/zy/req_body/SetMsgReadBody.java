/*
 * Message edit request for a single message id, sharing its method string with SetAllMsgReadBody.
 */
package com.belnevia.app.im.data.bean.zy.req_body;

public class SetMsgReadBody {

    public final String method = "cedarsv.res.door.message.edit";

    public String msgId;

    public SetMsgReadBody(String msgId) {
        this.msgId = msgId;
    }
}
