/*
 * Connects an OrderFragment to the views of its layout. The constructor looks up each required
 * view by id and casts it into the matching field of the target. It also attaches click listeners
 * to the label and the dropdown layout, and both call onClickSelectCategory. unbind reverses this
 * by clearing the fields and listeners, and it may run only once per binding.
 */
package com.belnevia.app.im.module.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.flyco.tablayout.SlidingTabLayout;

public class OrderFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call detects this and throws.
     */
    private OrderFragment target;

    /**
     * Kept only so unbind can remove the click listeners attached below.
     */
    private View view7f0903a7;
    private View view7f09021c;

    @UiThread
    public OrderFragment_ViewBinding(final OrderFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the layout lacks the id, so the
        // layout must contain every bound view.
        view = Utils.findRequiredView(source, R.id.tv_select_category, "field 'mTvSelectCategory' and method 'onClickSelectCategory'");
        target.mTvSelectCategory = Utils.castView(view, R.id.tv_select_category, "field 'mTvSelectCategory'", TextView.class);
        view7f0903a7 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectCategory();
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", RelativeLayout.class);
        target.mIdDivider = Utils.findRequiredViewAsType(source, R.id.id_divider, "field 'mIdDivider'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mMyRepairSelectCategoryListView = Utils.findRequiredViewAsType(source, R.id.my_repair_selectCategoryListView, "field 'mMyRepairSelectCategoryListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.my_repair_selectCategoryLayout, "field 'mMyRepairSelectCategoryLayout' and method 'onClickSelectCategory'");
        target.mMyRepairSelectCategoryLayout = Utils.castView(view, R.id.my_repair_selectCategoryLayout, "field 'mMyRepairSelectCategoryLayout'", LinearLayout.class);
        view7f09021c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectCategory();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so that a repeated unbind hits the null check above.
        this.target = null;

        target.mTvSelectCategory = null;
        target.mToolbar = null;
        target.mIdDivider = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.mMyRepairSelectCategoryListView = null;
        target.mMyRepairSelectCategoryLayout = null;

        // Removing the listeners stops these views from holding a reference back to the fragment.
        view7f0903a7.setOnClickListener(null);
        view7f0903a7 = null;
        view7f09021c.setOnClickListener(null);
        view7f09021c = null;
    }
}
