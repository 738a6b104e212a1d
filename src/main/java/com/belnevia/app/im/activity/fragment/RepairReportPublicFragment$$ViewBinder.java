/*
 * Connects the fragment's two text views and image grid to views found in the layout source, and
 * routes two click targets to the fragment's handlers. bind finds each view by id through
 * ButterKnife's Finder, which fails if a required id is absent, then casts it to the field's type.
 * Clicks go through DebouncingOnClickListener before calling the target. unbind clears only the
 * three view fields and leaves the click listeners in place.
 */
package com.belnevia.app.im.activity.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnevia.app.im.R;

public class RepairReportPublicFragment$$ViewBinder<T extends com.belnevia.app.im.activity.fragment.RepairReportPublicFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The target is final so the anonymous click listeners can call its selectRepairType and
   * comfirmReportReport methods.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.repair_report_txtRepairType, "field 'mRepairTypeTxt'");
    target.mRepairTypeTxt = finder.castView(view, R.id.repair_report_txtRepairType, "field 'mRepairTypeTxt'");
    view = finder.findRequiredView(source, R.id.repair_report_txtDescription, "field 'mRepairDescTxt'");
    target.mRepairDescTxt = finder.castView(view, R.id.repair_report_txtDescription, "field 'mRepairDescTxt'");
    view = finder.findRequiredView(source, R.id.repair_report_imgGridView, "field 'mImgGridView'");
    target.mImgGridView = finder.castView(view, R.id.repair_report_imgGridView, "field 'mImgGridView'");
    view = finder.findRequiredView(source, R.id.repair_report_layoutSelectRepairType, "method 'selectRepairType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectRepairType();
      }
    });
    view = finder.findRequiredView(source, R.id.repair_report_btnConfirm, "method 'comfirmReportReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.comfirmReportReport();
      }
    });
  }

  /**
   * Clearing the fields lets the fragment drop references to views of a layout it no longer shows.
   */
  @Override public void unbind(T target) {
    target.mRepairTypeTxt = null;
    target.mRepairDescTxt = null;
    target.mImgGridView = null;
  }
}
