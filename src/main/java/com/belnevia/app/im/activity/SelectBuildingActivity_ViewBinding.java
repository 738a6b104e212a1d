/*
 * Binds the four views that SelectBuildingActivity reads into its fields, wires two of them to its
 * click handlers, and undoes all of this on unbind. The required-view lookups fail when an id is
 * missing from the layout, naming the field and method in the message.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SelectBuildingActivity_ViewBinding implements Unbinder {
  private SelectBuildingActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131296969;

  private View view2131296344;

  @UiThread
  public SelectBuildingActivity_ViewBinding(SelectBuildingActivity target) {
    // This one-argument form searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBuildingActivity_ViewBinding(final SelectBuildingActivity target, View source) {
    this.target = target;

    View view;
    target.mSelectBuildingTv = Utils.findRequiredViewAsType(source, R.id.sb_select_building_tv, "field 'mSelectBuildingTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sb_afresh_select_btn, "field 'mAfreshSelectBtn' and method 'afreshCommunity'");
    target.mAfreshSelectBtn = Utils.castView(view, R.id.sb_afresh_select_btn, "field 'mAfreshSelectBtn'", TextView.class);
    view2131296969 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens one community screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.afreshCommunity();
      }
    });
    target.mBuildingListView = Utils.findRequiredViewAsType(source, R.id.sb_building_lv, "field 'mBuildingListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.address_search_bar, "field 'mSearchTextView' and method 'roomSearch'");
    target.mSearchTextView = Utils.castView(view, R.id.address_search_bar, "field 'mSearchTextView'", TextView.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.roomSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBuildingActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectBuildingTv = null;
    target.mAfreshSelectBtn = null;
    target.mBuildingListView = null;
    target.mSearchTextView = null;

    // Listeners are detached from the kept views so they no longer call into the released
    // activity.
    view2131296969.setOnClickListener(null);
    view2131296969 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
  }
}
