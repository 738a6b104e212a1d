/*
 * Binds seven views from the fragment's layout to its fields, then attaches click handlers to
 * three more views that call the fragment's selectTime, selectRepairType and comfirmReportReport
 * methods. Each view is looked up with findRequiredView, so a layout missing any of these ids
 * fails at bind time instead of leaving a null field. castView then checks the found view against
 * the field's declared type. unbind clears the seven fields but leaves the click listeners on the
 * views.
 */
package com.belnevia.app.im.activity.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnevia.app.im.R;

public class RepairReportHomeFragment$$ViewBinder<T extends RepairReportHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each findRequiredView result is either cast into a
    // field or given a listener before the next lookup overwrites it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.repair_report_txtAddress, "field 'mAddressTxt'");
    target.mAddressTxt = (TextView) finder.castView(view, R.id.repair_report_txtAddress, "field 'mAddressTxt'");
    view = (View) finder.findRequiredView(source, R.id.repair_report_txtPhoneNumber, "field 'mPhoneNumberTxt'");
    target.mPhoneNumberTxt = (TextView) finder.castView(view, R.id.repair_report_txtPhoneNumber, "field 'mPhoneNumberTxt'");
    view = (View) finder.findRequiredView(source, R.id.repair_report_txtContactName, "field 'mContactNameTxt'");
    target.mContactNameTxt = (TextView) finder.castView(view, R.id.repair_report_txtContactName, "field 'mContactNameTxt'");
    view = (View) finder.findRequiredView(source, R.id.repair_report_txtAppointTime, "field 'mBookTimeTxt'");
    target.mBookTimeTxt = (TextView) finder.castView(view, R.id.repair_report_txtAppointTime, "field 'mBookTimeTxt'");
    view = (View) finder.findRequiredView(source, R.id.repair_report_txtRepairType, "field 'mRepairTypeTxt'");
    target.mRepairTypeTxt = (TextView) finder.castView(view, R.id.repair_report_txtRepairType, "field 'mRepairTypeTxt'");
    view = (View) finder.findRequiredView(source, R.id.repair_report_txtDescription, "field 'mRepairDescTxt'");
    target.mRepairDescTxt = (TextView) finder.castView(view, R.id.repair_report_txtDescription, "field 'mRepairDescTxt'");
    view = (View) finder.findRequiredView(source, R.id.repair_report_imgGridView, "field 'mImgGridView'");
    target.mImgGridView = (GridView) finder.castView(view, R.id.repair_report_imgGridView, "field 'mImgGridView'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run the target method twice. This matters most for the confirm button, which would
    // otherwise open the confirmation overlay twice.
    view = (View) finder.findRequiredView(source, R.id.repair_report_layoutSelectTime, "method 'selectTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.selectTime();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.repair_report_layoutSelectRepairType, "method 'selectRepairType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.selectRepairType();
      }
    });
    // The method name string is used only in the error message when the view is absent.
    view = (View) finder.findRequiredView(source, R.id.repair_report_btnConfirm, "method 'comfirmReportReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.comfirmReportReport();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. The anonymous listeners still hold target until the views
    // themselves are released.
    target.mAddressTxt = null;
    target.mPhoneNumberTxt = null;
    target.mContactNameTxt = null;
    target.mBookTimeTxt = null;
    target.mRepairTypeTxt = null;
    target.mRepairDescTxt = null;
    target.mImgGridView = null;
  }
}
