/*
 * Stateless event whose only member is an empty constructor.
 */
package com.belnevia.app.im.entity.event;

/**
 * 你的账号在其它设备登录
 */
public class ImKickEvent {

    public ImKickEvent() {

    }
}
