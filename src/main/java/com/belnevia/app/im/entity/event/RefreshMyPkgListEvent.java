package com.belnevia.app.im.entity.event;

/**
 * 刷新我的快递列表通知
 */

public class RefreshMyPkgListEvent {

}
