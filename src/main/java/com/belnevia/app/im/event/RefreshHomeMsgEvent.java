/*
 * Exposes one shared INSTANCE; since the class has no state, callers can reuse it instead of
 * allocating a new object.
 */
package com.belnevia.app.im.event;

/**
 * 通知刷新首页数据
 */
public class RefreshHomeMsgEvent {

    public static final RefreshHomeMsgEvent INSTANCE = new RefreshHomeMsgEvent();

}
