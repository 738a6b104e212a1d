/*
 * Exposes a voucher fetch as an Observable by delegating to BaseModel's baseQuery with this
 * model's endpoint and a parameter object.
 */
package com.belnevia.app.im.model.impl;

import com.belnevia.app.im.entity.BelneViaParam;
import com.belnevia.app.im.entity.Voucher;
import com.belnevia.app.im.model.ITestModel;

import rx.Observable;

public class TestModel extends BaseModel<Voucher> implements ITestModel {
    private String url = BASE_URL + "/login/";

    @Override
    public Observable<Voucher> getVoucher() {
        // An empty BelneViaParam is passed.
        return baseQuery(url, new BelneViaParam());
    }
}
