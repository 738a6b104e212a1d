/*
 * Looks up the address label and the pull-to-refresh member list of HouseMemberInfoActivity by id,
 * under the window decor view or a given root, and assigns them to its fields. Lookups fail on a
 * missing id or a view of the wrong type. unbind nulls both fields and throws on a second call.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HouseMemberInfoActivity_ViewBinding implements Unbinder {
  private HouseMemberInfoActivity target;

  @UiThread
  public HouseMemberInfoActivity_ViewBinding(HouseMemberInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseMemberInfoActivity_ViewBinding(HouseMemberInfoActivity target, View source) {
    this.target = target;

    target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.house_member_addressTxt, "field 'mAddressTxt'", TextView.class);
    // The pull-to-refresh wrapper itself is bound here, not its inner ListView.
    target.mMemberListView = Utils.findRequiredViewAsType(source, R.id.house_member_memberListView, "field 'mMemberListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseMemberInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressTxt = null;
    target.mMemberListView = null;
  }
}
