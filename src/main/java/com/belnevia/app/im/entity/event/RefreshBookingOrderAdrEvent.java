package com.belnevia.app.im.entity.event;

/**
 * 功能：改变地址信息
 */
public class RefreshBookingOrderAdrEvent {
}
