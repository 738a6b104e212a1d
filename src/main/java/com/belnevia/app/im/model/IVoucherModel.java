/*
 * getMyVoucher takes a boolean flag and a String and returns nothing. VoucherListener receives a
 * List of Voucher or a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.Voucher;

import java.util.List;

public interface IVoucherModel {

    void getMyVoucher(boolean isRefind, String sate);

    interface VoucherListener {

        void onVoucherSuccess(List<Voucher> vouchers);

        void onVoucherFail(BelneviaError error);
    }
}
