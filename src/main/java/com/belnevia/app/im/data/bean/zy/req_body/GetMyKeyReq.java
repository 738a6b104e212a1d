/*
 * Asks for one page of the user's keys, repeating the paging fields itself rather than extending
 * PageReqBody.
 */
package com.belnevia.app.im.data.bean.zy.req_body;

public class GetMyKeyReq {


    public final String method ="cedarsv.res.door.doorauth.myKeys";


    public String userPhone;
    public int pageIndex;
    public int pageSize;

    /**
     * Page index and size are stored unchecked, so zero or negative values pass straight through.
     */
    public GetMyKeyReq(String phone, int pageIndex, int pageSize){
        this.userPhone = phone;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
