/*
 * Binds MsgCenterListActivity's one view field through ButterKnife: bind finds the required
 * my_message_viewPager view and casts it into mMessageListViewPager, and unbind sets it back to
 * null.
 */
package com.belnevia.app.im.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.belnevia.app.im.R;

public class MsgCenterListActivity$$ViewBinder<T extends MsgCenterListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.my_message_viewPager, "field 'mMessageListViewPager'");
        target.mMessageListViewPager = (ViewPager) finder.castView(view, R.id.my_message_viewPager, "field 'mMessageListViewPager'");

    }

    @Override
    public void unbind(T target) {
        target.mMessageListViewPager = null;
    }
}
