/*
 * Binds WaitVerifyActivity's tip text and refresh button, and routes button taps to refreshOwner
 * through a debouncing listener. The button view is also kept here so unbind can remove that
 * listener after clearing the two fields; unbind is one-shot.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;

public class WaitVerifyActivity_ViewBinding implements Unbinder {
  private WaitVerifyActivity target;

  private View refreshBtnView ;

  @UiThread
  public WaitVerifyActivity_ViewBinding(WaitVerifyActivity target) {
    // Without an explicit root, lookups go under the window's decor view, so the content view must
    // be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitVerifyActivity_ViewBinding(final WaitVerifyActivity target,
                                        View source) {
    this.target = target;

    View view;
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.wv_tip, "field 'mTipTv'", TextView.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // really is a Button.
    view = Utils.findRequiredView(source, R.id.wv_refresh_btn, "field 'mCommitBtn' and method 'refreshOwner'");
    target.mCommitBtn = Utils.castView(view, R.id.wv_refresh_btn, "field 'mCommitBtn'", Button.class);
    refreshBtnView = view;
    // Rapid repeat taps are dropped, so one tap starts only one refresh request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshOwner();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitVerifyActivity target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipTv = null;
    target.mCommitBtn = null;

    // Removing the listener drops its captured target, so the button no longer holds the activity
    // after unbind.
    refreshBtnView.setOnClickListener(null);
    refreshBtnView = null;
  }
}
