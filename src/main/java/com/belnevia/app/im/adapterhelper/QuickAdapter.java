package com.belnevia.app.im.adapterhelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView adapter over a list of items, one layout per row: subclasses fill a row in
 * convert(helper, item). Data methods (add, addAll, replaceAll, clear, getItem...) and the
 * loading row come from base-adapter-helper's BaseQuickAdapter.
 */
public abstract class QuickAdapter<T> extends com.joanzapata.android.BaseQuickAdapter<T, BaseAdapterHelper> {

    public QuickAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected BaseAdapterHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        return BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
    }
}
