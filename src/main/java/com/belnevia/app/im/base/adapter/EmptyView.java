/*
 * Wraps the empty-state layout. The constructor inflates it and binds the icon and message views,
 * and the setters change them. getView returns the root so the caller can set it as an adapter's
 * empty view.
 */
package com.belnevia.app.im.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;

public class EmptyView {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    @BindView(R.id.tv_msg)
    TextView  mTvMsg;

    View mRoot;

    public EmptyView(@NonNull Context context, @Nullable ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout parameters and may be null. The
        // caller attaches the root itself.
        mRoot = LayoutInflater.from(context).inflate(R.layout.layout_empty, parent, false);
        // Binding must follow inflation, because the fields are looked up inside mRoot.
        ButterKnife.bind(this, mRoot);
    }

    public void setMsg(String msg) {
        mTvMsg.setText(msg);
    }

    public void setIcon(Drawable drawable) {
        mIvIcon.setImageDrawable(drawable);
    }

    public View getView() {
        return mRoot;
    }

    /**
     * resId must name a drawable resource.
     */
    public void setIcon(@DrawableRes int resId) {
        mIvIcon.setImageResource(resId);
    }
}
