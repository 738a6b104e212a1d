/*
 * Base paging fields for request bodies; the constructor stores index and size without checking
 * them.
 */
package com.belnevia.app.im.data.bean.zy.req_body;

public class PageReqBody {

    public int pageIndex;

    public int pageSize;

    public PageReqBody(int pageIndex, int pageSize){
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
