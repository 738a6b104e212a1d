/*
 * Wraps a single public list of sent-package records with no behavior.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class MySendPkgListBean {

	public List<MySendPkgListItem> recordList;
	
}
