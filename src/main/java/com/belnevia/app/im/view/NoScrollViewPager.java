/*
 * Adds only constructors, passing both straight to
 * com.belnevia.app.im.view.widget.NoScrollViewPager, so it behaves exactly like that class under
 * this package.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Same as view.widget.NoScrollViewPager (swipe paging switched by setNoScroll).
 */
public class NoScrollViewPager extends com.belnevia.app.im.view.widget.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
