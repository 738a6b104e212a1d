/*
 * Binds the owner-verification screen's views to the activity's fields and attaches its click
 * handlers. bind finds each required view by id in the source through the finder, casts it to the
 * field's type and stores it on the target. For three views and the commit button it also adds a
 * debouncing listener that calls the matching activity method. unbind nulls every field that bind
 * set but leaves the listeners on the views. The description strings name the field or method, and
 * ButterKnife puts them in its error when a view is missing or has the wrong type.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnevia.app.im.R;

public class VerifyOwnerActivity$$ViewBinder<T extends VerifyOwnerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view variable is reused for every lookup, so each listener must be attached to the
   * view just found, before the next findRequiredView call overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vo_jiashu_ll, "field 'mJiashuLl' and method 'selectJiashu'");
    target.mJiashuLl = (LinearLayout) finder.castView(view, R.id.vo_jiashu_ll, "field 'mJiashuLl'");
    // ButterKnife's debouncing listener ignores further clicks until the next frame, so a fast
    // double tap calls selectJiashu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectJiashu();
      }
    });
    view = finder.findRequiredView(source, R.id.vo_jiashu_icon, "field 'mJiashuImg'");
    target.mJiashuImg = (ImageView) finder.castView(view, R.id.vo_jiashu_icon, "field 'mJiashuImg'");
    view = finder.findRequiredView(source, R.id.vo_jiashu_tv, "field 'mJiashuTv'");
    target.mJiashuTv = (TextView) finder.castView(view, R.id.vo_jiashu_tv, "field 'mJiashuTv'");
    view = finder.findRequiredView(source, R.id.vo_zuhu_ll, "field 'mZuhuLl' and method 'selectZuhu'");
    target.mZuhuLl = (LinearLayout) finder.castView(view, R.id.vo_zuhu_ll, "field 'mZuhuLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectZuhu();
      }
    });
    view = finder.findRequiredView(source, R.id.vo_zuhu_icon, "field 'mZuhuImg'");
    target.mZuhuImg = (ImageView) finder.castView(view, R.id.vo_zuhu_icon, "field 'mZuhuImg'");
    view = finder.findRequiredView(source, R.id.vo_zuhu_tv, "field 'mZuhuTv'");
    target.mZuhuTv = (TextView) finder.castView(view, R.id.vo_zuhu_tv, "field 'mZuhuTv'");
    view = finder.findRequiredView(source, R.id.vo_real_name_edt, "field 'mNameEdt'");
    target.mNameEdt = (EditText) finder.castView(view, R.id.vo_real_name_edt, "field 'mNameEdt'");
    view = finder.findRequiredView(source, R.id.vo_verifyTypeRadioGroup, "field 'mVerifyTypeRadioGroup'");
    target.mVerifyTypeRadioGroup = (RadioGroup) finder.castView(view, R.id.vo_verifyTypeRadioGroup, "field 'mVerifyTypeRadioGroup'");
    view = finder.findRequiredView(source, R.id.vo_owner_phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = (TextView) finder.castView(view, R.id.vo_owner_phone_tv, "field 'mPhoneTv'");
    view = finder.findRequiredView(source, R.id.vo_ownerPhoneTailNumberTxt, "field 'mOwnerPhoneTailNumberTxt'");
    target.mOwnerPhoneTailNumberTxt = (EditText) finder.castView(view, R.id.vo_ownerPhoneTailNumberTxt, "field 'mOwnerPhoneTailNumberTxt'");
    view = finder.findRequiredView(source, R.id.vo_ownerIDCardTxt, "field 'mOwnerIDCardNumberTxt'");
    target.mOwnerIDCardNumberTxt = (EditText) finder.castView(view, R.id.vo_ownerIDCardTxt, "field 'mOwnerIDCardNumberTxt'");
    view = finder.findRequiredView(source, R.id.vo_select_building_tv, "field 'mBuildTv'");
    target.mBuildTv = (TextView) finder.castView(view, R.id.vo_select_building_tv, "field 'mBuildTv'");
    view = finder.findRequiredView(source, R.id.vo_select_owner_phone_btn, "field 'mMorePhoneBtn' and method 'selectOwnerPhone'");
    // The field is declared as a plain View, so the view is stored without a castView call.
    target.mMorePhoneBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectOwnerPhone();
      }
    });
    // The commit button is bound only for its click method and no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.vo_commit_btn, "method 'verifyCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.verifyCommit();
      }
    });
  }

  /**
   * Clearing the fields stops the activity from holding the views after unbinding. The click
   * listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mJiashuLl = null;
    target.mJiashuImg = null;
    target.mJiashuTv = null;
    target.mZuhuLl = null;
    target.mZuhuImg = null;
    target.mZuhuTv = null;
    target.mNameEdt = null;
    target.mVerifyTypeRadioGroup = null;
    target.mPhoneTv = null;
    target.mOwnerPhoneTailNumberTxt = null;
    target.mOwnerIDCardNumberTxt = null;
    target.mBuildTv = null;
    target.mMorePhoneBtn = null;
  }
}
