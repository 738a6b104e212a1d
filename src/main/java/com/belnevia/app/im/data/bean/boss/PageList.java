/*
 * Generic page wrapper holding counts, page size, page number and records of type T.
 */
package com.belnevia.app.im.data.bean.boss;

import java.util.List;

public class PageList<T> {
    public int totalCount;
    public int numPerPage;
    public int pageNum;
    public List<T> recordList;
}
