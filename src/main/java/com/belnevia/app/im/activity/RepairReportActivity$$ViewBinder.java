/*
 * Binds RepairReportActivity's view pager and the container that receives added views: bind looks
 * each up by id in source and stores it in the target field, and unbind clears both fields. No
 * click handlers are attached.
 */
package com.belnevia.app.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belnevia.app.im.R;

public class RepairReportActivity$$ViewBinder<T extends RepairReportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids are required; a missing one makes findRequiredView fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.repair_report_viewPager, "field 'mPkgListViewPager'");
    target.mPkgListViewPager = finder.castView(view, R.id.repair_report_viewPager, "field 'mPkgListViewPager'");
    view = finder.findRequiredView(source, R.id.repair_report_addViewContainer, "field 'mAddViewContainer'");
    target.mAddViewContainer = finder.castView(view, R.id.repair_report_addViewContainer, "field 'mAddViewContainer'");
  }

  @Override public void unbind(T target) {
    target.mPkgListViewPager = null;
    target.mAddViewContainer = null;
  }
}
