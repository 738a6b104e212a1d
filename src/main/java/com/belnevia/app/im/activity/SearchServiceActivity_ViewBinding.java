/*
 * Binds SearchServiceActivity's annotated fields and its cancel click to views found under a root
 * view, and undoes that binding on unbind. The constructor looks up each view by id and assigns it
 * to the activity. unbind nulls those fields and detaches the click listener, and it may run only
 * once.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SearchServiceActivity_ViewBinding implements Unbinder {
  private SearchServiceActivity target;

  private View  mCancelView;

  @UiThread
  public SearchServiceActivity_ViewBinding(SearchServiceActivity target) {
    // With no root given, lookups start from the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchServiceActivity_ViewBinding(final SearchServiceActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchKeywordsTxt = Utils.findRequiredViewAsType(source, R.id.search_service_searchKeywordsTxt, "field 'mSearchKeywordsTxt'", EditText.class);
    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.search_service_resultListView, "field 'mResultListView'", PullToRefreshListView.class);
    // One lookup serves both the field and the click handler; the kept reference lets unbind
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mCancel' and method 'searchCancel'");
    target.mCancel = Utils.castView(view, R.id.search_cancel, "field 'mCancel'", TextView.class);
    mCancelView = view;
    // Debouncing drops rapid repeat taps, so searchCancel is not called several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchCancel();
      }
    });
    target.mNoContentView = Utils.findRequiredViewAsType(source, R.id.no_content_view, "field 'mNoContentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchServiceActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchKeywordsTxt = null;
    target.mResultListView = null;
    target.mCancel = null;
    target.mNoContentView = null;

    // Removing the listener drops its captured reference to the activity.
    mCancelView.setOnClickListener(null);
    mCancelView = null;
  }
}
