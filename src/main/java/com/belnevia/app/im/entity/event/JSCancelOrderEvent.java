package com.belnevia.app.im.entity.event;

/**
 * 选择套餐H5中取消套餐选择的事件（关闭此页面）
 */

public class JSCancelOrderEvent {
}
