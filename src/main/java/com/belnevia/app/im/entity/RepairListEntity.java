/*
 * Pairs a total count with a list of repair orders.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class RepairListEntity {
	
	public int totalCount;
	public List<RepairEntity> recordList;
	
}
