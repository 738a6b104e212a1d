package com.belnevia.app.im.entity.event;

/**
 * 刷新我的收件列表通知
 */

public class RefreshMyCollectingPkgListEvent {
}
