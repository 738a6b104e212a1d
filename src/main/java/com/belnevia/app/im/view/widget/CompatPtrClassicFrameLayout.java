/*
 * Wraps the pull-to-refresh frame layout so that sideways swipes and small vertical jitters reach
 * the content directly. dispatchTouchEvent records where each gesture starts and compares every
 * later move with it. Only moves that are mainly vertical and at least 10px long go through the
 * library's normal dispatch.
 */
package com.belnevia.app.im.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CompatPtrClassicFrameLayout extends PtrClassicFrameLayout {
    public CompatPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public CompatPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Start point of the current gesture, set on ACTION_DOWN and read on each ACTION_MOVE.
     */
    float mStartX;
    float mStartY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mStartX = e.getX();
                mStartY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point, not from the previous move. A 30px
                // sideways and 12px downward move bypasses the refresh handling because 30 > 12. A
                // straight 5px drag down also bypasses it, because 5 is under 10.
                float disX = e.getX() - mStartX;
                float disY = e.getY() - mStartY;
                // horizontal or tiny vertical moves bypass the pull-to-refresh handling
                if (Math.abs(disX) > Math.abs(disY) || 10f > Math.abs(disY)) {
                    return dispatchTouchEventSupper(e);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
