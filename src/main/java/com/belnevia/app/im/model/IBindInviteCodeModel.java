/*
 * Binds an invite code string. bindCode returns nothing, and OnBindListener declares the matching
 * success callback and a failure callback that takes a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

/**
 * @类描述：绑定推荐码
 */
public interface IBindInviteCodeModel {
    void bindCode(String inviteCode);

    interface OnBindListener {

        void onBindCodeSuccess();

        void onBindCodeFail(BelneviaError error);
    }
}
