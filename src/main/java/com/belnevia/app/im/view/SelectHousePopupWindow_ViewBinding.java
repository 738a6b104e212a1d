/*
 * Fills SelectHousePopupWindow's mListViewLl and mListView from a root view and throws if either
 * is missing or has the wrong type. unbind clears both fields and nulls target, so a second unbind
 * throws.
 */
package com.belnevia.app.im.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;

public class SelectHousePopupWindow_ViewBinding implements Unbinder {
  private SelectHousePopupWindow target;

  @UiThread
  public SelectHousePopupWindow_ViewBinding(SelectHousePopupWindow target, View source) {
    this.target = target;

    target.mListViewLl = Utils.findRequiredViewAsType(source, R.id.pw_sh_bg_ll, "field 'mListViewLl'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.pw_sh_lv, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHousePopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListViewLl = null;
    target.mListView = null;
  }
}
