/*
 * Connects the repair fragment's two bound fields to views found by id in its inflated layout, and
 * clears them on unbind. findRequiredView fails if either id is missing, so both views must be
 * present.
 */
package com.belnevia.app.im.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyRepairListFragment$$ViewBinder<T extends com.belnevia.app.im.activity.fragment.MyRepairListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_repair_list_listView, "field 'mRepairListView'");
        target.mRepairListView = finder.castView(view, R.id.my_repair_list_listView, "field 'mRepairListView'");
        view = finder.findRequiredView(source, R.id.nodata_order_lin, "field 'mEmptyView'");
        target.mEmptyView = view;
    }

    /**
     * After this call both fields are null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.mRepairListView = null;
        target.mEmptyView = null;
    }
}
