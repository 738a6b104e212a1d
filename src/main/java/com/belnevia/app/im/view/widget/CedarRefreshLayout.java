/*
 * Subclass of SmartRefreshLayout that adds only two constructors, both passing straight to the
 * parent, so all refresh behaviour comes from the library.
 */
package com.belnevia.app.im.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh container (SmartRefreshLayout).
 */
public class CedarRefreshLayout extends SmartRefreshLayout {

    public CedarRefreshLayout(Context context) {
        super(context);
    }

    public CedarRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
