/*
 * Holds one repair order as public strings plus an isComment flag.
 */
package com.belnevia.app.im.entity;

public class RepairEntity{
	public String status;
    public String orderId;
    public String orderCode;
    public String repairType ;
    public String repairType2 ;
    public String orderTime ;
    public String summoney ;
    public String repairTime ;
    public String repairId ;
    public String address ;
    public String serviceCategoryName;
    /**
     * Starts true for every new instance until assigned.
     */
    public boolean isComment = true;
}
