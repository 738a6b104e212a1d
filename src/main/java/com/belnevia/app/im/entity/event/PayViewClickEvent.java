package com.belnevia.app.im.entity.event;

/**
 * 首页订单点击事件(付款，退款)
 */
public class PayViewClickEvent {
}
