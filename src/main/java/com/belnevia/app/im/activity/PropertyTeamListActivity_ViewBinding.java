/*
 * Binds a PropertyTeamListActivity's team list and empty-state layout into its fields, and clears
 * them on unbind. The constructors resolve the views under the window's decor view or a given
 * source view.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PropertyTeamListActivity_ViewBinding implements Unbinder {
  private PropertyTeamListActivity target;

  @UiThread
  public PropertyTeamListActivity_ViewBinding(PropertyTeamListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyTeamListActivity_ViewBinding(PropertyTeamListActivity target, View source) {
    this.target = target;

    // If the id is absent or has another type, the lookup throws with the quoted field named in
    // the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.property_team_list_listView, "field 'mListView'", PullToRefreshListView.class);
    target.mNoDataLl = Utils.findRequiredViewAsType(source, R.id.id_no_data_ll, "field 'mNoDataLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyTeamListActivity target = this.target;
    // A repeated unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mNoDataLl = null;
  }
}
