/*
 * The activity side of the presenter pattern. onCreate creates the presenter after super.onCreate
 * and attaches this activity. onDestroy destroys the presenter before the superclass teardown.
 * showLoading wraps a stream in a wait dialog on this activity.
 */
package com.belnevia.app.im.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import io.reactivex.ObservableTransformer;

public abstract class MvpActivity<T extends IPresenter> extends BaseActivity2 implements IView {
    protected T mPresenter;

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null presenter is allowed; attach and destroy are then skipped.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    protected abstract T createPresenter();

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public <R> ObservableTransformer<R, R> showLoading(boolean cancelable) {
        return RxFunction.showWaitDlg(this, cancelable);
    }

    @Override
    public Context getContext() {
        // The activity is its own Context, which is what presenters receive through IView.
        return this;
    }
}
