/*
 * Asks for the door keys of one user and room; method and tag are fixed for every instance, and
 * only the phone and room code come from the caller.
 */
package com.belnevia.app.im.data.bean.zy.req_body;

public class GetDoorKeysReq {

    public final String method = "cedarsv.res.door.doorauth.cert";
    public final String tag = "C";


    public String userPhone;
    public String roomCode;

    public GetDoorKeysReq(String phoneNumber,String roomCode){
        this.userPhone = phoneNumber;
        this.roomCode = roomCode;
    }
}
