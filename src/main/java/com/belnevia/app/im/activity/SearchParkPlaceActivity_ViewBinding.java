/*
 * Binds SearchParkPlaceActivity's search box, result list, cancel button and no-content text, and
 * routes cancel clicks to searchCancel. The cancel view is kept so unbind can detach its listener
 * after nulling the activity's fields.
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

public class SearchParkPlaceActivity_ViewBinding implements Unbinder {
  private SearchParkPlaceActivity target;

  /**
   * The cancel view is held here only so that unbind can remove the click listener set on it.
   */
  private View cancelView;

  @UiThread
  public SearchParkPlaceActivity_ViewBinding(SearchParkPlaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchParkPlaceActivity_ViewBinding(SearchParkPlaceActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchKeywordsTxt = Utils.findRequiredViewAsType(source, R.id.search_service_searchKeywordsTxt, "field 'mSearchKeywordsTxt'", EditText.class);
    target.mResultListView = Utils.findRequiredViewAsType(source, R.id.search_service_resultListView, "field 'mResultListView'", PullToRefreshListView.class);
    // One lookup serves both the mCancel field and the click listener, and the message names both
    // in case the view is missing.
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mCancel' and method 'searchCancel'");
    target.mCancel = Utils.castView(view, R.id.search_cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores clicks that come in straight after one it has just
    // handled, so a fast double tap calls searchCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCancel();
      }
    });
    target.mNoContentView = Utils.findRequiredViewAsType(source, R.id.no_content_view, "field 'mNoContentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchParkPlaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchKeywordsTxt = null;
    target.mResultListView = null;
    target.mCancel = null;
    target.mNoContentView = null;

    // Removing the listener means the view no longer holds the click handler that points at the
    // unbound activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
