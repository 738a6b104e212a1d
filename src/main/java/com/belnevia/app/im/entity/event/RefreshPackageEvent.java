package com.belnevia.app.im.entity.event;

/**
 * 刷新快递通知
 */

public class RefreshPackageEvent {

}
