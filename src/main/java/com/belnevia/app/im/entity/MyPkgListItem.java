/*
 * Holds one package record as public string fields plus an int level, and is Serializable so
 * instances can be passed whole.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class MyPkgListItem implements Serializable {

	/**
	 * Each constant is a string equal to its own name; nothing in this class compares status or
	 * any other field with them.
	 */
	public static final String LOST = "LOST";
	public static final String COMMENT = "COMMENT";
	public static final String NUCOMMENT = "NUCOMMENT";
	public static final String UNTREAD = "UNTREAD";
	public static final String TAKEN = "TAKEN";
	public static final String STORAGE = "STORAGE";
	public static final String SIGNED = "SIGNED";
	public static final String APPOINTMENT = "APPOINTMENT";
	
	public String receiverPhone;
	public String siteName;
	public String bill;
	public String status;
	public String signTime;
	public String takenTime;
	public String storeTime;
	public String pkgReceiveId;
	public String expressName;
	public String deliverResponser;
	public String responsorPhone;
	public String charge;
	public String completeDeliverTime;
	/**
	 * The only numeric field; every other instance field is a String that stays null until
	 * assigned.
	 */
	public int level;
	public String url;
	
	public String signStyle;
	/**
	 * Declared apart from the other constants, but it is likewise a plain string equal to its own
	 * name.
	 */
	public static final String READLY_TO_UNTREAD = "READLY_TO_UNTREAD";
	public String respLogin;
	public String communityName;
	
}
