/*
 * Fragment base that inflates its view from getLayout or createView, binds ButterKnife to it, then
 * hands it to initView. It also exposes an Rx lifecycle provider tied to this fragment.
 */
package com.belnevia.app.im.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;

/**
 * 基础fragment类，主要注册了Rxjava生命周期
 */
public abstract class BaseFragment2 extends Fragment implements LifecycleEventProviderOwner {
    // 基础fragment视图
    protected View mView;

    // Rx生命周期
    private LifecycleProvider<Lifecycle.Event> mLifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);

    protected int getLayout() {
        return 0;
    }

    protected View createView() {
        return null;
    }

    // 视图创建并绑定后调用
    protected abstract void initView(View view, @Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only a positive resource id is inflated; otherwise createView supplies the view. A null
        // result skips binding and initView and leaves the fragment without a view.
        if (getLayout() > 0) {
            mView = inflater.inflate(getLayout(), container, false);
        } else {
            mView = createView();
        }

        if (null != mView) {
            // 绑定butterknife
            ButterKnife.bind(this, mView);
            initView(mView, savedInstanceState);
        }

        return mView;
    }

    @Override
    public LifecycleProvider<Lifecycle.Event> getLifecycleEventProvider() {
        return mLifecycleProvider;
    }

}
