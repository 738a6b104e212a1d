/*
 * Draws a list of strings as a vertical wheel and derives the selection from one scroll offset.
 * mScrollY counts pixels from item 0 sitting on the centre line, so item i is centred when
 * mScrollY equals i times mItemHeight. setScroll turns the offset into mCurrentItem by rounding
 * and notifies listeners on each change. Drags move the offset directly, while flings, taps and
 * snapping animate it through a Scroller that computeScroll feeds back into setScroll, ending in
 * snap so the wheel settles on an item.
 */
package com.belnevia.app.im.util.viewuitil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel of text items: drag or fling, it settles on the item nearest the centre
 * line. Five rows are visible; the middle one is the current item.
 */
public class WheelView extends View {
    /**
     * onMeasure sizes the view to this many rows and onDraw fades text out across this span.
     */
    private static final int VISIBLE_ITEMS = 5;

    public interface OnWheelChangedListener {
        /**
         * Called whenever the current item changes, while scrolling and on setCurrentItem/setData.
         */
        void onChanged(WheelView wheel, int newValue);
    }

    private final List<String> mItems = new ArrayList<>();
    private final List<OnWheelChangedListener> mListeners = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;

    private int mItemHeight;
    /**
     * Scroll offset in px: 0 puts item 0 on the centre line, maxScroll puts the last item there.
     */
    private int mScrollY;
    /**
     * Index under the centre line, kept in range by clamp; 0 when the list is empty.
     */
    private int mCurrentItem;
    /**
     * Finger y already turned into scroll; only whole pixels are applied, so the fractions carry
     * over to the next move.
     */
    private float mLastY;
    private float mDownY;
    /**
     * Set once movement passes the touch slop; on ACTION_UP it separates a drag from a tap.
     */
    private boolean mDragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        mLinePaint.setColor(0xFFE5E5E5);
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        // Row height of 40dp; mScrollY and all index arithmetic work in multiples of it.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
    }

    public void setData(List<String> data) {
        // Stops a running fling or snap so it cannot keep moving the wheel over the new data.
        mScroller.forceFinished(true);
        mItems.clear();
        if (data != null) {
            mItems.addAll(data);
        }
        int old = mCurrentItem;
        // Keeps the index when it is still valid; shrinking to 3 items with index 5 moves it to 2,
        // and listeners hear of it.
        mCurrentItem = clamp(mCurrentItem);
        mScrollY = mCurrentItem * mItemHeight;
        invalidate();
        if (old != mCurrentItem) {
            notifyChanged();
        }
    }

    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        int old = mCurrentItem;
        mCurrentItem = clamp(index);
        mScrollY = mCurrentItem * mItemHeight;
        invalidate();
        if (old != mCurrentItem) {
            notifyChanged();
        }
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Text of the current item, or "" when the wheel is empty.
     */
    public String getCurrentText() {
        return mItems.isEmpty() ? "" : mItems.get(mCurrentItem);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mListeners.add(listener);
    }

    private int clamp(int index) {
        return mItems.isEmpty() ? 0 : Math.max(0, Math.min(index, mItems.size() - 1));
    }

    private void notifyChanged() {
        // Iterates a copy so a listener may add listeners during its callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener l : new ArrayList<>(mListeners)) {
            l.onChanged(this, mCurrentItem);
        }
    }

    private int maxScroll() {
        // Math.max covers the empty list, where size minus 1 is -1.
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    private void setScroll(int scrollY) {
        mScrollY = scrollY;
        // Rounding picks the nearest row: with 40px rows, offset 59 gives 1.475 and item 1, offset
        // 61 gives 1.525 and item 2.
        int index = clamp(Math.round((float) mScrollY / mItemHeight));
        if (index != mCurrentItem) {
            mCurrentItem = index;
            notifyChanged();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width takes what the parent offers; height asks for five rows plus padding, 200px at
        // 40px rows, and resolveSize honours an exact or at-most limit.
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        float half = mItemHeight / 2f;
        // The two divider lines sit half a row above and below the centre line, framing the
        // current row.
        canvas.drawLine(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(), centerY - half, mLinePaint);
        canvas.drawLine(getPaddingLeft(), centerY + half, getWidth() - getPaddingRight(), centerY + half, mLinePaint);
        if (mItems.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this offset centres the glyphs vertically on
        // y.
        float baselineOffset = -(fm.ascent + fm.descent) / 2f;
        // Only rows near the viewport are visited: the centre row, two on each side, plus one
        // spare each way for rows partly in view while scrolling.
        int first = Math.max(0, (mScrollY / mItemHeight) - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(mItems.size() - 1, (mScrollY / mItemHeight) + VISIBLE_ITEMS / 2 + 1);
        for (int i = first; i <= last; i++) {
            float y = centerY + i * mItemHeight - mScrollY;
            // Distance is scaled to 2.5 rows: the centre row gets 0, a row two away 0.8, and rows
            // 2.5 or more away are skipped.
            float distance = Math.abs(y - centerY) / (mItemHeight * (VISIBLE_ITEMS / 2f + 0.5f));
            if (distance >= 1) {
                continue;
            }
            mTextPaint.setColor(i == mCurrentItem ? 0xFF333333 : 0xFF999999);
            // setColor also resets alpha, so alpha is set afterwards; it falls from 255 at the
            // centre to about 132 two rows away (1 - 0.8 * 0.6 = 0.52).
            mTextPaint.setAlpha((int) (255 * (1 - distance * 0.6f)));
            canvas.drawText(mItems.get(i), centerX, y + baselineOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches go to the parent when the wheel is disabled or empty.
        if (!isEnabled() || mItems.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownY = mLastY = event.getY();
                mDragging = false;
                // Keeps scrolling parents from taking over the gesture once it starts on the
                // wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving up makes y smaller and dy positive, which scrolls toward
                    // later items.
                    int dy = (int) (mLastY - event.getY());
                    // Clamped to between 0 and maxScroll so a drag cannot pull past the first or
                    // last item.
                    setScroll(Math.max(0, Math.min(maxScroll(), mScrollY + dy)));
                    // mLastY moves only by the whole pixels applied; a 0.6px move leaves it
                    // unchanged, so the fraction counts toward the next move.
                    mLastY -= dy;
                } else {
                    // Until the slop is passed mLastY follows the finger, so the drag starts from
                    // where the slop was crossed without a jump.
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Velocity in pixels per second, capped at the system maximum fling speed.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // Velocity is negated because a downward finger must lower the offset; the
                        // fling is bounded to between 0 and maxScroll and may stop between rows,
                        // which computeScroll then snaps.
                        mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, 0, maxScroll());
                        invalidate();
                    } else {
                        snap();
                    }
                } else {
                    // A tap above or below the centre moves the wheel by that many rows.
                    float centerY = getHeight() / 2f;
                    // Rows are counted from the middle of the whole view height: a tap 50px below
                    // it with 40px rows gives 1.25, so one row.
                    int rows = Math.round((event.getY() - centerY) / mItemHeight);
                    if (rows != 0) {
                        // Clamping makes a tap past the last item scroll only to the last item.
                        int target = clamp(mCurrentItem + rows) * mItemHeight;
                        mScroller.startScroll(0, mScrollY, 0, target - mScrollY, 250);
                        invalidate();
                    }
                    performClick();
                }
                // The tracker is recycled at the end of each gesture and obtained again on the
                // next event.
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, such as one taken over by a parent, still settles on a row.
                snap();
                recycleTracker();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void snap() {
        // Nearest row boundary: an offset of 59 with 40px rows targets 40.
        int target = clamp(Math.round((float) mScrollY / mItemHeight)) * mItemHeight;
        if (target != mScrollY) {
            mScroller.startScroll(0, mScrollY, 0, target - mScrollY, 200);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while an animation runs; the invalidate in setScroll asks
        // for another frame, which calls computeScroll again.
        if (mScroller.computeScrollOffset()) {
            setScroll(mScroller.getCurrY());
            if (mScroller.isFinished()) {
                // When a fling ends the wheel snaps to a row; when the snap itself ends the target
                // equals the offset, so no further animation starts.
                snap();
            }
        }
    }
}
