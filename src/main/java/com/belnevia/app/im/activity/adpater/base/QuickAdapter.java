/*
 * Fixes the adapter base to BaseAdapterHelper, so subclasses name only the item type T; every
 * constructor passes its arguments unchanged to the superclass.
 */
package com.belnevia.app.im.activity.adpater.base;

import android.content.Context;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class QuickAdapter<T> extends BaseQuickAdapter<T,BaseAdapterHelper>{
    public QuickAdapter(Context context, @LayoutRes int layoutResId) {
        super(context, layoutResId);
    }

    public QuickAdapter(Context context, @LayoutRes int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    /**
     * The multi-type constructors are protected, so only a subclass can supply a
     * MultiItemTypeSupport that picks a layout per item instead of one layout for all.
     */
    protected QuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }

    protected QuickAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> data) {
        super(context, multiItemTypeSupport, data);
    }

}
