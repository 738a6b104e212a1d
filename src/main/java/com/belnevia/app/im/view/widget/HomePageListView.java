/*
 * Reports a header fade value to OnAlphaChangeListener as the list scrolls. When the view's own
 * scroll offset is zero and the first visible child is a RelativeLayout, alpha follows how far
 * that child has moved above the list top. A positive offset reports 1 and a negative one reports
 * 0. The refresh-state constants and downY are not read by the scroll logic.
 */
package com.belnevia.app.im.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class HomePageListView extends ListView {
    private static final int PULLDOWN_REFRESH = 0;
    private static final int RELEASE_REFRESH = 1;
    private static final int REFRESHING = 2;
    //当前刷新状态
    private int current_state = PULLDOWN_REFRESH;

    private int downY;

    public HomePageListView(Context context) {
        super(context);
    }

    public HomePageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnAlphaChangeListener mAlphaListener;

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        mAlphaListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        if (t == 0) {
            if (child instanceof RelativeLayout) {
                int h = child.getMeasuredHeight();
                // A zero height, as before measurement, skips the report.
                if (h != 0) {
                    // Full opacity is reached after scrolling two thirds of the child's height
                    // minus 50px. For h = 300, alphaH = 150, so a child top of -75 gives 0.5 and
                    // -150 or beyond gives 1.
                    float alphaH = (float) h / 3 * 2 - 50;
                    float alpha = (float) -child.getTop() / alphaH;
                    // Values under 0.2 snap to 0, so the listener sees 0 or a value from 0.2 to 1:
                    // a top of -30 gives 0.2, while -20 gives 0.13 and becomes 0.
                    if (alpha > 1) {
                        alpha = 1;
                    } else if (alpha < 0.2) {
                        alpha = 0;
                    }
                    if (mAlphaListener != null) {
                        mAlphaListener.onAlphaChange(alpha);

                    }
                }
            }
        } else {
            if (t > 0) {
                if (mAlphaListener != null) {
                    mAlphaListener.onAlphaChange(1f);

                }
            } else {
                if (mAlphaListener != null) {
                    mAlphaListener.onAlphaChange(0f);

                }
            }
        }

    }

    public interface OnAlphaChangeListener {
        void onAlphaChange(float alpha);
    }
}
