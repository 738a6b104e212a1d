package com.belnevia.app.im.entity.event;

/**
 * 刷新订单列表界面的通知
 */

public class RefreshOrderListActivityEvent {
}
