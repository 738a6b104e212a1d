/*
 * Declares a rating request taking an id, score, text and int kind, plus a listener whose success
 * carries no data and whose failure carries a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

public interface IAppraiseModel {
    enum TYPE {
        MY_PKG,//我的快递
        MY_COLLECTING_PKG,//代收的快递
        MY_SEND_PKG//自己的寄件列表
    }

    void appraise(String id, String score, String content, int type);

    interface OnAppraiseLisenter {
        void onAppraiseSuccess();

        void onAppraiseFail(BelneviaError error);
    }
}
