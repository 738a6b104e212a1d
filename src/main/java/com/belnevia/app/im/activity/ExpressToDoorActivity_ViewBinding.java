/*
 * Binds the six views of ExpressToDoorActivity to its fields by id and clears them again. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * searches any given root. Each lookup fails if the id is missing or the view has a different
 * type. unbind nulls the fields and may run only once.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;

public class ExpressToDoorActivity_ViewBinding implements Unbinder {
  private ExpressToDoorActivity target;

  @UiThread
  public ExpressToDoorActivity_ViewBinding(ExpressToDoorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressToDoorActivity_ViewBinding(ExpressToDoorActivity target, View source) {
    this.target = target;

    // Each string names its field, so a failed lookup reports which binding broke.
    target.mBookingTimeTv = Utils.findRequiredViewAsType(source, R.id.booking_time_tv, "field 'mBookingTimeTv'", TextView.class);
    target.mBookingLl = Utils.findRequiredViewAsType(source, R.id.booking_ll, "field 'mBookingLl'", LinearLayout.class);
    target.mCotanierll = Utils.findRequiredViewAsType(source, R.id.express_contain_ll, "field 'mCotanierll'", LinearLayout.class);
    target.mCoastTv = Utils.findRequiredViewAsType(source, R.id.express_coast_tv, "field 'mCoastTv'", TextView.class);
    target.mTotalmoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'mTotalmoneyTv'", TextView.class);
    target.mPostBtn = Utils.findRequiredViewAsType(source, R.id.express_post_bt, "field 'mPostBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressToDoorActivity target = this.target;
    // target is cleared by the first unbind, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookingTimeTv = null;
    target.mBookingLl = null;
    target.mCotanierll = null;
    target.mCoastTv = null;
    target.mTotalmoneyTv = null;
    target.mPostBtn = null;
  }
}
