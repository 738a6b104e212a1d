/*
 * Groups a page of collecting-package records with a flag and three separate page totals.
 */
package com.belnevia.app.im.entity;

public class MyCollectingPkgListEntity {

	public MyCollectingPkgListBean pageBean;
	public boolean flag;
	public int allPageTotal;
	public int signedPageTotal;
	public int unsignedPageTotal;
	
	/**
	 * Both appointment fields start with defaults, true and a fixed tip text, until assigned.
	 */
	public boolean enableAppointment = true;
	public String unableAppointmentTip = "本网点暂不提供送件上门服务还得辛苦您来取哦";
}
