/*
 * A lazy-loading fragment that owns a presenter. initView creates the presenter and attaches this
 * fragment to it. onDestroy destroys the presenter before the superclass teardown. showLoading
 * shows a wait dialog on the host activity.
 */
package com.belnevia.app.im.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import io.reactivex.ObservableTransformer;

public abstract class LazyMvpFragment<T extends IPresenter> extends LazyFragment implements IView {
    protected T mPresenter;

    @CallSuper
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        // createPresenter may return null, and then both attach and destroy are skipped.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    protected abstract T createPresenter();

    @CallSuper
    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public <R> ObservableTransformer<R, R> showLoading(boolean cancelable) {
        return RxFunction.showWaitDlg(getActivity(), cancelable);
    }
}
