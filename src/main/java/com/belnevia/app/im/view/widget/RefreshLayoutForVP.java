package com.belnevia.app.im.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Refresh layout for content holding horizontal pagers: once a gesture turns out to be a
 * sideways swipe, the rest of it is passed on with its vertical position frozen, so the pager
 * keeps the swipe and a slanting finger cannot start a pull-to-refresh.
 */
public class RefreshLayoutForVP extends CedarRefreshLayout {
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mHorizontalDrag;
    private boolean mDecided;

    public RefreshLayoutForVP(Context context) {
        this(context, null);
    }

    public RefreshLayoutForVP(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mHorizontalDrag = false;
                mDecided = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDecided) {
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    if (dx > mTouchSlop || dy > mTouchSlop) {
                        mDecided = true;
                        mHorizontalDrag = dx > dy;
                    }
                }
                break;
            default:
                break;
        }
        if (mHorizontalDrag) {
            float offsetY = mDownY - ev.getY();
            ev.offsetLocation(0, offsetY);
            boolean handled = super.dispatchTouchEvent(ev);
            ev.offsetLocation(0, -offsetY);
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }
}
