/*
 * Changes the status of one door authorisation, nesting its id and the new status in a Param under
 * doorAuth.
 */
package com.belnevia.app.im.data.bean.zy.req_body;

public class KeyAuthEditReq {

    public final String method = "cedarsv.res.door.doorauth.edit";

    public Param doorAuth;

    /**
     * The state argument lands in Param.status, and doorAuth is set here, so a new instance never
     * has a null doorAuth.
     */
    public KeyAuthEditReq(String keyAuthId, String state){
        doorAuth = new Param();
        doorAuth.doorAuthId = keyAuthId;
        doorAuth.status = state;

    }

    public static class Param{
        public String doorAuthId;
        public String status;
    }
}
