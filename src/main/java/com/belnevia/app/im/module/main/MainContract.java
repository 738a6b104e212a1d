/*
 * Defines the main screen's presenter-view pair: the presenter records payment-tab visits and
 * refreshes user info, and the view switches tabs, shows or closes certification dialogs and
 * receives the can-pay flag.
 */
package com.belnevia.app.im.module.main;

import com.belnevia.app.im.base.IPresenter;
import com.belnevia.app.im.base.IView;

public interface MainContract {

    interface P extends IPresenter<V> {
        void paymentReport();//打点

        /**
         * 更新用户信息
         */
        void refreshUserInfo();
    }

    interface V extends IView {

        /**
         * 跳转页面
         */
        void switchPage(int index);

        /**
         * 关闭认证提示框
         */
        void dismissCertificationDlg();


        /**
         * 手机认证提示框
         */
        void showPhoneSuccessDialog();

        /**
         * 权证认证提示框
         */
        void showVerifySuccessDialog();

        /**
         * 当前小区是否支持缴费的配置。
         *
         * @param canPay true能缴费 false 不能
         */
        void setCanPay(boolean canPay);
    }
}
