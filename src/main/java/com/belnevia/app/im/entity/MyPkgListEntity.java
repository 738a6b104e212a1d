/*
 * Pairs a total count with one list of package records, both public.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class MyPkgListEntity {

	public int totalCount;
	public List<MyPkgListItem> recordList;
	
}
