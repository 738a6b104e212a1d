/*
 * A view that a presenter drives: it supplies a Context and wraps an Observable with a loading
 * indicator.
 */
package com.belnevia.app.im.base;

import android.content.Context;

import io.reactivex.ObservableTransformer;

public interface IView {
    <T> ObservableTransformer<T, T> showLoading(boolean cancelable);
    Context getContext();
}
