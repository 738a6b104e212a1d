/*
 * Presenter base that holds its view between attachView and destroy and ties RxJava subscriptions
 * to that span. attachView creates a new CompositeDisposable and tag map. It builds a
 * ResumedRunner from the view's lifecycle, or, when the view has none, from a lifecycle that
 * always reports RESUMED. destroy disposes every collected subscription, unregisters from
 * EventBus, stops observing the lifecycle and drops the view.
 */
package com.belnevia.app.im.base;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.util.ResumedRunner;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter基类：持有View层，管理Rx订阅和生命周期
 */
public class BasePresenter<V> implements IPresenter<V>, LifecycleObserver {
    // View层
    private V mView;

    // 在View处于resumed状态时执行任务；View不是LifecycleOwner时视为一直resumed
    private ResumedRunner mResumedRunner;

    // 销毁时统一取消的订阅
    private CompositeDisposable mCompositeDisposable;

    // 按tag保存的订阅
    private ArrayMap<String, Disposable> mTagDisposables;

    @Override
    public void attachView(V view) {
        mView = view;

        // Created here rather than at construction, so a disposeOnDestroy call made before
        // attachView disposes its subscription at once.
        mCompositeDisposable = new CompositeDisposable();
        mTagDisposables = new ArrayMap<>();

        if (mView instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) view;
            mResumedRunner = new ResumedRunner(lifecycleOwner);
            lifecycleOwner.getLifecycle().addObserver(this);
        } else {
            // addObserver and removeObserver do nothing here, so no observer receives lifecycle
            // events from this lifecycle.
            mResumedRunner = new ResumedRunner(() -> new Lifecycle() {
                @Override
                public void addObserver(@NonNull LifecycleObserver observer) {

                }

                @Override
                public void removeObserver(@NonNull LifecycleObserver observer) {

                }

                @NonNull
                @Override
                public State getCurrentState() {
                    return State.RESUMED;
                }
            });
        }
    }

    public V getView() {
        return mView;
    }

    protected BelneViaApplication getApp() {
        return BelneViaApplication.getInstance();
    }

    public ResumedRunner getResumedRunner() {
        return mResumedRunner;
    }

    @Override
    public void destroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }

        if (mTagDisposables != null) {
            // Tagged subscriptions were also added to the composite and are already disposed
            // above, so clearing only drops the references.
            mTagDisposables.clear();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mView instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) mView;
            lifecycleOwner.getLifecycle().removeObserver(this);
        }

        mView = null;
    }

    // 销毁时取消订阅；已销毁则立即取消
    public void disposeOnDestroy(@NonNull Disposable disposable) {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.add(disposable);
        } else {
            disposable.dispose();
        }
    }

    public <T> ObservableTransformer<T, T> disposeOnDestroy() {
        // onTerminateDetach drops the references between upstream and downstream after termination
        // or disposal. Each subscription is registered for disposal on destroy.
        return c -> c.onTerminateDetach().doOnSubscribe(this::disposeOnDestroy);
    }

    /**
     * 我们传入一个tag作为key，这样我们可以保存当前tag的Disposable。<br/>
     * 下次如果使用此tag发出新的RxJava，则停止前一个RxJava。
     *
     * @param tag 标记
     */
    public <T> ObservableTransformer<T, T> disposeOnDestroy(@NonNull String tag) {
        // Subscribing twice with the tag "load" disposes the first subscription before storing the
        // second, so only the latest stays alive.
        return c -> c.doOnSubscribe(d -> {
            // 如果tag已经存在，则停止之前的RxJava
            Disposable previousDisposable = mTagDisposables.remove(tag);
            if (previousDisposable != null) {
                previousDisposable.dispose();
            }

            mTagDisposables.put(tag, d);
            disposeOnDestroy(d);
        });
    }
}
