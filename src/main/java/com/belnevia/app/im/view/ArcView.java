/*
 * Lays out children in a fixed pattern. Children 0 and 1 are centered, the last child sits
 * centered just below child 0, and children 2 through count-2 lie on a circular arc around the
 * view center. onLayout depends on call order: laying out child 0 sets mRadius to half its width,
 * and centerPoint then fixes the center used by the last child and the arc.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belnevia.app.im.util.DensityUtil;

public class ArcView extends ViewGroup {
    private Context mContext;
    int mRadius;
    int mCenterWidth;
    int mCenterHeight;

    public ArcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public ArcView(Context context) {
        this(context, null);
        mContext = context;
    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    // 7π/6
    double angle = 3.665191429188092;
    // 13π/12
    double startAngle = 3.4033920413889422;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured only so their measured sizes exist for onLayout; the group's own
        // size comes from super.onMeasure and the specs.
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }


        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutCenterView(getChildAt(0), true);
        layoutCenterView(getChildAt(1), false);
        centerPoint();
        // Must run after centerPoint, since it reads mCenterHeight.
        layoutLastView(getChildAt(0));


        int count = getChildCount();

        // The arc children are indices 2 to count-2, spread from startAngle over angle in count-4
        // equal steps. Example: count 7 gives four arc children at 195°, 125°, 55° and -15°, a
        // step of 70°.
        for (int i = 0; i < count - 3; i++) {
            View child = getChildAt(i + 2);
            int cl = (int) (mRadius * Math.cos(startAngle - angle / (count - 4) * i)) + mCenterWidth;
            // Screen y grows downward, so the sine term is subtracted from the center.
            int ct = mCenterHeight - (int) (mRadius * Math.sin(startAngle - angle / (count - 4) * i));

            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();


            // The fourth and fifth arc children get 20 extra pixels added above their top.
            if (i == 3 || i == 4) {
                child.layout(cl - cWidth / 2, ct - cHeight / 2 - 20, cWidth / 2 + cl, cHeight / 2 + ct);
            } else {
                child.layout(cl - cWidth / 2, ct - cHeight / 2, cWidth / 2 + cl, cHeight / 2 + ct);
            }
        }


    }


    private void layoutCenterView(View centerView, boolean isFirst) {
        int width = centerView.getMeasuredWidth();
        int height = centerView.getMeasuredHeight();

        if (isFirst) {
            // Only child 0 sets the arc radius; child 1 is centered without changing it.
            mRadius = width / 2;
        }

        int l = (getMeasuredWidth() - width) / 2;
        int t = (getMeasuredHeight() - height) / 2;

        centerView.layout(l, t, l + width, t + height);
    }


    private void layoutLastView(View centerView) {
        View lastView = getChildAt(getChildCount() - 1);

        int height = lastView.getMeasuredHeight();
        int width = lastView.getMeasuredWidth();

        int l = (getMeasuredWidth() - width) / 2;

        // The top edge sits 20dp below the bottom of child 0, measured from the view center.
        int t = mCenterHeight + centerView.getMeasuredHeight() / 2 + DensityUtil.dip2px(mContext, 20);

        lastView.layout(l, t, l + width, t + height);
    }


    private void centerPoint() {
        mCenterWidth = getMeasuredWidth() / 2;
        mCenterHeight = getMeasuredHeight() / 2;
    }


}
