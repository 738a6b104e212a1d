/*
 * Message edit request keyed by user phone rather than by message id; it uses the same method
 * string as SetMsgReadBody.
 */
package com.belnevia.app.im.data.bean.zy.req_body;

public class SetAllMsgReadBody {

    public final String method = "cedarsv.res.door.message.edit";

    public String userPhone;

    public SetAllMsgReadBody(String userPhone) {
        this.userPhone = userPhone;
    }
}
