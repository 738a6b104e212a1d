/*
 * One complaint record with order and repair ids, two type levels, two times and a status, all as
 * strings.
 */
package com.belnevia.app.im.entity;

public class ComplaintEntity {
    public String repairId;
    public String orderId;
    public String repairType;
    public String repairType2;
    public String repairTime;
    public String orderTime;
    public String status;

}
