/*
 * Login reply in which token is a string, while idCardNum and nickName are untyped Object.
 */
package com.belnevia.app.im.data.bean.cloud;

public class LoginResult {
    public String memberAuthorizationState; //认证状态
    public Object idCardNum;
    public String realName;
    public String token;
    public Object nickName;
    public String phoneNumber;
}
