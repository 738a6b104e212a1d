/*
 * Binds a RepairReportHolidayActivity's message text and staff list into its fields, and nulls
 * them on unbind. The one-argument constructor searches the window's decor view.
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

public class RepairReportHolidayActivity_ViewBinding implements Unbinder {
  private RepairReportHolidayActivity target;

  @UiThread
  public RepairReportHolidayActivity_ViewBinding(RepairReportHolidayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairReportHolidayActivity_ViewBinding(RepairReportHolidayActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is not of the given type.
    // The quoted text names the field in that failure.
    target.mMessageTxt = Utils.findRequiredViewAsType(source, R.id.repair_holiday_messageTxt, "field 'mMessageTxt'", TextView.class);
    target.mStaffListView = Utils.findRequiredViewAsType(source, R.id.repair_holiday_staffListView, "field 'mStaffListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairReportHolidayActivity target = this.target;
    // A second unbind sees the null target left by the first one and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTxt = null;
    target.mStaffListView = null;
  }
}
