/*
 * Builds a waiting dialog entirely in code. A vertical, dark, translucent rounded card holds a
 * spinner and a hidden tips line, and becomes the BaseDialog content with wrap-content width and
 * centred gravity. setTips later fills in the tips line and shows or hides it.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnevia.app.im.base.BaseDialog;

/**
 * Small centred waiting dialog: a spinner over an optional line of text on a dark rounded card.
 * Not cancelable by touching outside.
 */
public class JhProgressDialog extends BaseDialog {
    private final TextView mTipsTv;

    public JhProgressDialog(Context context) {
        super(context);
        // Padding, sizes and radius are given in dp and converted by dp(), so they scale with
        // screen density.
        int padding = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        root.setMinimumWidth(dp(120));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        root.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTipsTv = new TextView(context);
        mTipsTv.setTextColor(Color.WHITE);
        mTipsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTipsTv.setGravity(Gravity.CENTER);
        // Hidden until setTips gives non-empty text, so by default the card holds only the
        // spinner.
        mTipsTv.setVisibility(View.GONE);
        LinearLayout.LayoutParams tipsLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsLp.topMargin = dp(12);
        root.addView(mTipsTv, tipsLp);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    private int dp(float value) {
        // The result is truncated to int, for example 20 dp at density 2.75 becomes 55 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Text under the spinner; empty hides the line.
     */
    public void setTips(String tips) {
        mTipsTv.setText(tips);
        // Null and an empty string both collapse the line. GONE also removes its 12 dp top margin
        // from the layout.
        mTipsTv.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }
}
