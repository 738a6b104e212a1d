package com.belnevia.app.im.entity.event;

/**
 * 刷新我的寄件列表通知
 */

public class RefreshMySendPkgListEvent {

}
