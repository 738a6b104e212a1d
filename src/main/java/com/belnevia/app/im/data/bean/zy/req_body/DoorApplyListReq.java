/*
 * Queries door authorisations filtered by status, room code and owner phone, under a fixed method
 * string.
 */
package com.belnevia.app.im.data.bean.zy.req_body;

public class DoorApplyListReq {

    public final String method = "cedarsv.res.door.doorauth.query";


    public String status;
    public String roomCode;
    public String ownerMobile;


    /**
     * The phone argument goes to ownerMobile; no argument is checked, so nulls are stored as is.
     */
    public DoorApplyListReq(String status, String roomCode, String phone){
        this.status = status;
        this.roomCode = roomCode;
        this.ownerMobile = phone;
    }
}
