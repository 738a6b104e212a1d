package com.belnevia.app.im.base.adapter;

import com.belnevia.app.im.R;

/**
 * The app's load-more footer for BaseQuickAdapter lists: layout view_load_more with a loading
 * row, a "tap to retry" row and an "no more" row.
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
