/*
 * Reports a top-bar alpha to OnAlphaChangeListener on every scroll change. The alpha rises
 * linearly from 0 at the top to 1 after scrolling TopBarHeight pixels and stays at 1 beyond.
 * TopBarHeight is recomputed from 60dp with DensityUtil.dip2px on each call.
 */
package com.belnevia.app.im.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.belnevia.app.im.util.DensityUtil;

public class HomePageScrollView extends ScrollView {

  private OnAlphaChangeListener mAlphaListener;

  private int mHeight; //大背景距离顶部高度
  private int TopBarHeight;
  private Context mContext;

  public HomePageScrollView(Context context) {
    super(context);
    mContext = context;
  }

  public HomePageScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }

  public HomePageScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
  }

  @Override protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);

    // The cast requires the ScrollView's single child to be a ViewGroup; the child lookup on the
    // next line is not used further.
    ViewGroup childGroup = (ViewGroup) this.getChildAt(0);
    childGroup.getChildAt(0);

    TopBarHeight = DensityUtil.dip2px(mContext, 60);

    //--- 其中mAlpha为透明度 （0~1）
    //--- 在滚动的前TopBarHeight距离内，透明度从0渐变到1
    float mAlpha;
    if (TopBarHeight - t >= 0) {
      if (t > 0) {
        if (TopBarHeight - t > 0) {
          // If TopBarHeight is 180px and t is 45, alpha is 1 - 135 / 180 = 0.25.
          mAlpha = 1 - ((float) TopBarHeight - t) / (float) TopBarHeight;
        } else {
          mAlpha = 1;
        }
      } else {
        // A t of zero or below, at the top or when overscrolled upward, reports fully transparent.
        mAlpha = 0;
      }
    } else {
      mAlpha = 1;
    }
    if (mAlphaListener != null) {
      mAlphaListener.onAlphaChange(mAlpha);
    }
  }

  public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
    mAlphaListener = listener;
  }

  public interface OnAlphaChangeListener {
    void onAlphaChange(float alpha);
  }
}
