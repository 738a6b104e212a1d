/*
 * Builds a title bar from a fixed layout with a navigation button, a close text, a title, and a
 * right-hand slot that holds either a text or an image. The constructor inflates the layout into
 * the bar itself. onFinishInflate then binds the child views to the fields, and after that the
 * setters pass titles, icons, colours, visibility and click listeners to those views. The right
 * text and right image take turns: showing one sets the other to GONE.
 */
package com.belnevia.app.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class TitleBar extends FrameLayout {

    @BindView(R.id.ib_navigation)
    ImageButton mIbNavigation;
    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.sdv_right)
    SimpleDraweeView mSdvRight;

    public TitleBar(@NonNull Context context) {
        this(context, null);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the layout's views as children of the bar, so the
        // binding in onFinishInflate can find them on it.
        inflate(context, R.layout.layout_title_bar, this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields stay null until this runs, so any setter called earlier would fail on a null
        // view.
        ButterKnife.bind(this);
    }

    public void setTitleTextColor(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitle(int title) {
        // Takes a string resource id, not a number to display.
        mTvTitle.setText(title);
    }

    public void setOnRightButtonClickListener(OnClickListener l) {
        // The listener is on the container, so a click on either the right text or the right image
        // reaches it.
        mFlRight.setOnClickListener(l);
    }

    public void setNavigationIcon(@DrawableRes int icon) {
        mIbNavigation.setImageResource(icon);
    }

    /*
    设置返回按钮的点击事件
     */
    public void setOnNavigationClickListener(OnClickListener listener) {
        mIbNavigation.setOnClickListener(listener);
    }

    /*
    设置关闭按钮的点击事件
     */
    public void setOnCloseButtonClickListener(OnClickListener l) {
        mTvClose.setOnClickListener(l);
    }

    public void setRightImage(String uri) {
        mTvRight.setVisibility(GONE);

        mSdvRight.setVisibility(VISIBLE);
        mSdvRight.setImageURI(uri);
    }

    public void setRightImage(@DrawableRes int resId) {
        mTvRight.setVisibility(GONE);

        mSdvRight.setVisibility(VISIBLE);
        mSdvRight.setActualImageResource(resId);
    }

    public void setRightText(String text) {
        mSdvRight.setVisibility(GONE);

        mTvRight.setVisibility(VISIBLE);
        mTvRight.setText(text);
    }

    public void setRightTextColor(@ColorInt int color) {
        mTvRight.setTextColor(color);
    }

    public void setCloseButtonVisible(boolean visible) {
        mTvClose.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightButtonVisible(boolean visible) {
        // Hides the whole right slot, whether text or image was shown last.
        mFlRight.setVisibility(visible ? VISIBLE : GONE);
    }
}
