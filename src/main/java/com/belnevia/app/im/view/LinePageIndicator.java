/*
 * Draws one short horizontal line per adapter page of a ViewPager, centred inside the padding. The
 * current page's line uses the opaque paint and the others the translucent one. setViewPager
 * registers the indicator as a page listener and sets the starting page. After that only
 * onPageSelected changes the highlight, so dragging between pages does not move it. The page count
 * is read from the adapter on every measure and draw.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of short lines, one per page of a ViewPager, the current page's line highlighted.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineWidth;
    private final float mGapWidth;
    private final float mStrokeWidth;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixel sizes: 12 dp lines, 4 dp gaps and a 2 dp stroke, which is also the line thickness
        // and the content height.
        mLineWidth = dp(12);
        mGapWidth = dp(4);
        mStrokeWidth = dp(2);
        mPaintSelected.setColor(0xFFFFFFFF);
        mPaintSelected.setStrokeWidth(mStrokeWidth);
        mPaintUnselected.setColor(0x80FFFFFF);
        mPaintUnselected.setStrokeWidth(mStrokeWidth);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Follows viewPager from now on, with initialPosition shown as current; the pager itself is
     * not moved.
     */
    public void setViewPager(ViewPager viewPager, int initialPosition) {
        // Passing the same pager again only resets the page, so the listener is never registered
        // twice.
        if (mViewPager != viewPager) {
            if (mViewPager != null) {
                mViewPager.removeOnPageChangeListener(this);
            }
            mViewPager = viewPager;
            mViewPager.addOnPageChangeListener(this);
        }
        mCurrentPage = initialPosition;
        // Relayout is needed because the new pager's page count can change the measured width.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // 0 without a pager or adapter, so nothing is drawn and only the padding is measured.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Lines plus the gaps between them: 5 pages at density 1 give 5*12 + 4*4 = 76 px, plus
        // padding.
        float width = count * mLineWidth + Math.max(0, count - 1) * mGapWidth + getPaddingLeft() + getPaddingRight();
        float height = mStrokeWidth + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or tighter parent constraint override this desired size.
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float total = count * mLineWidth + (count - 1) * mGapWidth;
        // Centres the row horizontally. A 100 px view with no padding and 76 px of lines starts at
        // 12.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float start = left + i * (mLineWidth + mGapWidth);
            // A current page outside 0 to count-1 leaves every line unselected.
            canvas.drawLine(start, y, start + mLineWidth, y, i == mCurrentPage ? mPaintSelected : mPaintUnselected);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
