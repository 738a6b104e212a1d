// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider): only the members this app calls.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Divider to the right of each item of a horizontal list. */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect getDividerBound(RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = child.getRight() + params.rightMargin + (int) child.getTranslationX();
        return new Rect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom());
    }

    @Override
    protected void setItemOffsets(Rect outRect, int size) {
        // This stub always reserves the space to the right of the item, even in a reversed layout,
        // where the library reserves it on the left.
        outRect.set(0, 0, size, 0);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
