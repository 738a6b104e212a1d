/*
 * Declares a fetch of saved remark notes that takes no arguments; the listener receives one
 * UserInfoNotes object or a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.UserInfoNotes;

/**
 * 获取备注列表
 */

public interface IExpressRemarkModel {
    void getRemarkList();

    interface OnRemarkListener {
        void onGetRemarkSuccess(UserInfoNotes userInfoNotes);

        void onGetRemarkFail(BelneviaError error);
    }
}
