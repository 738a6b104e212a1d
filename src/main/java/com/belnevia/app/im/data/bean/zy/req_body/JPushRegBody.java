/*
 * Registers a push registration id against a phone number, wrapping both in a nested Param under
 * the userInfo field.
 */
package com.belnevia.app.im.data.bean.zy.req_body;

public class JPushRegBody {

    public final String method ="cedarsv.res.user.registrationId.update" ;

    private Param userInfo;

    /**
     * The Param is created here, so a new instance never has a null userInfo.
     */
    public JPushRegBody(String phone, String registrationId) {
        userInfo = new Param();
        userInfo.mobile = phone;
        userInfo.registrationId = registrationId;
    }

    public static class Param{
        public String mobile;
        public String registrationId;
    }
}
