/*
 * Declares the view (V) and presenter (P) contract for the user center: P loads user info and the
 * house name and binds invite codes, and V receives each result through its own show method.
 */
package com.belnevia.app.im.module.usercenter;

import com.belnevia.app.im.base.IPresenter;
import com.belnevia.app.im.base.IView;
import com.belnevia.app.im.entity.BelneviaUser;

public interface UserCenterContract {

    interface V extends IView {
        void showUserInfo(BelneviaUser data);

        void showKeyCount(int i);

        void showCouponCount(int i);

        void showHouseName(String name);

        /**
         * A boxed Double, passed on unchanged from the unpaid-bill request.
         */
        void showUnpaidAmount(Double amount);

        void showBindSuccess();
    }

    interface P extends IPresenter<V> {
        void refreshHouseName();

        void getUserInfo();

        void bindInviteCode(String code);
    }
}
