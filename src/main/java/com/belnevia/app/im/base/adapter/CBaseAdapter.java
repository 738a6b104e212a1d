/*
 * A BaseQuickAdapter base that installs a LoadMoreView as the load-more footer, whichever
 * constructor is used.
 */
package com.belnevia.app.im.base.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class CBaseAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    public CBaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        // Each constructor repeats this call because each delegates to a different super
        // constructor.
        setLoadMoreView(new LoadMoreView());
    }

    public CBaseAdapter(@Nullable List<T> data) {
        super(data);
        setLoadMoreView(new LoadMoreView());
    }

    public CBaseAdapter(int layoutResId) {
        super(layoutResId);
        setLoadMoreView(new LoadMoreView());
    }
}
