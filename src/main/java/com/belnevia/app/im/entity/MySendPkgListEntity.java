/*
 * Pairs a page of sent packages with unsent, sent and total counts.
 */
package com.belnevia.app.im.entity;

public class MySendPkgListEntity {

	public MySendPkgListBean pageBean;
	public int unsendCount;
	public int sendCount;
	public int totalCount;
	
}
