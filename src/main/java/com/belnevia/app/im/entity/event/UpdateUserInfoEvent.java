/*
 * A final class with no fields; only its type carries meaning and it cannot be subclassed.
 */
package com.belnevia.app.im.entity.event;

/**
 * 修改用户证件照H5后通知本地用户信息改变
 */

public final class UpdateUserInfoEvent {

    public UpdateUserInfoEvent() {
    }

}
