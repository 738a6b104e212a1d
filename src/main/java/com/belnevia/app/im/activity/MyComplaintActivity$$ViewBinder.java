/*
 * Binds MyComplaintActivity's mPkgListViewPager to the my_complaint_viewPager view, failing if
 * that view is missing, and sets the field back to null in unbind.
 */
package com.belnevia.app.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belnevia.app.im.R;

public class MyComplaintActivity$$ViewBinder<T extends MyComplaintActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.my_complaint_viewPager, "field 'mPkgListViewPager'");
      target.mPkgListViewPager = finder.castView(view, R.id.my_complaint_viewPager, "field 'mPkgListViewPager'");
    }

    @Override
    public void unbind(T target) {
      target.mPkgListViewPager = null;
    }
}
