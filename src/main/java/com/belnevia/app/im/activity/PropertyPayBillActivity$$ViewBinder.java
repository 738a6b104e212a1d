/*
 * Connects a PropertyPayBillActivity to its layout: bind looks up each required view by id inside
 * source, casts it into the matching field of target, and attaches debounced click listeners that
 * forward to the activity's pay, select-house and prepay methods. Both prepay buttons lead to the
 * same goPrePayBill method. unbind clears the view fields so the target stops holding them.
 */
package com.belnevia.app.im.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnevia.app.im.R;

public class PropertyPayBillActivity$$ViewBinder<T extends PropertyPayBillActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from source, so every id here must exist in the
   * layout; the description string only labels that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pp_select_house_ll, "field 'mSelectHouseLl'");
    target.mSelectHouseLl = finder.castView(view, R.id.pp_select_house_ll, "field 'mSelectHouseLl'");
    view = finder.findRequiredView(source, R.id.pp_house_name_tv, "field 'mHouseNameTv'");
    target.mHouseNameTv = finder.castView(view, R.id.pp_house_name_tv, "field 'mHouseNameTv'");
    view = finder.findRequiredView(source, R.id.pp_select_house_btn, "field 'mSelectHouseBtn'");
    target.mSelectHouseBtn = finder.castView(view, R.id.pp_select_house_btn, "field 'mSelectHouseBtn'");
    view = finder.findRequiredView(source, R.id.pp_unpaid_total_tv, "field 'mUnpayTotalTv'");
    target.mUnpayTotalTv = finder.castView(view, R.id.pp_unpaid_total_tv, "field 'mUnpayTotalTv'");
    view = finder.findRequiredView(source, R.id.pp_unfind_ll, "field 'mUnFindLl'");
    target.mUnFindLl = finder.castView(view, R.id.pp_unfind_ll, "field 'mUnFindLl'");
    view = finder.findRequiredView(source, R.id.pp_pay_list_rl, "field 'mPayListRl'");
    target.mPayListRl = finder.castView(view, R.id.pp_pay_list_rl, "field 'mPayListRl'");
    view = finder.findRequiredView(source, R.id.pp_unpay_count_num_tv, "field 'mUnpayCountTv'");
    target.mUnpayCountTv = finder.castView(view, R.id.pp_unpay_count_num_tv, "field 'mUnpayCountTv'");
    view = finder.findRequiredView(source, R.id.pp_pay_bill_lv, "field 'mPayBillLv'");
    target.mPayBillLv = finder.castView(view, R.id.pp_pay_bill_lv, "field 'mPayBillLv'");
    // The pay button is both a field and a click target, so one lookup serves both uses, and the
    // description names both.
    view = finder.findRequiredView(source, R.id.pp_pay_btn, "field 'mPayBtn' and method 'goPayProperty'");
    target.mPayBtn = finder.castView(view, R.id.pp_pay_btn, "field 'mPayBtn'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a quick double tap inside that window runs goPayProperty once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goPayProperty();
      }
    });
    // This container is bound only for its click; no field keeps it.
    view = finder.findRequiredView(source, R.id.pp_select_house_btn_ll, "method 'selectHouse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectHouse();
      }
    });
    view = finder.findRequiredView(source, R.id.pp_prePayBtn, "method 'goPrePayBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goPrePayBill();
      }
    });
    // The second prepay button shares the handler of pp_prePayBtn.
    view = finder.findRequiredView(source, R.id.pp_prePayBtn2, "method 'goPrePayBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goPrePayBill();
      }
    });
  }

  /**
   * Clears exactly the nine view fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.mSelectHouseLl = null;
    target.mHouseNameTv = null;
    target.mSelectHouseBtn = null;
    target.mUnpayTotalTv = null;
    target.mUnFindLl = null;
    target.mPayListRl = null;
    target.mUnpayCountTv = null;
    target.mPayBillLv = null;
    target.mPayBtn = null;
  }
}
