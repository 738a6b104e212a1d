/*
 * Connects CommunityNoticeAct's four view fields to the views with matching ids and disconnects
 * them again. The one-argument constructor searches the window's decor view. unbind nulls the
 * fields and can succeed only once.
 */
package com.belnevia.app.im.module.msgcenter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.statelayout.StateLayout;
import com.belnevia.app.im.view.widget.CedarRefreshLayout;

public class CommunityNoticeAct_ViewBinding implements Unbinder {
  private CommunityNoticeAct target;

  @UiThread
  public CommunityNoticeAct_ViewBinding(CommunityNoticeAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityNoticeAct_ViewBinding(CommunityNoticeAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source or the view has another
    // type, so the layout must contain all four ids.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CedarRefreshLayout.class);
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityNoticeAct target = this.target;
    // A second unbind fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mStateLayout = null;
  }
}
