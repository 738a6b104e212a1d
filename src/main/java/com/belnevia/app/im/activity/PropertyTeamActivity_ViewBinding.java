/*
 * Binds a PropertyTeamActivity's staff list and empty-state layout into its fields, then releases
 * them. The one-argument constructor looks the views up under the window's decor view; unbind
 * nulls both fields and can succeed only once per binding.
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

public class PropertyTeamActivity_ViewBinding implements Unbinder {
  private PropertyTeamActivity target;

  @UiThread
  public PropertyTeamActivity_ViewBinding(PropertyTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyTeamActivity_ViewBinding(PropertyTeamActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type, and the quoted text names the field in that error.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.property_team_staffListView, "field 'mListView'", PullToRefreshListView.class);
    target.mNoDataLl = Utils.findRequiredViewAsType(source, R.id.id_no_data_ll, "field 'mNoDataLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyTeamActivity target = this.target;
    // Once a first unbind has nulled target, any later call lands here and throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mNoDataLl = null;
  }
}
