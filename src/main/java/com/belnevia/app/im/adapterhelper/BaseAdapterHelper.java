package com.belnevia.app.im.adapterhelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row view holder for QuickAdapter: base-adapter-helper's BaseAdapterHelper (view cache and
 * fluent setters), kept with the row view as its tag and re-pointed at the row's position on
 * reuse.
 */
public class BaseAdapterHelper extends com.joanzapata.android.BaseAdapterHelper {
    private int mPosition;

    protected BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        super(context, parent, layoutId, position);
        mPosition = position;
    }

    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper) {
            BaseAdapterHelper helper = (BaseAdapterHelper) convertView.getTag();
            helper.mPosition = position;
            return helper;
        }
        return new BaseAdapterHelper(context, parent, layoutId, position);
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
