/*
 * Has no fields; its empty constructor is the only member, so the type alone is the signal.
 */
package com.belnevia.app.im.entity.event;

/**
 * 触发提示认证对话框事件
 */

public class ShowCertificationDialogEvent {
    public ShowCertificationDialogEvent() {
    }
}
