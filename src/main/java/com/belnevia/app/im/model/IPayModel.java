/*
 * Declares WeChat and Alipay payment starts from one PayParam; WeChat success yields a WeChat SDK
 * PayReq, and Alipay success yields a raw response string.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.PayParam;
import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IPayModel {
    void requestWeixinPay(PayParam param);

    void requestAlipay(PayParam param);

    interface IPayListener {
        void onWexinPaySuccess(PayReq param);

        void onAliPaySuccess(String responseMsg);

        void onAliPayFail(BelneviaError error);

        void onWexinPayFail(BelneviaError error);
    }
}
