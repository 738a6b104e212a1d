/*
 * Spaces out and paints dividers between the cells of a RecyclerView grid. getItemOffsets reserves
 * room around each cell from its column and row, and onDraw paints the two divider drawables into
 * exactly that room. Both methods must therefore read the same sizes and the same span lookup.
 * Under any layout manager other than GridLayoutManager, the list is treated as one column with
 * one item per row.
 */
package com.belnevia.app.im.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers between the cells of a vertical grid, none on the outer edges. The horizontal divider
 * sits between columns (its intrinsic width is the gap), the vertical divider between rows (its
 * intrinsic height is the gap). Column gaps are shared out so all cells keep the same width.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mHorizontalDivider;
    private Drawable mVerticalDivider;

    /**
     * @param size initial size in px of both (transparent) dividers
     */
    public GridDividerItemDecoration(Context context, int size) {
        mHorizontalDivider = new SimpleSizeDrawable(size, Color.TRANSPARENT);
        mVerticalDivider = new SimpleSizeDrawable(size, Color.TRANSPARENT);
    }

    public void setHorizontalDivider(Drawable divider) {
        mHorizontalDivider = divider;
    }

    public void setVerticalDivider(Drawable divider) {
        mVerticalDivider = divider;
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private static int spanIndex(RecyclerView parent, int position, int spanCount) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager
                ? ((GridLayoutManager) lm).getSpanSizeLookup().getSpanIndex(position, spanCount) : 0;
    }

    private static int rowIndex(RecyclerView parent, int position, int spanCount) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager
                ? ((GridLayoutManager) lm).getSpanSizeLookup().getSpanGroupIndex(position, spanCount) : position;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Views with no adapter position get no offset here and are skipped in onDraw.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = spanCount(parent);
        int column = spanIndex(parent, position, spanCount);
        int row = rowIndex(parent, position, spanCount);
        // A drawable with no intrinsic size reports -1, and clamping turns that into no gap at
        // all.
        int gap = Math.max(0, mHorizontalDivider.getIntrinsicWidth());
        int rowGap = Math.max(0, mVerticalDivider.getIntrinsicHeight());
        // Each column takes a share of the gap on its left and the rest on its right. With
        // spanCount 3 and gap 12, column 0 gets left 0 and right 8, column 1 gets 4 and 4, and
        // column 2 gets 8 and 0. Every cell loses 8 px, and neighbours sit 12 px apart.
        outRect.left = column * gap / spanCount;
        outRect.right = gap - (column + 1) * gap / spanCount;
        // Space is reserved only above rows after the first, so no gap appears above the first row
        // or below the last.
        outRect.top = row > 0 ? rowGap : 0;
        outRect.bottom = 0;
    }

    /**
     * Runs before the children are drawn, so dividers lie beneath the cells; only attached
     * children are visited.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int gap = Math.max(0, mHorizontalDivider.getIntrinsicWidth());
        int rowGap = Math.max(0, mVerticalDivider.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int column = spanIndex(parent, position, spanCount);
            int row = rowIndex(parent, position, spanCount);
            // The offsets of two neighbouring cells add up to one full gap.
            if (gap > 0 && column < spanCount - 1) {
                // The band starts at the cell's right edge and spans the whole gap, over the next
                // cell's left offset too. The last column has no right neighbour and is skipped.
                mHorizontalDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + gap, child.getBottom());
                mHorizontalDivider.draw(c);
            }
            // Fills the top offset that getItemOffsets reserved, as wide as the cell itself.
            if (rowGap > 0 && row > 0) {
                mVerticalDivider.setBounds(child.getLeft(), child.getTop() - rowGap, child.getRight(), child.getTop());
                mVerticalDivider.draw(c);
            }
        }
    }
}
