/*
 * Unlike the listener-based models, this returns an RxJava Observable of Voucher.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.Voucher;

import rx.Observable;

/**
 * Model类，获取数据
 */
public interface ITestModel {

        Observable<Voucher> getVoucher();
}
