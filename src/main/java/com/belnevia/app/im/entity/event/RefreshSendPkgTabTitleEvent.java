/*
 * Carries a MySendPkgListEntity from the constructor; the getter hands back that same reference
 * and the setter replaces it without any check.
 */
package com.belnevia.app.im.entity.event;

import com.belnevia.app.im.entity.MySendPkgListEntity;

/**
 * 刷新我的寄件tab显示文本事件
 */

public class RefreshSendPkgTabTitleEvent {
    private MySendPkgListEntity mySendPkgListEntity;

    public RefreshSendPkgTabTitleEvent(MySendPkgListEntity mySendPkgListEntity) {
        this.mySendPkgListEntity = mySendPkgListEntity;
    }

    public MySendPkgListEntity getMySendPkgListEntity() {
        return mySendPkgListEntity;
    }

    public void setMySendPkgListEntity(MySendPkgListEntity mySendPkgListEntity) {
        this.mySendPkgListEntity = mySendPkgListEntity;
    }
}
