/*
 * Wraps a single int verifyType given at construction; the setter allows later changes, and no
 * range check is applied.
 */
package com.belnevia.app.im.entity.event;

/**
 * 认证信息改变通知
 */

public class OwnerVerifyEvent {
    private int verifyType;

    public OwnerVerifyEvent(int verifyType) {
        this.verifyType = verifyType;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
}
