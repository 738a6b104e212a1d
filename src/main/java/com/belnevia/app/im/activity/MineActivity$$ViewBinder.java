/*
 * Binds MineActivity's views and clicks through ButterKnife. bind looks up each required view in
 * source by id, casts it into the matching target field, and gives nine clickable ids a
 * DebouncingOnClickListener that forwards to target.onClick. unbind sets the five view fields back
 * to null but leaves the listeners on their views. A missing id makes findRequiredView fail,
 * naming the field or method from its description string.
 */
package com.belnevia.app.im.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnevia.app.im.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.mine_headPortraitImg, "field 'mHeadPortraitImg'");
        // castView checks that the found view can be assigned as a SimpleDraweeView, reporting the
        // same id and field name if it cannot.
        target.mHeadPortraitImg = (SimpleDraweeView) finder.castView(view, R.id.mine_headPortraitImg, "field 'mHeadPortraitImg'");
        view = (View) finder.findRequiredView(source, R.id.mine_titleTxt, "field 'mUserNameTxt'");
        target.mUserNameTxt = (TextView) finder.castView(view, R.id.mine_titleTxt, "field 'mUserNameTxt'");
        view = (View) finder.findRequiredView(source, R.id.mine_sitePhoneNumber, "field 'mSitePhoneNumberTxt'");
        target.mSitePhoneNumberTxt = (TextView) finder.castView(view, R.id.mine_sitePhoneNumber, "field 'mSitePhoneNumberTxt'");
        view = (View) finder.findRequiredView(source, R.id.mine_msgNumTv, "field 'mMsgNumTxt'");
        target.mMsgNumTxt = (TextView) finder.castView(view, R.id.mine_msgNumTv, "field 'mMsgNumTxt'");
        view = (View) finder.findRequiredView(source, R.id.mine_messageIcon, "field 'mMessageIcon'");
        // mMessageIcon is declared as a plain View, so no cast is needed.
        target.mMessageIcon = view;


        // All nine click sources call the same target.onClick, and the clicked view v is the only
        // thing that tells them apart.
        view = (View) finder.findRequiredView(source, R.id.ming_myPaidBtn, "method 'onClick'");
        // DebouncingOnClickListener ignores further clicks until its reset is posted on the main
        // thread, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.ming_myRepairBtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.ming_myComplaintBtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.mine_housesLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.mine_sitePhoneNumberLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.mine_messageLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.mine_feedbackLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.mine_settingsLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.mine_mainHeaderImage, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to their views and still
        // point to target.
        target.mHeadPortraitImg = null;
        target.mUserNameTxt = null;
        target.mSitePhoneNumberTxt = null;
        target.mMsgNumTxt = null;
        target.mMessageIcon = null;
    }
}
