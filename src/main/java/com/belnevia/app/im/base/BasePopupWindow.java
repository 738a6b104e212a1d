/*
 * PopupWindow base that wraps its content, uses a transparent background, and keeps the
 * constructing context for inflating layouts by resource id.
 */
package com.belnevia.app.im.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * 弹窗基类：默认包裹内容大小、透明背景
 */
public class BasePopupWindow extends PopupWindow {

    private Context mContext;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public Context getContext() {
        return mContext;
    }

    public void setContentView(@LayoutRes int layoutResID) {
        // The layout is inflated with a null parent, so the layout params on its root element are
        // not applied.
        super.setContentView(LayoutInflater.from(mContext).inflate(layoutResID, null, false));
    }
}
