// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical LinearLayout: header label, the refreshable view, footer label. Pulling past the top
 * (or bottom, per Mode) grows the label; releasing past the threshold starts a refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub lacks the library's MANUAL_REFRESH_ONLY mode.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final LoadingLayout mHeader;
    private final LoadingLayout mFooter;
    private final int mTouchSlop;
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private float mInitialX, mInitialY;
    /** 1 while pulling from the start, -1 from the end, 0 otherwise. */
    private int mPullFrom;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release threshold here is a fixed 60dp, whereas the library compares the pull with
        // the loading layout's own size.
        mThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        mHeader = new LoadingLayout(context, "下拉刷新", "释放开始刷新", "正在刷新");
        mFooter = new LoadingLayout(context, "上拉加载", "释放开始加载", "正在加载");
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the header in its refreshing state and calls the listener. */
    public final void setRefreshing(boolean doScroll) {
        // This stub ignores doScroll and sets the header straight to the threshold height, whereas
        // the library scrolls the header into view when doScroll is true.
        if (!mRefreshing) {
            mPullFrom = 1;
            startRefreshing();
        }
    }

    public final void onRefreshComplete() {
        // This stub resets at once, even when no refresh is running, whereas the library resets
        // only a refreshing view and scrolls the header back smoothly.
        mRefreshing = false;
        mPullFrom = 0;
        mHeader.reset();
        mFooter.reset();
    }

    /** Sets the labels of both the header and the footer. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                mHeader.mPull = label;
                mFooter.mPull = label;
                mHeader.updateLabel();
                mFooter.updateLabel();
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                mHeader.mRefreshing = label;
                mFooter.mRefreshing = label;
                mHeader.updateLabel();
                mFooter.updateLabel();
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                mHeader.mRelease = label;
                mFooter.mRelease = label;
                mHeader.updateLabel();
                mFooter.updateLabel();
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mPullFrom = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                detectPull(ev);
                break;
            default:
                break;
        }
        return mPullFrom != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mPullFrom = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullFrom == 0) {
                    detectPull(ev);
                }
                if (mPullFrom != 0) {
                    int distance = (int) Math.max(0, (ev.getY() - mInitialY) * mPullFrom / FRICTION);
                    pullingLayout().setPull(distance, distance >= mThreshold);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullFrom != 0) {
                    if (pullingLayout().getLayoutParams().height >= mThreshold) {
                        startRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void detectPull(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        float dx = ev.getX() - mInitialX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mMode.canPullStart() && isReadyForPullStart()) {
            mPullFrom = 1;
        } else if (dy < 0 && mMode.canPullEnd() && isReadyForPullEnd()) {
            mPullFrom = -1;
        }
        if (mPullFrom != 0) {
            mInitialY = ev.getY();
        }
    }

    private LoadingLayout pullingLayout() {
        return mPullFrom < 0 ? mFooter : mHeader;
    }

    private void startRefreshing() {
        mRefreshing = true;
        pullingLayout().setRefreshing(mThreshold);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /**
     * This stub's loading layout is a single text label, whereas the library's also shows an image
     * or spinner and a sub-header label.
     */
    private static final class LoadingLayout extends TextView {
        CharSequence mPull, mRelease, mRefreshing;
        private int mState; // 0 pull, 1 release, 2 refreshing

        LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
            super(context);
            mPull = pull;
            mRelease = release;
            mRefreshing = refreshing;
            setGravity(Gravity.CENTER);
            setSingleLine();
            updateLabel();
        }

        void setPull(int height, boolean release) {
            mState = release ? 1 : 0;
            setLayoutHeight(height);
        }

        void setRefreshing(int height) {
            mState = 2;
            setLayoutHeight(height);
        }

        void reset() {
            mState = 0;
            setLayoutHeight(0);
        }

        private void setLayoutHeight(int height) {
            updateLabel();
            getLayoutParams().height = height;
            requestLayout();
        }

        void updateLabel() {
            setText(mState == 2 ? mRefreshing : mState == 1 ? mRelease : mPull);
        }
    }
}
