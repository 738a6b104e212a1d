/*
 * Caps the height a RecyclerView measures to. onMeasure rewrites the parent's height spec to
 * AT_MOST of the smaller of the parent's size and the set limit. The list then wraps its content
 * up to that limit.
 */
package com.belnevia.app.im.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that wraps its content up to a maximum height and scrolls beyond it.
 */
public class LimitHeightRecyclerView extends RecyclerView {
    private int mMaxHeight = -1;

    public LimitHeightRecyclerView(Context context) {
        super(context);
    }

    public LimitHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In px; a negative value removes the limit.
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        // Re-measures so that a new limit applies at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight >= 0) {
            int size = MeasureSpec.getSize(heightSpec);
            int mode = MeasureSpec.getMode(heightSpec);
            // An UNSPECIFIED parent gives no size to compare, so the limit alone applies. An
            // EXACTLY spec is also turned into AT_MOST, so the list may come out shorter than the
            // parent asked.
            int limit = mode == MeasureSpec.UNSPECIFIED ? mMaxHeight : Math.min(size, mMaxHeight);
            heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
