/*
 * Has no fields; its constructor does nothing and only the type carries meaning.
 */
package com.belnevia.app.im.entity.event;

/**
 * 更新小红点数量
 */

public class UpdateRedPointEvent {
    public UpdateRedPointEvent() {
    }
}
