/*
 * Binds MyHousesActivity's views in the ButterKnife style. It looks up the house list and option
 * panel by id, and attaches a debouncing click listener on the add-house button that forwards to
 * the activity's onClick. unbind clears these references and the listener.
 */
package com.belnevia.app.im.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyHousesActivity_ViewBinding implements Unbinder {
  private MyHousesActivity target;

  private View addHouseBtn;

  @UiThread
  public MyHousesActivity_ViewBinding(MyHousesActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHousesActivity_ViewBinding(final MyHousesActivity target, View source) {
    this.target = target;

    View view;
    target.mAddressListView = Utils.findRequiredViewAsType(source, R.id.my_houses_houseListView, "field 'mAddressListView'", PullToRefreshListView.class);
    target.mOptionPanel = Utils.findRequiredView(source, R.id.my_houses_optionPanel, "field 'mOptionPanel'");
    view = Utils.findRequiredView(source, R.id.my_houses_addHouseBtn, "method 'onClick'");
    addHouseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHousesActivity target = this.target;
    // A second call to unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressListView = null;
    target.mOptionPanel = null;

    addHouseBtn.setOnClickListener(null);
    addHouseBtn = null;
  }
}
