package com.belnevia.app.im.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Red badge pinned to the top-right corner of a target view: a number, or a plain dot when
 * showNumber(false). A count of 0 hides it.
 */
public class BadgeView extends AppCompatTextView {
    private static final int DEFAULT_DOT_SIZE_DP = 8;

    private boolean mShowNumber = true;
    private int mDotSizeDp = DEFAULT_DOT_SIZE_DP;
    private int mCount;
    private View mTarget;

    public BadgeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setIncludeFontPadding(false);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(dp(10));
        setBackground(bg);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setVisibility(GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void showNumber(boolean show) {
        mShowNumber = show;
        applyStyle();
    }

    /**
     * @param dotSizeDp diameter of the dot shown when numbers are off
     */
    public void showNumber(boolean show, int dotSizeDp) {
        mDotSizeDp = dotSizeDp;
        showNumber(show);
    }

    /**
     * Margins from the target's top-right corner, in dp.
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        setLayoutParams(lp);
    }

    public void setBadgeCount(int count) {
        mCount = count;
        applyStyle();
    }

    private void applyStyle() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (mShowNumber) {
            setText(mCount > 99 ? "99+" : String.valueOf(mCount));
            setPadding(dp(4), dp(1), dp(4), dp(1));
            setMinWidth(dp(16));
            setMinHeight(dp(16));
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            setText("");
            setPadding(0, 0, 0, 0);
            setMinWidth(0);
            setMinHeight(0);
            lp.width = dp(mDotSizeDp);
            lp.height = dp(mDotSizeDp);
        }
        setLayoutParams(lp);
        setVisibility(mCount > 0 ? VISIBLE : GONE);
    }

    /**
     * Puts the badge over target's top-right corner: target is wrapped in a FrameLayout that takes
     * its place in its parent. Calling it again with the same target does nothing.
     */
    public void setTargetView(View target) {
        if (target == null || target == mTarget) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mTarget = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
    }
}
