/*
 * Defers data loading until the fragment resumes. Each onResume marks it active and calls
 * onActive. The first resume, and the first resume after invalidData, also calls initData. Each
 * onPause marks it inactive and calls onInActive. onCreateView returns an already created view
 * instead of inflating a new one.
 */
package com.belnevia.app.im.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnevia.app.im.util.CLog;

/**
 * 懒加载 fragment
 */
public abstract class LazyFragment extends BaseFragment2 {

	private static final String TAG = LazyFragment.class.getSimpleName();

    /**
     * 是否首次活动
     */
    private boolean mFirstActive = true;
    /**
     * 是否已执行过数据加载
     */
    private boolean mDataInitial = false;
    /**
     * 是否活动
     */
    private boolean mActive      = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An existing view is reused as is, so the layout is not inflated a second time.
        if (mView != null) {
            return mView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public boolean isActive() {
        return mActive;
    }

    private void invokeInActive() {
        mActive = false;
        onInActive();
    }

    private void invokeActive() {
        mActive = true;
        // onActive reads the flag before it is cleared, so isFirst is true on the first resume
        // only.
        onActive(mFirstActive);
        if (mFirstActive) {
            mFirstActive = false;
        }
        if (!mDataInitial) {
            // The flag is set only after initData returns. If initData throws, the flag stays
            // false and the next resume tries again.
            initData();
            mDataInitial = true;
        }
    }

    /**
     * Takes effect on the next resume; nothing is reloaded now.
     */
    protected void invalidData() {
        mDataInitial = false;
    }


    protected void onActive(boolean isFirst) {
		CLog.d(TAG, getClass().getSimpleName() + " onActive");
    }

    protected void onInActive() {
		CLog.d(TAG, getClass().getSimpleName() + " onInActive");
	}

    @Override
    public void onResume() {
        super.onResume();
        invokeActive();
    }

    @Override
    public void onPause() {
        super.onPause();
        invokeInActive();
    }

    public abstract void initData();
}
