/*
 * Holds one public list of order records and nothing else.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class OrderListEntity {

	public List<OrderListItem> recordList;
	
}
