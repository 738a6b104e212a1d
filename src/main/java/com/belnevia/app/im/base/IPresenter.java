/*
 * A presenter receives the view it drives through attachView and releases its work through
 * destroy.
 */
package com.belnevia.app.im.base;

public interface IPresenter<V> {
    void attachView(V view);

    void destroy();
}
