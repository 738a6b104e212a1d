/*
 * Fills and clears MessageListFragment's three view fields for ButterKnife. bind finds each id in
 * the source, failing with the quoted field name if the view is absent, and casts it into the
 * matching field; unbind sets the same three fields back to null.
 */
package com.belnevia.app.im.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MessageListFragment$$ViewBinder<T extends MessageListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_list_listView, "field 'mMessaegListView'");
    target.mMessaegListView = finder.castView(view, R.id.message_list_listView, "field 'mMessaegListView'");
    view = finder.findRequiredView(source, R.id.id_no_data_ll, "field 'mNoDataLl'");
    target.mNoDataLl = finder.castView(view, R.id.id_no_data_ll, "field 'mNoDataLl'");
    view = finder.findRequiredView(source, R.id.id_no_data_tips, "field 'mNoDataTv'");
    target.mNoDataTv = finder.castView(view, R.id.id_no_data_tips, "field 'mNoDataTv'");
  }

  /**
   * Reached through ButterKnife.unbind, which MessageListFragment calls in onDestroy.
   */
  @Override public void unbind(T target) {
    target.mMessaegListView = null;
    target.mNoDataLl = null;
    target.mNoDataTv = null;
  }
}
