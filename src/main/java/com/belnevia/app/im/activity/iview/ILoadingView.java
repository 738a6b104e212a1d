/*
 * Declares two loading indicators for views: a progress dialog, optionally titled, and a separate
 * loading view.
 */
package com.belnevia.app.im.activity.iview;

/**
 *
 * 自定义加载动画
 */

public interface ILoadingView {

    void showProgressDialog();
    void showProgressDialog(String title);
    void dismissProgressDialog();

    void showLoading();
    void hiddenLoading();
}
