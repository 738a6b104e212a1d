/*
 * The same presenter handling as LazyMvpFragment, but without deferred loading. The presenter is
 * created and attached in initView and destroyed in onDestroy. showLoading uses the host activity
 * for the wait dialog.
 */
package com.belnevia.app.im.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import io.reactivex.ObservableTransformer;

public abstract class MvpFragment<T extends IPresenter> extends BaseFragment2 implements IView {
    protected T mPresenter;

    @CallSuper
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        // Attaching is skipped when createPresenter returns null.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    protected abstract T createPresenter();

    @Override
    public <R> ObservableTransformer<R, R> showLoading(boolean cancelable) {
        return RxFunction.showWaitDlg(getActivity(), cancelable);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }
}
