/*
 * Asks for the door application of one user and room; only the phone and room code vary, and the
 * method string is fixed.
 */
package com.belnevia.app.im.data.bean.zy.req_body;

public class GetDoorAuthInfoReq {

    public final String method = "cedarsv.res.door.apply.query";

    public String userPhone;
    public String roomCode;

    public GetDoorAuthInfoReq(String phoneNumber,String roomCode){
        this.userPhone = phoneNumber;
        this.roomCode = roomCode;
    }
}
