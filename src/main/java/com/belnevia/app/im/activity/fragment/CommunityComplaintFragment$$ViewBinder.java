/*
 * Binds the complaint form fragment's views by id. bind looks up the type text, the description
 * text and the image GridView, casts them into the fragment's fields, and wires the type-selection
 * row to selectRepairType and the confirm button to comfirmReportReport. Both listeners are
 * debouncing. unbind nulls the three fields but leaves the listeners in place.
 */
package com.belnevia.app.im.activity.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnevia.app.im.R;

public class CommunityComplaintFragment$$ViewBinder<T extends CommunityComplaintFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view that the fragment passes to ButterKnife.bind.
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
    // Debouncing keeps a fast double tap from opening the type picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.selectRepairType();
      }
    });
    view = finder.findRequiredView(source, R.id.repair_report_btnConfirm, "method 'comfirmReportReport'");
    // Likewise, rapid taps trigger validation and the confirm window only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.comfirmReportReport();
      }
    });
  }

  /**
   * Clears only the field references; click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mRepairTypeTxt = null;
    target.mRepairDescTxt = null;
    target.mImgGridView = null;
  }
}
