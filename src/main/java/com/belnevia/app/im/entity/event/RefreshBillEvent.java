package com.belnevia.app.im.entity.event;

/**
 * 刷新我的交易记录的未结款和欠费的界面通知
 */

public class RefreshBillEvent {
}
