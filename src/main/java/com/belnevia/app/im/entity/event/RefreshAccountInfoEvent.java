package com.belnevia.app.im.entity.event;

/**
 * 功能：改变充值金额时去重新请求账户信息
 *
 */
public final class RefreshAccountInfoEvent {
}
