/*
 * Wraps a single public list of collecting-package records and has no behavior of its own.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class MyCollectingPkgListBean {

	public List<MyCollectingPkgListItem> recordList;
	
}
