/*
 * Request body for logging in with a phone number and a message code, where loginType and terminal
 * are fixed strings that every instance holds unchanged.
 */
package com.belnevia.app.im.data.bean.cloud.req_body;

public class LoginReq {
    public String phoneNumber;

    public final String loginType = "MC";
    public final String terminal = "app";
    public String loginMsgCode;

    public LoginReq(String phone, String loginMsgCode){
        this.phoneNumber = phone;
        this.loginMsgCode = loginMsgCode;
    }
}
