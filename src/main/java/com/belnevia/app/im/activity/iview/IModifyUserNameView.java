package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;

/**
 * 昵称编辑返回接口
 */
public interface IModifyUserNameView {
    /**
     * Success carries no data; failure passes a BelneviaError.
     */
    void onModifyUserNameSuccess();

    void onModifyUserNameFail(BelneviaError error);
}
