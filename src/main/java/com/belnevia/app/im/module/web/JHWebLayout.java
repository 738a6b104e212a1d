/*
 * Builds a full-size container around a JHWebView. The web view is added first and fills the
 * frame, the inflated error layout comes second and starts hidden, and a 3dp horizontal progress
 * bar is added last so it sits over the top edge. The error view and the progress bar are handed
 * to the web view, which shows and hides them as pages load. The child order matters, because the
 * error view is fetched by index right after inflation.
 */
package com.belnevia.app.im.module.web;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnevia.app.im.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * <pre>
 *     desc   : WebView 的容器 , 主要现实error页面,和加载进度条
 * </pre>
 */
public class JHWebLayout extends FrameLayout {
    /**
     * Created once in the constructor and returned by getWebView; the layout never replaces it.
     */
    private JHWebView mWebView;


    public JHWebLayout(Context context) {
        this(context, null);
    }

    public JHWebLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so every instance gets the same three children in
     * the same order.
     */
    public JHWebLayout(@NonNull Context context,
                       @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化WebView
        {
            mWebView = new JHWebView(context);

            this.addView(mWebView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }

        //初始化错误View
        {
            // Inflating with this as root attaches the error layout directly as a child of the
            // frame.
            inflate(context, R.layout.layout_error, this);

            // Index 1 depends on the web view having been added first at index 0.
            View errorView = this.getChildAt(1);
            errorView.setBackgroundColor(getResources().getColor(R.color.window_bg));
            // The error view stays hidden until the web view finishes a page that it judges
            // failed.
            errorView.setVisibility(View.GONE);
            mWebView.setErrorView(errorView);
        }


        //初始化ProgressBar
        {
            // 3dp in pixels, used both as the bar's minimum height and as its layout height.
            int height = AutoSizeUtils.dp2px(context,3f);
            ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            // A max of 100 matches the 0 to 100 range that the web view reports for progress.
            progressBar.setMax(100);
            progressBar.setMinimumHeight(height);
            Drawable drawable = getResources().getDrawable(R.drawable.progress_web_load);
            progressBar.setProgressDrawable(drawable);
            // Added last, so it is drawn above the web view, across the top edge of the frame.
            this.addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            mWebView.setProgressBar(progressBar);
        }

    }

    public JHWebView getWebView() {
        return mWebView;
    }

}
