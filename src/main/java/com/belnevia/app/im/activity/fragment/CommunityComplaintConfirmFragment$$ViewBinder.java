/*
 * Binds the confirmation fragment's views by id. bind looks up the type text, the description text
 * and the image list, casts each into its field, and wires the back and confirm buttons to
 * clickBack and clickConfirm. The buttons use debouncing listeners. The description strings name
 * the field or method when a required view is missing. unbind nulls the three field references but
 * leaves the click listeners on the views.
 */
package com.belnevia.app.im.activity.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnevia.app.im.R;

public class CommunityComplaintConfirmFragment$$ViewBinder<T extends CommunityComplaintConfirmFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root that the fragment passes to ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.repair_report_confirm_txtRepairType, "field 'mRepairTypeTxt'");
    target.mRepairTypeTxt = finder.castView(view, R.id.repair_report_confirm_txtRepairType, "field 'mRepairTypeTxt'");
    view = finder.findRequiredView(source, R.id.repair_report_confirm_txtDescription, "field 'mRepairDescTxt'");
    target.mRepairDescTxt = finder.castView(view, R.id.repair_report_confirm_txtDescription, "field 'mRepairDescTxt'");
    view = finder.findRequiredView(source, R.id.repair_report_confirm_listImages, "field 'mImageRecyclerView'");
    target.mImageRecyclerView = finder.castView(view, R.id.repair_report_confirm_listImages, "field 'mImageRecyclerView'");
    view = finder.findRequiredView(source, R.id.repair_report_confirm_btnBack, "method 'clickBack'");
    // DebouncingOnClickListener ignores repeat taps that come in quick succession, so one press
    // gives one clickBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.repair_report_confirm_btnConfirm, "method 'clickConfirm'");
    // Wired the same way, so confirm posts at most one event per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickConfirm();
      }
    });
  }

  /**
   * Only clears the field references; the views keep their listeners until they are discarded.
   */
  @Override public void unbind(T target) {
    target.mRepairTypeTxt = null;
    target.mRepairDescTxt = null;
    target.mImageRecyclerView = null;
  }
}
