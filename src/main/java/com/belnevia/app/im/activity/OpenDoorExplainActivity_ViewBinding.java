/*
 * Connects OpenDoorExplainActivity's title bar field to the view with id title_bar under a root
 * view, and clears it again on unbind.
 */
package com.belnevia.app.im.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.TitleBar;

/**
 * Binds the title bar of OpenDoorExplainActivity.
 */
public class OpenDoorExplainActivity_ViewBinding implements Unbinder {
  private OpenDoorExplainActivity target;

  @UiThread
  public OpenDoorExplainActivity_ViewBinding(OpenDoorExplainActivity target) {
    // The decor view is used as root, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenDoorExplainActivity_ViewBinding(OpenDoorExplainActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when title_bar is missing or is not a TitleBar.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenDoorExplainActivity target = this.target;
    // The first unbind nulls target, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
  }
}
