/*
 * Keeps a FrameLayout at a fixed width-to-height ratio, read from the AspectLayout styleable
 * attribute or set in code. While measuring, if the ratio is positive and the height layout param
 * is 0 or WRAP_CONTENT, the height is worked out from the width. Otherwise, if the width param is
 * 0 or WRAP_CONTENT, the width is worked out from the height. The new size is set as EXACTLY
 * before FrameLayout measures its children.
 */
package com.belnevia.app.im.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.belnevia.app.im.R;

public class AspectLayout extends FrameLayout {
    private float mAspectRatio;

    public AspectLayout(@NonNull Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public AspectLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public AspectLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AspectLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectLayout);
        // Without the attribute the ratio is -1, which onMeasure treats as having no ratio.
        mAspectRatio = a.getFloat(0, -1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // hPadding holds top plus bottom padding, and vPadding holds left plus right.
        int hPadding = getPaddingTop() + getPaddingBottom();
        int vPadding = getPaddingLeft() + getPaddingRight();
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (mAspectRatio > 0 && lp != null) {
            if (shouldAdjust(lp.height)) {
                int measuredHeight = MeasureSpec.getSize(widthMeasureSpec);
                // Content height is content width divided by the ratio. For example, width 400,
                // left and right padding 0 and ratio 2 give 200. resolveSize then caps this at an
                // AT_MOST size, or replaces it with an EXACTLY size.
                measuredHeight = resolveSize((int) ((measuredHeight - vPadding) / mAspectRatio + hPadding), heightMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
            } else if (shouldAdjust(lp.width)) {
                int measuredWidth = MeasureSpec.getSize(heightMeasureSpec);
                // Here the width is the content height times the ratio, plus left and right
                // padding.
                measuredWidth = resolveSize((int) ((measuredWidth - hPadding) * mAspectRatio + vPadding), widthMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    public void setAspectRatio(float ratio) {
        if (ratio == mAspectRatio) {
            return;
        }
        mAspectRatio = ratio;
        // A new ratio only takes effect on the next measure, which requestLayout schedules.
        requestLayout();
    }

    private static boolean shouldAdjust(int size) {
        return size == 0 || size == ViewGroup.LayoutParams.WRAP_CONTENT;
    }

}
