package com.belnevia.app.im.entity.event;

/**
 * 功能：去刷新首页
 *
 */
public class RefreshIndexEvent {
}
