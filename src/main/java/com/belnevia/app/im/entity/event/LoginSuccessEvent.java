package com.belnevia.app.im.entity.event;

/**
 * 功能：登录成功
 */
public class LoginSuccessEvent {

    /**
     * 功能：登录
     */
    public LoginSuccessEvent() {
    }
}
