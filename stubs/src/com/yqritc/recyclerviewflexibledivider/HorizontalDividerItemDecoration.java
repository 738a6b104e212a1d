// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider): only the members this app calls.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Divider below each item of a vertical list. */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected Rect getDividerBound(RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
        return new Rect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int size) {
        // This stub always reserves the space below the item, even in a reversed layout, where the
        // library reserves it above.
        outRect.set(0, 0, 0, size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
