/*
 * Subclasses FragmentTabHost with pass-through constructors and adds no behaviour of its own, so
 * it can be declared in layouts or built in code like the base class.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import androidx.fragment.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 标签选择页面
 */
public class FragmentTabHostProxy extends FragmentTabHost {


    public FragmentTabHostProxy(Context context) {
        super(context);
    }

    public FragmentTabHostProxy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentTabHostProxy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }
}
