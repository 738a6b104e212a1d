/*
 * Pull-to-refresh header driven by PtrFrameLayout through the PtrUIHandler callbacks. It grows its
 * inner container with the pull percentage up to full size. It switches the status text among
 * pull, release, refreshing and success prompts. Its views are found by position on every layout:
 * the first child must be a ViewGroup whose child 0 is the ImageView and child 1 the TextView.
 */
package com.belnevia.app.im.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class HomeRefreshHeader extends LinearLayout implements PtrUIHandler {

  private ImageView refresh_iv;
  private TextView tv_state;
  /**
   * True while the pull is past 120%, so the release prompt is set once per crossing instead of on
   * every position change.
   */
  private boolean canletitgo = false;
  private boolean isRefreshing = false;
  private ViewGroup ll_container;

  public HomeRefreshHeader(Context context) {
    super(context);
  }

  public HomeRefreshHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HomeRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Views are looked up after each layout. Before the first layout the fields are null, and the
    // text callbacks skip their update.
    init();
  }

  private void init() {
    ll_container = (ViewGroup) getChildAt(0);
    refresh_iv = (ImageView) ll_container.getChildAt(0);
    tv_state = (TextView) ll_container.getChildAt(1);
  }

  @Override public void onUIReset(PtrFrameLayout frame) {

  }

  @Override public void onUIRefreshPrepare(PtrFrameLayout frame) {
    if (tv_state != null) {
      tv_state.setText("下拉更新");
    }
  }

  @Override public void onUIRefreshBegin(PtrFrameLayout frame) {
    if (tv_state != null) {
      tv_state.setText("更新中");
    }
  }

  @Override public void onUIRefreshComplete(PtrFrameLayout frame) {
    if (tv_state != null) {
      tv_state.setText("更新成功");
    }
  }

  @Override public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
      PtrIndicator ptrIndicator) {
    // Below full pull the container scales with the percentage, so 0.4 shows it at 40% size. At or
    // past full pull it stays at normal size.
    if (ptrIndicator.getCurrentPercent() < 1 && refresh_iv != null) {
      ll_container.setScaleX(ptrIndicator.getCurrentPercent());
      ll_container.setScaleY(ptrIndicator.getCurrentPercent());
    } else {
      ll_container.setScaleX(1);
      ll_container.setScaleY(1);
    }

    // Crossing 120% in either direction flips canletitgo and changes the text only on that
    // transition.
    if (ptrIndicator.getCurrentPercent() > 1.2f) {
      if (tv_state != null && !canletitgo) {
        canletitgo = true;
        tv_state.setText("松手更新");
      }
    } else {
      if (tv_state != null && canletitgo) {
        canletitgo = false;
        // Dropping back below 120% restores the pull prompt, unless the text shows the refreshing
        // or success prompt. That way those states survive the header retracting.
        if (!tv_state.getText().toString().equals("更新中") && !tv_state.getText()
            .toString()
            .equals("更新成功")) {
          tv_state.setText("下拉更新");
        }
      }
    }
  }
}
