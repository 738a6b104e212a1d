package com.belnevia.app.im.entity.event;

/**
 * 功能：刷新快递视图
 */
public class RefreshExpressViewEvent {
}
