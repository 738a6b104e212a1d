/*
 * One page of tickets; totalCount is kept separately from the size of recordList.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class TicketsListEntity {

    public int totalCount;
    public List<TicketsListItem> recordList;
}
