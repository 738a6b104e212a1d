package com.belnevia.app.im.entity.event;

/**
 * 触发H5买会员，提交会员订单的事件
 */

public class JSBuyVipEvent {
}
