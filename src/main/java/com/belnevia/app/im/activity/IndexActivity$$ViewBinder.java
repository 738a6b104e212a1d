/*
 * Binds the index screen's views to the activity's fields and sends taps on its two header buttons
 * to the activity's onClick. bind runs the lookups in a fixed sequence: first the title text, the
 * pull-to-refresh frame and the home scroll view, then the two click listeners. unbind later
 * clears the same three fields.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.widget.HomePageScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class IndexActivity$$ViewBinder<T extends IndexActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an exception when the id is absent from the source.
   * Because of that, a layout without one of these five ids stops binding at that point instead of
   * leaving a field null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_titleTxt, "field 'mMainTitleTxt'");
    target.mMainTitleTxt = finder.castView(view, R.id.main_titleTxt, "field 'mMainTitleTxt'");
    view = finder.findRequiredView(source, R.id.main_ptr_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.main_ptr_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.main_sv_home_page, "field 'mHomePageScrollView'");
    target.mHomePageScrollView = finder.castView(view, R.id.main_sv_home_page, "field 'mHomePageScrollView'");
    view = finder.findRequiredView(source, R.id.main_messageBtn, "method 'onClick'");
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // fast double tap calls target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_mineBtn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the three view fields are nulled here; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.mMainTitleTxt = null;
    target.mPtrFrame = null;
    target.mHomePageScrollView = null;
  }
}
