// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider): only the members this app calls.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Draws a solid divider of the given size after every item but the last. */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected final Paint mPaint = new Paint();
    protected final int mSize;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        mPaint.setColor(builder.mColor);
        mSize = builder.mSize;
    }

    /** Bounds of the divider drawn after child. */
    protected abstract Rect getDividerBound(RecyclerView parent, View child);

    /** Space left after the item for its divider. */
    protected abstract void setItemOffsets(Rect outRect, int size);

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) {
                continue;
            }
            c.drawRect(getDividerBound(parent, child), mPaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, mSize);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        /**
         * With no color set, this stub paints solid black, while the library draws the theme's
         * android:listDivider drawable.
         */
        private int mColor = Color.BLACK;
        private int mSize = 2;

        /**
         * The context is ignored here, unlike the library, which uses it to reach resources such
         * as that default drawable.
         */
        public Builder(Context context) {
        }

        public T color(int color) {
            mColor = color;
            return (T) this;
        }

        public T size(int size) {
            mSize = size;
            return (T) this;
        }
    }
}
