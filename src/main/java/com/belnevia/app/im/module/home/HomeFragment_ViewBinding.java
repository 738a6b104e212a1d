/*
 * Connects the home fragment to its layout. Each tagged view is looked up by id in the source view
 * and stored in a HomeFragment field, failing with a message naming the field when the id is
 * missing or the type is wrong. Four views also get debounced click listeners that call fragment
 * handlers, and two of them, the message icon and the message card, both call onClickMsg. Those
 * four views are also kept in fields here, so unbind can detach their listeners after clearing the
 * fragment's fields. unbind may run only once.
 */
package com.belnevia.app.im.module.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.app.im.R;
import com.belnevia.app.im.view.LinePageIndicator;
import com.belnevia.app.im.view.statelayout.StateLayout;
import com.belnevia.app.im.view.widget.RefreshLayoutForVP;
import com.tmall.ultraviewpager.UltraViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as released.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove this view's click listener after the fragment's own field has
   * been cleared.
   */
  private View mLlCommunityNameClick;

  private View mFlMsgClick;

  private View mCardNoticeClick;

  private View mCardMsgClick;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup: the view is found once, then cast for the fragment field
    // and kept for unbinding.
    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", LinearLayout.class);
    target.mVpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'mVpBanner'", UltraViewPager.class);
    target.mTvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'mTvCommunityName'", TextView.class);
    // The message names both field and method, so a failed lookup reports which binding needed the
    // view.
    view = Utils.findRequiredView(source, R.id.ll_community_name, "field 'mLlCommunityName' and method 'onClickChoseCommunity'");
    target.mLlCommunityName = Utils.castView(view, R.id.ll_community_name, "field 'mLlCommunityName'", LinearLayout.class);
    mLlCommunityNameClick = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread has
    // handled the first, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoseCommunity();
      }
    });
    target.mVpBannerIndicator = Utils.findRequiredViewAsType(source, R.id.vp_banner_indicator, "field 'mVpBannerIndicator'", LinePageIndicator.class);
    target.mLlApps = Utils.findRequiredViewAsType(source, R.id.ll_apps, "field 'mLlApps'", LinearLayout.class);
    target.mVpApps = Utils.findRequiredViewAsType(source, R.id.vp_apps, "field 'mVpApps'", ViewPager.class);
    target.mVpAppsIndicator = Utils.findRequiredViewAsType(source, R.id.vp_apps_indicator, "field 'mVpAppsIndicator'", LinePageIndicator.class);
    target.mIbWeather = Utils.findRequiredViewAsType(source, R.id.ib_weather, "field 'mIbWeather'", ImageButton.class);
    target.mIvButler = Utils.findRequiredViewAsType(source, R.id.ib_exclusive_butler, "field 'mIvButler'", ImageButton.class);
    target.mTvUnreadMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_unread_msg_num, "field 'mTvUnreadMsgNum'", TextView.class);
    // The message icon, with the message card bound below to the same handler, so either one leads
    // to onClickMsg.
    view = Utils.findRequiredView(source, R.id.fl_msg, "field 'mFlMsg' and method 'onClickMsg'");
    target.mFlMsg = Utils.castView(view, R.id.fl_msg, "field 'mFlMsg'", FrameLayout.class);
    mFlMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMsg();
      }
    });
    // Stored as a plain View, so no type check or cast is applied.
    target.mCardWyb = Utils.findRequiredView(source, R.id.card_wyb, "field 'mCardWyb'");
    target.mStateWyb = Utils.findRequiredViewAsType(source, R.id.state_wyb, "field 'mStateWyb'", StateLayout.class);
    target.mTvWyb1 = Utils.findRequiredViewAsType(source, R.id.tv_wyb_text1, "field 'mTvWyb1'", TextView.class);
    target.mTvWyb2 = Utils.findRequiredViewAsType(source, R.id.tv_wyb_text2, "field 'mTvWyb2'", TextView.class);
    target.mLlDoorSetting = Utils.findRequiredViewAsType(source, R.id.ll_door_setting, "field 'mLlDoorSetting'", LinearLayout.class);
    target.mLlOpenDoor = Utils.findRequiredViewAsType(source, R.id.ll_open_door, "field 'mLlOpenDoor'", LinearLayout.class);
    target.mCardOpenDoor = Utils.findRequiredView(source, R.id.card_open_door, "field 'mCardOpenDoor'");
    // The notice card is both a field and a click target; it needs no cast because its field is a
    // plain View.
    view = Utils.findRequiredView(source, R.id.card_notice_list, "field 'mCardNotice' and method 'onClickCommunityNotice'");
    target.mCardNotice = view;
    mCardNoticeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommunityNotice();
      }
    });
    target.mTvNoticeEmpty = Utils.findRequiredViewAsType(source, R.id.tv_notice_empty, "field 'mTvNoticeEmpty'", TextView.class);
    target.mFlipperNotice = Utils.findRequiredViewAsType(source, R.id.flipper_notice, "field 'mFlipperNotice'", ViewFlipper.class);
    target.mMsgUnread = Utils.findRequiredView(source, R.id.v_msg_unread, "field 'mMsgUnread'");
    // Second path into onClickMsg, sharing the handler with the message icon.
    view = Utils.findRequiredView(source, R.id.card_msg_list, "field 'mCardMsg' and method 'onClickMsg'");
    target.mCardMsg = view;
    mCardMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMsg();
      }
    });
    target.mTvMsgEmpty = Utils.findRequiredViewAsType(source, R.id.tv_msg_empty, "field 'mTvMsgEmpty'", TextView.class);
    target.mFlipperMsg = Utils.findRequiredViewAsType(source, R.id.flipper_msg, "field 'mFlipperMsg'", ViewFlipper.class);
    target.mNoticeUnread = Utils.findRequiredView(source, R.id.v_notice_unread, "field 'mNoticeUnread'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayoutForVP.class);
    // The last lookup; any missing id above throws before this point, leaving later fields unset.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views that belong to a layout it no
    // longer shows.
    target.mTopBar = null;
    target.mVpBanner = null;
    target.mTvCommunityName = null;
    target.mLlCommunityName = null;
    target.mVpBannerIndicator = null;
    target.mLlApps = null;
    target.mVpApps = null;
    target.mVpAppsIndicator = null;
    target.mIbWeather = null;
    target.mIvButler = null;
    target.mTvUnreadMsgNum = null;
    target.mFlMsg = null;
    target.mCardWyb = null;
    target.mStateWyb = null;
    target.mTvWyb1 = null;
    target.mTvWyb2 = null;
    target.mLlDoorSetting = null;
    target.mLlOpenDoor = null;
    target.mCardOpenDoor = null;
    target.mCardNotice = null;
    target.mTvNoticeEmpty = null;
    target.mFlipperNotice = null;
    target.mMsgUnread = null;
    target.mCardMsg = null;
    target.mTvMsgEmpty = null;
    target.mFlipperMsg = null;
    target.mNoticeUnread = null;
    target.mScrollView = null;
    target.mRefreshLayout = null;
    target.mRoot = null;

    // Removing the listeners drops each view's link back to the fragment through its anonymous
    // listener; the kept fields are then cleared too.
    mLlCommunityNameClick.setOnClickListener(null);
    mLlCommunityNameClick = null;
    mFlMsgClick.setOnClickListener(null);
    mFlMsgClick = null;
    mCardNoticeClick.setOnClickListener(null);
    mCardNoticeClick = null;
    mCardMsgClick.setOnClickListener(null);
    mCardMsgClick = null;
  }
}
