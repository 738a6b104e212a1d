package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaExpress;

/**
 * @类描述：快递提醒消息
 */
public interface IExpressMsgModel {
    /**
     * Takes no arguments; the result is a single BelneviaExpress object, not a list.
     */
    void loadExpressMsg();

    interface LoadExpressMsgListener {

        void onLoadExpressOK(BelneviaExpress list);

        void onLoadExpressFail(BelneviaError datasList);

    }
}
