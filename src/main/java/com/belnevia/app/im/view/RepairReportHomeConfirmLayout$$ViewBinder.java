/*
 * Connects a RepairReportHomeConfirmLayout to its inflated views. bind looks up seven views by id
 * in the source hierarchy, casts each one to its field's type and stores it on the target. It then
 * attaches click listeners to the back and confirm buttons that call the target's handlers. unbind
 * clears the view fields so the target no longer holds them.
 */
package com.belnevia.app.im.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnevia.app.im.R;

public class RepairReportHomeConfirmLayout$$ViewBinder<T extends RepairReportHomeConfirmLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // source, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.repair_report_confirm_txtAppointTime, "field 'mAppointTimeTxt'");
    target.mAppointTimeTxt = finder.castView(view, R.id.repair_report_confirm_txtAppointTime, "field 'mAppointTimeTxt'");
    view = finder.findRequiredView(source, R.id.repair_report_confirm_txtRepairType, "field 'mRepairTypeTxt'");
    target.mRepairTypeTxt = finder.castView(view, R.id.repair_report_confirm_txtRepairType, "field 'mRepairTypeTxt'");
    view = finder.findRequiredView(source, R.id.repair_report_confirm_txtDescription, "field 'mRepairDescTxt'");
    target.mRepairDescTxt = finder.castView(view, R.id.repair_report_confirm_txtDescription, "field 'mRepairDescTxt'");
    view = finder.findRequiredView(source, R.id.repair_report_confirm_listImages, "field 'mImageRecyclerView'");
    target.mImageRecyclerView = finder.castView(view, R.id.repair_report_confirm_listImages, "field 'mImageRecyclerView'");
    view = finder.findRequiredView(source, R.id.repair_home_confirm_addressTxt, "field 'mAddressTxt'");
    target.mAddressTxt = finder.castView(view, R.id.repair_home_confirm_addressTxt, "field 'mAddressTxt'");
    view = finder.findRequiredView(source, R.id.repair_home_confirm_contactPhoneTxt, "field 'mPhoneTxt'");
    target.mPhoneTxt = finder.castView(view, R.id.repair_home_confirm_contactPhoneTxt, "field 'mPhoneTxt'");
    view = finder.findRequiredView(source, R.id.repair_home_confirm_contactNameTxt, "field 'mContactNameTxt'");
    target.mContactNameTxt = finder.castView(view, R.id.repair_home_confirm_contactNameTxt, "field 'mContactNameTxt'");
    view = finder.findRequiredView(source, R.id.repair_report_confirm_btnBack, "method 'clickBack'");
    // The debouncing listener drops clicks that arrive in quick succession after an accepted one,
    // so a double tap reaches clickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // The confirm button is also a required view, so a layout missing either button fails at bind
    // time rather than on a later click.
    view = finder.findRequiredView(source, R.id.repair_report_confirm_btnConfirm, "method 'clickConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConfirm();
      }
    });
  }

  /**
   * Only the seven view fields are nulled. The click listeners set in bind stay attached to the
   * button views.
   */
  @Override public void unbind(T target) {
    target.mAppointTimeTxt = null;
    target.mRepairTypeTxt = null;
    target.mRepairDescTxt = null;
    target.mImageRecyclerView = null;
    target.mAddressTxt = null;
    target.mPhoneTxt = null;
    target.mContactNameTxt = null;
  }
}
