package com.belnevia.app.im.entity.event;

/**
 * 刷新订单列表通知
 */

public class RefreshOrderListEvent {
}
