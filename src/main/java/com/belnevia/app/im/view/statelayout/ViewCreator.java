/*
 * Supplies one lazily built view for a StateLayout state and links an optional retry view to a
 * reload listener. Subclasses build the view in onCreateView. getRootView caches that view, hides
 * it at first, and attaches the retry click each time it is called. SimpleViewCreator either
 * inflates a layout id or returns a view it was given.
 */
package com.belnevia.app.im.view.statelayout;

import android.view.LayoutInflater;
import android.view.View;

public abstract class ViewCreator {
    private boolean viewCreated = false;
    protected OnReloadListener mOnReloadListener;
    private View rootView;

    public void setOnReloadListener(OnReloadListener l) {
        mOnReloadListener = l;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public View getRootView(StateLayout stateLayout) {
        if (rootView == null) {
            rootView = onCreateView(stateLayout);
            // A new view starts GONE, so it stays hidden until it is made visible.
            rootView.setVisibility(View.GONE);
        }
        viewCreated = true;
        // With the default NO_ID no view is found, so no retry click listener is set.
        View v = rootView.findViewById(getRetryViewId());
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so it may be set after the view exists.
                    if (mOnReloadListener != null) mOnReloadListener.onReload();
                }
            });
        }
        // Runs on every getRootView call, not only the first.
        onViewCreated(rootView);
        return rootView;
    }

    protected abstract View onCreateView(StateLayout stateLayout);

    protected void onViewCreated(View rootView) {
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    /**
     * 获取重试按钮的 ID
     * <br/>该方法会在 getRootView() 方法中被调用
     * <br/>返回 {@link View#NO_ID} 时表示不监听重试事件
     *
     * @return R.id.xxx 当显示 retry button 时点击将会触发重新加载事件
     */
    protected int getRetryViewId() {
        return View.NO_ID;
    }

    public interface OnReloadListener {
        /**
         * 重新加载事件，调用该方法时即代表用户点击了重试按钮
         */
        void onReload();
    }

    public static class SimpleViewCreator extends ViewCreator {
        private int layoutId;
        private View view;

        public SimpleViewCreator(int layoutId) {
            this.layoutId = layoutId;
            this.view = null;
        }

        public SimpleViewCreator(View view) {
            this.view = view;
            this.layoutId = 0;
        }

        @Override
        protected View onCreateView(StateLayout stateLayout) {
            if (view == null) {
                // Passing the StateLayout as parent with attachToRoot false lets the layout params
                // resolve without adding the view to it.
                return LayoutInflater.from(stateLayout.getContext())
                        .inflate(layoutId, stateLayout, false);
            }
            return view;
        }
    }
}
