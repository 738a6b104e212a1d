/*
 * Wires the complaint fragment's two bound fields to views found by id in its inflated layout, and
 * clears them on unbind. findRequiredView fails if either id is missing, so the layout must
 * contain both views.
 */
package com.belnevia.app.im.activity.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyComplaintListFragment$$ViewBinder<T extends com.belnevia.app.im.activity.fragment.MyComplaintListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_repair_list_listView, "field 'mRepairListView'");
        target.mRepairListView = finder.castView(view, R.id.my_repair_list_listView, "field 'mRepairListView'");
        view = finder.findRequiredView(source, R.id.nodata_order_lin, "field 'mEmptyView'");
        target.mEmptyView = view;
    }

    /**
     * Nulling mRepairListView lets the fragment's callbacks tell that its views are gone.
     */
    @Override
    public void unbind(T target) {
        target.mRepairListView = null;
        target.mEmptyView = null;
    }
}
