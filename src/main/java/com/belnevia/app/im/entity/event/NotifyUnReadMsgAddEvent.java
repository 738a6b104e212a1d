package com.belnevia.app.im.entity.event;

/**
 * 功能：提示大白消息有数据
 */
public class NotifyUnReadMsgAddEvent {

}
