/*
 * Paging parameters for card-list requests: page number and page size.
 */
package com.belnevia.app.im.entity;

public class ListCardRequest {
    private int pageNum;
    private int numPerPage;

    public int getPageNum() {
        return pageNum;
    }

    public int getNumPerPage() {
        return numPerPage;
    }
}
