/*
 * Connects a RepairReportPublicConfirmLayout to its views. bind finds three required views by id,
 * casts them and stores them on the target. It then wires the back and confirm buttons to the
 * target's click handlers through debouncing listeners.
 */
package com.belnevia.app.im.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnevia.app.im.R;

public class RepairReportPublicConfirmLayout$$ViewBinder<T extends RepairReportPublicConfirmLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error naming the quoted field, so the
    // layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.repair_report_confirm_txtRepairType, "field 'mRepairTypeTxt'");
    target.mRepairTypeTxt = finder.castView(view, R.id.repair_report_confirm_txtRepairType, "field 'mRepairTypeTxt'");
    view = finder.findRequiredView(source, R.id.repair_report_confirm_txtDescription, "field 'mRepairDescTxt'");
    target.mRepairDescTxt = finder.castView(view, R.id.repair_report_confirm_txtDescription, "field 'mRepairDescTxt'");
    view = finder.findRequiredView(source, R.id.repair_report_confirm_listImages, "field 'mImageRecyclerView'");
    target.mImageRecyclerView = finder.castView(view, R.id.repair_report_confirm_listImages, "field 'mImageRecyclerView'");
    view = finder.findRequiredView(source, R.id.repair_report_confirm_btnBack, "method 'clickBack'");
    // Repeated taps in quick succession are dropped after an accepted one, so a double tap reaches
    // clickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.repair_report_confirm_btnConfirm, "method 'clickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  /**
   * Clears only the three view fields; the button listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mRepairTypeTxt = null;
    target.mRepairDescTxt = null;
    target.mImageRecyclerView = null;
  }
}
