/*
 * Attaches MyRepairActivity's four views with ButterKnife: the category button and the category
 * layout both call selectCategory when clicked, the category list forwards item clicks to
 * onCategorySelected with all four arguments unchanged, and the pager is bound as a plain field.
 * unbind sets every field back to null.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnevia.app.im.R;

public class MyRepairActivity$$ViewBinder<T extends MyRepairActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.my_repair_selectCategoryBtn, "field 'mSelectCategoryBtn' and method 'selectCategory'");
      target.mSelectCategoryBtn = finder.castView(view, R.id.my_repair_selectCategoryBtn, "field 'mSelectCategoryBtn'");
      // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
      // pending, so a quick double tap toggles the panel once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.selectCategory();
        }
      });
      view = finder.findRequiredView(source, R.id.my_repair_selectCategoryLayout, "field 'mSelectCategoryLayout' and method 'selectCategory'");
      target.mSelectCategoryLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.selectCategory();
        }
      });
      // The cast is needed because findRequiredView returns a plain View, which has no
      // setOnItemClickListener.
      view = finder.findRequiredView(source, R.id.my_repair_selectCategoryListView, "field 'mSelectCategoryListView' and method 'onCategorySelected'");
      target.mSelectCategoryListView = finder.castView(view, R.id.my_repair_selectCategoryListView, "field 'mSelectCategoryListView'");
      ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onCategorySelected(p0, p1, p2, p3);
        }
      });
      view = finder.findRequiredView(source, R.id.my_repair_viewPager, "field 'mPkgListViewPager'");
      target.mPkgListViewPager = finder.castView(view, R.id.my_repair_viewPager, "field 'mPkgListViewPager'");
    }

    @Override
    public void unbind(T target) {
      target.mSelectCategoryBtn = null;
      target.mSelectCategoryLayout = null;
      target.mSelectCategoryListView = null;
      target.mPkgListViewPager = null;
    }
}
