package com.belnevia.app.im.entity.event;

/**
 * 功能：去更改
 */
public final class RefreshIndexViewEvent {
}
