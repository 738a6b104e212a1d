/*
 * Keeps one extra header view outside the list's children and draws it over the rows. The header
 * is measured and laid out along with the list. controlPinnedHeader, run after each layout and by
 * the caller on scroll, asks the adapter for the state at the first visible position. Visible pins
 * the header at y 0 at full alpha. Pushed-up slides it up with the first row's bottom and fades
 * it. Any other state stops drawing it. Each time, the adapter fills in the header content through
 * configurePinnedHeader.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with a section header drawn over the top of the list. The adapter says per first
 * visible position whether the header is hidden, shown, or being pushed up by the next section,
 * and fills it in. Call controlPinnedHeader(firstVisibleItem) from the scroll listener.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * The list's adapter must implement this. setAdapter ignores any adapter that does not, which
     * turns the pinned header off.
     */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * Returns one of the three constants for a first visible position. Any other value is
         * handled like PINNED_HEADER_GONE.
         */
        int getPinnedHeaderState(int position);

        /**
         * @param alpha 0..255, lower while the header is pushed out
         */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPinnedHeader(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // The header is never added as a child, so it may lack params, and measureChild reads
            // them.
            if (mHeaderView.getLayoutParams() == null) {
                mHeaderView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // Measured like a child, so a MATCH_PARENT width resolves against the list's own width
            // spec.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            // Rechecked after every layout, so the header matches the rows after data or size
            // changes.
            controlPinnedHeader(getFirstVisiblePosition());
        }
    }

    public void controlPinnedHeader(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        switch (mAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, 255);
                // Laid out again only when it has moved, to avoid a relayout on every scroll step.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
                }
                mHeaderVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View first = getChildAt(0);
                if (first == null) {
                    break;
                }
                int bottom = first.getBottom();
                int y = 0;
                int alpha = 255;
                // The header rises by as much as it overhangs the first row's bottom. Height 60
                // and bottom 45 give y -15 and alpha 255*45/60 = 191.
                if (bottom < mHeaderHeight) {
                    y = bottom - mHeaderHeight;
                    // Math.max avoids dividing by zero for a zero-height header.
                    alpha = 255 * (mHeaderHeight + y) / Math.max(1, mHeaderHeight);
                }
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
                }
                mHeaderVisible = true;
                break;
            default:
                mHeaderVisible = false;
                break;
        }
        // The header is painted in dispatchDraw, so any state or position change needs a redraw.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible && mHeaderView != null) {
            // drawChild works because the header was laid out in this list's coordinates, even
            // though it is not a child.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
