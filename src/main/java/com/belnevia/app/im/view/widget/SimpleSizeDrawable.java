/*
 * Fills its bounds with one paint colour and reports one fixed number as both intrinsic width and
 * height. Code that sizes by intrinsic dimensions, such as the grid divider, reads that number as
 * a gap or thickness.
 */
package com.belnevia.app.im.view.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Solid colour drawable with a fixed intrinsic size (same width and height), e.g. a list
 * divider of a given thickness. Colour 0 draws nothing.
 */
public class SimpleSizeDrawable extends Drawable {
    private final int mSize;
    private final Paint mPaint = new Paint();

    public SimpleSizeDrawable(int size, int color) {
        mSize = size;
        mPaint.setColor(color);
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void draw(Canvas canvas) {
        // A fully transparent paint skips drawing. setAlpha changes the same paint, so it can make
        // the drawable visible later.
        if (mPaint.getAlpha() != 0) {
            canvas.drawRect(getBounds(), mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reports TRANSLUCENT whatever the colour, even an opaque one.
        return PixelFormat.TRANSLUCENT;
    }
}
