/*
 * Applies for door access to a room on behalf of a named person, nesting the room, both phone
 * numbers and the name in ReqInfo, whose srcType is fixed.
 */
package com.belnevia.app.im.data.bean.zy.req_body;

public class OpenDoorAuthReq {

    public final String method = "cedarsv.res.door.doorauth.apply";

    public ReqInfo doorAuth;

    /**
     * All four parameters are Strings, so swapping two at a call site compiles without error; keep
     * the order roomCode, authMobile, authName, ownerMobile.
     */
    public OpenDoorAuthReq(String roomCode,
                           String authMobile,
                           String authName,
                           String ownerMobile){

        doorAuth = new ReqInfo();
        doorAuth.roomCode = roomCode;
        doorAuth.authMobile = authMobile;
        doorAuth.authName = authName;
        doorAuth.ownerMobile = ownerMobile;
    }


    public static class ReqInfo{
        public final String srcType = "APP";
        public String roomCode;
        public String authMobile;
        public String authName;
        public String ownerMobile;
    }

}
