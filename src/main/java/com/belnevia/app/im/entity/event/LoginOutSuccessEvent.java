package com.belnevia.app.im.entity.event;

/**
 * 功能：退出登录成功
 */
public class LoginOutSuccessEvent {

    /**
     * 功能：退出
     */
    public LoginOutSuccessEvent() {
    }
}
