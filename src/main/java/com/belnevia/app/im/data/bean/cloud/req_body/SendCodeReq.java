/*
 * Asks for a verification code for a phone number, with the delivery kind taken from the VOICE or
 * SMS constants.
 */
package com.belnevia.app.im.data.bean.cloud.req_body;

public class SendCodeReq {
    public  String phoneNumber;

    public static final String VOICE = "voice";
    public static final String SMS = "sms";

    public String codeType;

    /**
     * The type argument is stored as given; nothing checks that it matches VOICE or SMS.
     */
    public SendCodeReq(String phoneNumber, String type){
        this.phoneNumber = phoneNumber;
        this.codeType = type;
    }
}
