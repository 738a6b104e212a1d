/*
 * Fills a white shape under a quadratic curve that runs from the bottom-left corner to the
 * bottom-right corner, with its control point at mid-width. drawBezierView sets the control
 * point's height as a fraction of the measured height and requests a redraw, so repeated calls
 * animate the bulge. Until it is first called, mHeight is 0 and the control point sits at the top
 * edge.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class BezierView extends View {

    private Paint mBackPaint;
    private Path mPath;
    private float mWidthOffset;
    private float mOriginHeight;
    private float mHeight;
    private float mOriginWidth;

    public BezierView(Context context) {
        super(context);

        init();
    }

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Width is recorded only for EXACTLY and AT_MOST specs; under UNSPECIFIED it keeps its
        // previous value.
        if (widthMode == MeasureSpec.EXACTLY) {

            mOriginWidth = getMeasuredWidth();
        } else if (widthMode == MeasureSpec.AT_MOST) {

            mOriginWidth = getMeasuredWidth();
        }

        mOriginHeight = getMeasuredHeight();
    }

    public void drawBezierView(float percent) {
        // Example: height 100 and percent 0.4 put the control point at y 40. The curve's midpoint
        // then reaches y 70, half the distance toward the control point.
        mHeight = mOriginHeight * percent;

        invalidate();
    }

    private void init() {
        mWidthOffset = .5f;

        mBackPaint = new Paint();
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.FILL);
        mBackPaint.setColor(Color.WHITE);

        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawDrag(canvas);
    }

    private void drawDrag(Canvas canvas) {



        // The path is reused across frames, so it is cleared before each redraw.
        mPath.reset();

        mPath.moveTo(0, mOriginHeight);
        mPath.quadTo(mOriginWidth * mWidthOffset, mHeight, mOriginWidth, mOriginHeight);
        canvas.drawPath(mPath, mBackPaint);
    }
}
