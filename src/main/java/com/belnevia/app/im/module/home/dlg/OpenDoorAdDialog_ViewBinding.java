/*
 * Butter Knife binding for the door-open ad dialog. The ad image and the countdown label are each
 * looked up once, then cast into the dialog's fields and given a click listener. The ad image
 * calls onClickAd. Both the label and the OK button call closeAd, and the OK button has no field
 * of its own. Every listener is a debouncing one, so rapid repeat taps collapse into one call.
 * Each clicked view is kept in a field so unbind can detach its listener.
 */
package com.belnevia.app.im.module.home.dlg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class OpenDoorAdDialog_ViewBinding implements Unbinder {
  private OpenDoorAdDialog target;

  private View view1305;

  private View view1344;

  private View view1505;

  @UiThread
  public OpenDoorAdDialog_ViewBinding(OpenDoorAdDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenDoorAdDialog_ViewBinding(final OpenDoorAdDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click target. castView checks the type of the view
    // already found.
    view = Utils.findRequiredView(source, R.id.sdv_ad, "field 'mSdvAd' and method 'onClickAd'");
    target.mSdvAd = Utils.castView(view, R.id.sdv_ad, "field 'mSdvAd'", SimpleDraweeView.class);
    view1505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timing, "field 'mTvTiming' and method 'closeAd'");
    target.mTvTiming = Utils.castView(view, R.id.tv_timing, "field 'mTvTiming'", TextView.class);
    view1344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAd();
      }
    });
    // The OK button is only a click target, so it is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'closeAd'");
    view1305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenDoorAdDialog target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvAd = null;
    target.mTvTiming = null;

    view1505.setOnClickListener(null);
    view1505 = null;
    view1344.setOnClickListener(null);
    view1344 = null;
    view1305.setOnClickListener(null);
    view1305 = null;
  }
}
