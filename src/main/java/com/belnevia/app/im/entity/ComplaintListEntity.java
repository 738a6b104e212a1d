/*
 * A list of ComplaintEntity records with a separate totalCount that nothing here ties to the
 * list's size.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class ComplaintListEntity {
    //"totalCount":2
    public int totalCount;
    //    "recordList":[{单条记录},{单条记录}]
    public List<ComplaintEntity> recordList;
}
