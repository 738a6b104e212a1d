package com.belnevia.app.im.entity.event;

/**
 * JS代理方法，H5回调的要执行的事件
 */

public class JSEvent {
}
