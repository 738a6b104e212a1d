/*
 * Holds one ticket record; price is a double, unlike the string prices elsewhere.
 */
package com.belnevia.app.im.entity;

import java.io.Serializable;

public class TicketsListItem implements Serializable{

	public String pkgDetailRecordId;
	public String serviceName;
	public double price;
	public String subTitle;
	public String status;  
	public String endTime;
	public String unit;
	public String providerName;
	
}
