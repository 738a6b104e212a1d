/*
 * Connects UserFragment to its inflated layout. The constructor looks up each required view in
 * source and stores ten of them in the fragment's fields. It attaches a debouncing click listener
 * to the header and nine entry rows, and each listener forwards the tapped view to target.onClick.
 * The clickable views are also kept in this binding's own fields so that unbind can later remove
 * those listeners. unbind is meant to be called once, after the constructor: it nulls the
 * fragment's fields, detaches every listener and throws on a second call.
 */
package com.belnevia.app.im.module.usercenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds UserFragment's views and routes the header and the nine entry rows to
 * UserFragment.onClick.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private UserFragment target;

  /**
   * Click views are kept so unbind can detach their listeners, which hold the fragment.
   */
  private View viewHeader;
  private View viewKeys;
  private View viewCoupons;
  private View viewUnpaid;
  private View viewMyHouses;
  private View viewMsg;
  private View viewInvite;
  private View viewSitePhone;
  private View viewFeedback;
  private View viewSetting;

  /**
   * Each findRequiredView lookup throws if the id is absent from source, and the message names the
   * field or method that needed it. A layout that drops one of these ids therefore fails here, not
   * later with a null field.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // The header is both a field and a click target, so the same view is cast into mLlHeader and
    // also remembered in viewHeader.
    view = Utils.findRequiredView(source, R.id.ll_header, "field 'mLlHeader' and method 'onClick'");
    // castView checks that the found view really is a LinearLayout before it is assigned to the
    // fragment.
    target.mLlHeader = Utils.castView(view, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    viewHeader = view;
    // The debouncing listener drops a quick second tap, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view. onClick receives the same call from all ten rows, so it can only
        // tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    // These views are only displayed, never clicked, so they get typed lookups and no listener.
    target.mSdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'mSdvHead'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'mTvHouseName'", TextView.class);
    target.mTvKeyCount = Utils.findRequiredViewAsType(source, R.id.tv_key_count, "field 'mTvKeyCount'", TextView.class);
    target.mTvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'mTvCouponCount'", TextView.class);
    target.mTvUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_unpaid_amount, "field 'mTvUnpaidAmount'", TextView.class);
    target.mTvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mTvInviteCode'", TextView.class);
    target.mTvSitePhone = Utils.findRequiredViewAsType(source, R.id.tv_site_phone, "field 'mTvSitePhone'", TextView.class);
    // The remaining nine rows are click targets only. No fragment field keeps them, so only this
    // binding's view fields hold them for unbind.
    view = Utils.findRequiredView(source, R.id.ll_keys, "method 'onClick'");
    viewKeys = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupons, "method 'onClick'");
    viewCoupons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_unpaid, "method 'onClick'");
    viewUnpaid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_houses, "method 'onClick'");
    viewMyHouses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onClick'");
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onClick'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_site_phone, "method 'onClick'");
    viewSitePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Unbinding clears the fragment side first, then detaches each listener and drops the binding's
   * own reference to that view.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call hits the check above instead of touching
    // views again.
    this.target = null;

    target.mLlHeader = null;
    target.mSdvHead = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvHouseName = null;
    target.mTvKeyCount = null;
    target.mTvCouponCount = null;
    target.mTvUnpaidAmount = null;
    target.mTvInviteCode = null;
    target.mTvSitePhone = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the fragment reachable if they outlive it.
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewKeys.setOnClickListener(null);
    viewKeys = null;
    viewCoupons.setOnClickListener(null);
    viewCoupons = null;
    viewUnpaid.setOnClickListener(null);
    viewUnpaid = null;
    viewMyHouses.setOnClickListener(null);
    viewMyHouses = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewSitePhone.setOnClickListener(null);
    viewSitePhone = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
