/*
 * Carries one head-portrait URL string in a public, mutable field. The constructor stores it
 * unchecked, and null is accepted.
 */
package com.belnevia.app.im.entity.event;

/**
 * 功能：去更改用户头像
 */
public class UpdateUserHeadPortraitEvent {

    public String mHeadPortraitUrl;

    public UpdateUserHeadPortraitEvent(String pHeadPortraitUrl) {
        mHeadPortraitUrl = pHeadPortraitUrl;
    }
}
