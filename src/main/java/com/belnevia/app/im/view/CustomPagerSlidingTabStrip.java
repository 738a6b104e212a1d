/*
 * Keeps a horizontally scrolling row of title tabs in step with a ViewPager. setViewPager
 * registers a page listener and builds the tabs through notifyDataSetChanged. From then on each
 * pager scroll callback stores the page position and fraction, scrolls the strip to centre the
 * moving tab, and redraws. onDraw paints the underline by blending the current tab's edges toward
 * the next tab's, while page selection only recolours the titles. mCurrentPosition and
 * mCurrentOffset are the state shared by the listener, the rebuild and the drawing pass.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnevia.app.im.R;

/**
 * Tab strip for a ViewPager: one equally wide tab per page titled by getPageTitle, with an
 * underline that follows the pager as it scrolls. Tapping a tab switches page.
 */
public class CustomPagerSlidingTabStrip extends HorizontalScrollView {
    private static final int TEXT_COLOR = 0xFF666666;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mSelectedColor;
    private ViewPager mPager;
    private int mCurrentPosition;
    private float mCurrentOffset;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stored for onDraw, which reads both values to place the underline between this tab
            // and the next.
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            scrollToTab(position, positionOffset);
            // The underline is painted in onDraw rather than by a child view, so it only moves
            // when the strip is redrawn.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public CustomPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public CustomPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Lets onDraw run for this container so the underline gets painted.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 2 dp converted to whole pixels, for example 6 px at density 3.
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        mSelectedColor = ContextCompat.getColor(context, R.color.app_main);
        mIndicatorPaint.setColor(mSelectedColor);
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager stops it from driving this strip after a switch.
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        // pager must be non-null, or this call throws NullPointerException.
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter (e.g. after titles changed).
     */
    public void notifyDataSetChanged() {
        // Cleared first, so with no pager or no adapter the strip ends up empty instead of keeping
        // stale tabs.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            // position is a fresh final per iteration, so each tab switches to its own page.
            tab.setOnClickListener(v -> mPager.setCurrentItem(position));
            // Width 0 with weight 1 makes all tabs share the width equally, for example 3 tabs on
            // a 900 px strip are 300 px each.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Resynced from the pager because no scroll callback may arrive until the user moves it.
        // Offset 0 puts the underline exactly under the current tab.
        mCurrentPosition = mPager.getCurrentItem();
        mCurrentOffset = 0;
        updateTabStyles(mCurrentPosition);
        invalidate();
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == selected ? mSelectedColor : TEXT_COLOR);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = mTabsContainer.getChildAt(position);
        // Null when position lies beyond the built tabs, for example before tabs are rebuilt for a
        // larger adapter.
        if (tab == null) {
            return;
        }
        // Centres the tab, shifted by the scroll fraction. A tab at left 600 and width 300, with
        // offset 0.5 on a 900 px strip, gives 600 + 150 - 300 = 450.
        int target = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        // Near the first tabs the target goes negative and is held at 0.
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // Between pages both edges move linearly toward the next tab's. With offset 0.25, left 0
        // and next left 300, the left edge is at 75. The last tab has no next view and keeps its
        // own edges.
        if (next != null && mCurrentOffset > 0f) {
            left = left + mCurrentOffset * (next.getLeft() - left);
            right = right + mCurrentOffset * (next.getRight() - right);
        }
        int height = getHeight();
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }
}
