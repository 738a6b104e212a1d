package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;

/**
 * 首页打开聊天返回接口
 */
public interface IGotoOpenimView {
    /**
     * Success carries no data; failure passes a BelneviaError.
     */
    void onGotoOpenimSuccess();

    void onGotoOpenimFail(BelneviaError error);
}
