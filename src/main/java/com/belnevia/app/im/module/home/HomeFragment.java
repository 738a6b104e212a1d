/*
 * Drives the home screen as the view half of an MVP pair, with HomePresenter loading the data and
 * pushing it back through the HomeContract.V callbacks. initData starts the load, and showHomeData
 * then sets up the service entry points, the banner pager and the paged app grid. Every service
 * tap goes through onClickHomeItem to a shared ServiceHandler. Message and notice titles rotate in
 * two ViewFlippers whose item views are recycled through one shared queue. The status bar colour
 * follows the scroll offset, and a second state layout wraps the property-fee card, whose text and
 * tap target depend on certification and bill state.
 */
package com.belnevia.app.im.module.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.MyHousesActivity;
import com.belnevia.app.im.activity.SelectBuildingActivity;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.LazyMvpFragment;
import com.belnevia.app.im.base.state.MyStateView;
import com.belnevia.app.im.base.state.StateView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.EventStatManager;
import com.belnevia.app.im.data.HttpRepo;
import com.belnevia.app.im.data.bean.boss.MsgUnreadInfo;
import com.belnevia.app.im.data.bean.cloud.InvestableBillInfoVO;
import com.belnevia.app.im.data.bean.zy.door.DoorApplyInfo;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.entity.BelneviaServiceNew.BelneviaService;
import com.belnevia.app.im.entity.MsgCenterListItem;
import com.belnevia.app.im.module.dialog.DialogManager;
import com.belnevia.app.im.module.home.dlg.DoorAuthHandleDlg;
import com.belnevia.app.im.module.home.dlg.UseTipDlg;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.module.msgcenter.CommunityNoticeAct;
import com.belnevia.app.im.module.msgcenter.MsgActivity;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.util.BadgeUtils;
import com.belnevia.app.im.util.CollectionUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.LinePageIndicator;
import com.belnevia.app.im.view.OwnerCertificationDialog;
import com.belnevia.app.im.view.statelayout.StateLayout;
import com.belnevia.app.im.view.statelayout.ViewCreator;
import com.belnevia.app.im.view.widget.RefreshLayoutForVP;
import com.renrorex.lib.StatusBarHelper;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HomeFragment extends LazyMvpFragment<HomeContract.P> implements HomeContract.V {

    @BindView(R.id.card_msg_list)
    View mCardMsg;

    @BindView(R.id.root)
    RelativeLayout mRoot;

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    @BindView(R.id.card_open_door)
    View mCardOpenDoor;

    @BindView(R.id.card_notice_list)
    View mCardNotice;

    @BindView(R.id.fl_msg)
    FrameLayout mFlMsg;

    @BindView(R.id.vp_banner)
    UltraViewPager mVpBanner;

    @BindView(R.id.vp_banner_indicator)
    LinePageIndicator mVpBannerIndicator;

    @BindView(R.id.tv_community_name)
    TextView mTvCommunityName;

    @BindView(R.id.vp_apps)
    ViewPager mVpApps;

    @BindView(R.id.vp_apps_indicator)
    LinePageIndicator mVpAppsIndicator;

    @BindView(R.id.v_notice_unread)
    View mNoticeUnread;

    @BindView(R.id.tv_notice_empty)
    TextView mTvNoticeEmpty;

    @BindView(R.id.flipper_notice)
    ViewFlipper mFlipperNotice;

    @BindView(R.id.v_msg_unread)
    View mMsgUnread;

    @BindView(R.id.tv_unread_msg_num)
    TextView mTvUnreadMsgNum;

    @BindView(R.id.tv_msg_empty)
    TextView mTvMsgEmpty;

    @BindView(R.id.flipper_msg)
    ViewFlipper mFlipperMsg;

    @BindView(R.id.refresh_layout)
    RefreshLayoutForVP mRefreshLayout;

    @BindView(R.id.card_wyb)
    View mCardWyb;

    @BindView(R.id.tv_wyb_text1)
    TextView mTvWyb1;

    @BindView(R.id.tv_wyb_text2)
    TextView mTvWyb2;

    @BindView(R.id.ib_exclusive_butler)
    ImageButton mIvButler;

    @BindView(R.id.ib_weather)
    ImageButton mIbWeather;

    @BindView(R.id.top_bar)
    LinearLayout mTopBar;

    @BindView(R.id.ll_door_setting)
    LinearLayout mLlDoorSetting;

    @BindView(R.id.ll_open_door)
    LinearLayout mLlOpenDoor;

    @BindView(R.id.ll_apps)
    LinearLayout mLlApps;

    @BindView(R.id.ll_community_name)
    LinearLayout mLlCommunityName;

    @BindView(R.id.state_wyb)
    StateLayout mStateWyb;

    /**
     * Created in initView by attaching to the refresh layout. It covers the whole page: state 1
     * while loading, state 2 on error, and -1 once showHomeData has content to show.
     */
    private StateLayout mStateLayout;

    private OwnerCertificationDialog mOwnerCertificationDialog;
    /**
     * Built once in initView with the host activity's OpenDoorCase. Every banner, app, door,
     * butler, weather and notice tap goes through it.
     */
    private ServiceHandler mServiceHandler;
    /**
     * Banner ids already reported as SHOW. It is cleared only on a full load, not a pull refresh,
     * so refreshing does not report the same banners again.
     */
    private HashSet<String> reportedBannerIdSet = new HashSet<>();
    /**
     * Spare item_home_msg views taken from either flipper. Both flippers inflate the same layout,
     * so one pool serves both and views can move between them.
     */
    private Queue<View> msgItemViewCache = new LinkedList<>();

    @Override
    protected HomeContract.P createPresenter() {
        return new HomePresenter();
    }

    /**
     * Applies the status bar layout settings on every call whatever isActive is, then recomputes
     * the colour. updateStatusBarColor itself does nothing while the fragment is inactive.
     */
    @Override
    protected void onActive(boolean isActive) {
        super.onActive(isActive);
        StatusBarHelper.with(getActivity())
                .setLayoutBelowStatusBar(true)
                .setDarkIcon(0.2f)
                .setPaddingTop(mTopBar);
        updateStatusBarColor();
    }

    /**
     * Fades the status bar from clear to opaque white over the first top-bar height of scrolling.
     * The ratio is clamped to 0..1, and alpha is d * 255 truncated. Example: bar 200 px, scrollY
     * 100 gives d = 0.5 and alpha 127. The height check skips the division until the bar has been
     * laid out with a non-zero height.
     */
    private void updateStatusBarColor() {
        if (isActive() && mTopBar.getHeight() > 0) {
            float d = Math.min((float) mScrollView.getScrollY() / mTopBar.getHeight(), 1);
            d = Math.max(d, 0);
            StatusBarHelper.with(getActivity())
                    .setStatusBarColor(Color.argb((int) (d * 0xff), 0xff, 0xff, 0xff));
        }
    }

    @Override
    public void initData() {
        mPresenter.refreshCommunityName();
        mPresenter.initHomeData();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The open door case comes from the host cast to MainActivity, so this fragment can only
        // live in that activity. Any other host throws a ClassCastException here.
        super.initView(view, savedInstanceState);
        mServiceHandler = new ServiceHandler(getActivity(), getOpenDoorCase());
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateStatusBarColor();
            }
        });
        // Overlay reload repeats the initial load, while pull-to-refresh calls refreshHomeData.
        // That path passes isRefresh to showHomeData, which keeps the banner report set.
        mStateLayout = StateLayout.attach(mRefreshLayout);
        mStateLayout.setOnReloadListener(() -> mPresenter.initHomeData());
        mRefreshLayout.setOnRefreshListener(layout -> mPresenter.refreshHomeData());
        mVpBanner.getViewPager().setPageMargin(AutoSizeUtils.dp2px(getActivity(), 14));

        // Registers states 1 and 2 on the property-fee card. Both are plain centred text views
        // from simpleTextView.
        mStateWyb.addState(1, new ViewCreator.SimpleViewCreator(simpleTextView("加载中...")));
        // The retry id 0 matches the id simpleTextView gives every text view it builds.
        mStateWyb.addState(2, new ViewCreator.SimpleViewCreator(simpleTextView("加载失败，点击重试")) {
            @Override
            protected int getRetryViewId() {
                return 0;
            }
        });

        mStateWyb.setOnReloadListener(() -> {
            mPresenter.reloadWybInfo();
        });

        // Unread counts arrive from this shared source rather than from the presenter. The
        // fragment is passed as the owner of the observation.
        HttpRepo.UNREAD_MSG_INFO.observe(this, this::showMsgNum);
    }

    /**
     * Builds a full-size, centred grey label for a state page. The 14 dp size is converted to
     * pixels and set in COMPLEX_UNIT_PX, so it goes through AutoSizeUtils and not system font
     * scaling.
     */
    private TextView simpleTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setId(0);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeUtils.dp2px(getContext(), 14));
        textView.setTextColor(getResources().getColor(R.color.app_front_666));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    @Override
    public boolean isRefreshing() {
        // True only while the refresh layout is in the Refreshing state. It stays false during the
        // pull and release phases.
        return mRefreshLayout.getState() == RefreshState.Refreshing;
    }

    @Override
    public void showNetConnected() {
        ToastOfJH.show(R.string.net_connected);
    }

    /**
     * Creates the dialog once and reuses it for all later calls. Its confirm action opens
     * SelectBuildingActivity, and showing it goes through DialogManager.
     */
    public void showHouseAuthDlg() {
        if (mOwnerCertificationDialog == null) {
            mOwnerCertificationDialog = new OwnerCertificationDialog(getContext(), () -> startActivity(new Intent(getContext(), SelectBuildingActivity.class)));
        }
        DialogManager.get().show(mOwnerCertificationDialog);
    }

    @OnClick(R.id.ll_community_name)
    void onClickChoseCommunity() {
        startActivity(new Intent(getActivity(), MyHousesActivity.class));
    }

    /**
     * Both the message icon and the message card open MsgActivity only for a certified user.
     * Anyone else gets the house authentication dialog.
     */
    @OnClick({R.id.fl_msg, R.id.card_msg_list})
    void onClickMsg() {
        if (AppSetting.getInstance().isCertification()) {
            startActivity(new Intent(getContext(), MsgActivity.class));
        } else {
            showHouseAuthDlg();
        }
    }

    @OnClick(R.id.card_notice_list)
    void onClickCommunityNotice() {
        if (AppSetting.getInstance().isCertification()) {
            startActivity(new Intent(getContext(), CommunityNoticeAct.class));
        } else {
            showHouseAuthDlg();
        }
    }

    @Override
    public void showHomeData(BelneviaServiceNew response,
                             List<BelneviaService> bannerList,
                             List<BelneviaService> appList,
                             BelneviaService weatherService,
                             BelneviaService openDoor,
                             BelneviaService butler,
                             BelneviaService noticeService,
                             boolean isRefresh) {
        // Hides the page overlay. Then each optional service either shows its entry with a click
        // bound to that item, or hides it.
        mStateLayout.showState(-1);
        if (!isRefresh) {
            reportedBannerIdSet.clear();
        }
        // Hidden first so the app grid stays gone unless buildApps below finds items and makes it
        // visible again.
        mLlApps.setVisibility(View.GONE);
        // The door card's listeners are only replaced, never cleared. When openDoor is null the
        // card is just hidden, and the old listeners stay attached.
        if (openDoor != null) {
            mCardOpenDoor.setVisibility(View.VISIBLE);
            mLlDoorSetting.setOnClickListener(v -> getOpenDoorCase().showSetting());
            mLlOpenDoor.setOnClickListener(v -> onClickHomeItem(openDoor));
        } else {
            mCardOpenDoor.setVisibility(View.GONE);
        }

        if (butler != null) {
            mIvButler.setVisibility(View.VISIBLE);
            mIvButler.setOnClickListener(v -> onClickHomeItem(butler));
        } else {
            mIvButler.setVisibility(View.GONE);
            mIvButler.setOnClickListener(null);
        }

        if (weatherService != null) {
            mIbWeather.setVisibility(View.VISIBLE);
            mIbWeather.setOnClickListener(v -> onClickHomeItem(weatherService));
        } else {
            mIbWeather.setVisibility(View.GONE);
            mIbWeather.setOnClickListener(null);
        }

        // This replaces the listener that @OnClick put on the same card. While a notice service
        // is delivered, onClickCommunityNotice does not run, and a later null restores it.
        if (noticeService != null) {
            mCardNotice.setOnClickListener(view -> onClickHomeItem(noticeService));
        } else {
            mCardNotice.setOnClickListener(view -> onClickCommunityNotice());
        }

        buildBanner(bannerList);
        buildApps(appList);
    }

    @Override
    public void showNetPoor() {
        ToastOfJH.show(R.string.home_poor_net_msg);
    }

    @Override
    public void showError(Throwable e) {
        // The string is the fallback message used when the error yields none of its own.
        String msg = BaseObserver.getErrorMessage(e, "当前网络不佳，请稍后再试");
        ToastOfJH.show(msg);
    }

    @Override
    public void showLoadState() {
        mStateLayout.showState(1);
    }

    @Override
    public void showErrorState() {
        mStateLayout.showState(2);
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void setCommunityName(String name) {
        mTvCommunityName.setText(name);
    }

    /**
     * The single route from any home tile to ServiceHandler, shared by banners, apps and the fixed
     * entries.
     */
    void onClickHomeItem(BelneviaService item) {
        mServiceHandler.handle(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto scroll only when the banner has more than one page, the same rule
        // buildBanner applies. A single banner or no adapter stays still.
        if (mVpBanner.getAdapter() != null && mVpBanner.getAdapter().getCount() > 1) {
            mVpBanner.setAutoScroll(4000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner timer while the fragment is not resumed. onResume turns it back on
        // under the page-count rule.
        mVpBanner.disableAutoScroll();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    private OpenDoorCase getOpenDoorCase() {
        // Throws if the context is not a MainActivity, and returns whatever OpenDoorCase that
        // activity holds.
        return ((MainActivity) getContext()).getOpenDoorCase();
    }

    /**
     * With no banners the pager falls back to a static placeholder image, drops its adapter and
     * stops scrolling. Otherwise the placeholder background is cleared before a new adapter is
     * set.
     */
    private void buildBanner(List<BelneviaService> data) {
        if (CollectionUtil.isEmpty(data)) {
            mVpBanner.setBackgroundResource(R.drawable.ic_banner);
            mVpBanner.setAdapter(null);
            mVpBanner.disableAutoScroll();
            return;
        }
        mVpBanner.setBackground(null);
        BannerAdapter adapter = new BannerAdapter(data) {
            @Override
            public void onClickItem(int position) {
                // A click uses the position directly as the list index, while setPrimaryItem below
                // reduces its position modulo the count.
                BelneviaService item = data.get(position);
                EventStatManager.event("AD_BANNER", "CLICK", item.id, null);
                onClickHomeItem(item);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // The modulo maps the pager position back onto the list. With 3 banners, position
                // 4 gives index 1. Each non-null id is reported as SHOW at most once until the set
                // is cleared, and items with a null id are never reported.
                BelneviaService item = data.get(position % getCount());
                if (!reportedBannerIdSet.contains(item.id) && item.id != null) {
                    EventStatManager.event("AD_BANNER", "SHOW", item.id, null);
                    reportedBannerIdSet.add(item.id);
                }
            }
        };
        mVpBanner.setAdapter(adapter);
        mVpBannerIndicator.setViewPager(mVpBanner.getViewPager(), 0);
        // A second banner turns on the 4000 ms auto scroll and the indicator. A single banner
        // keeps both off.
        if (data.size() > 1) {
            mVpBanner.setAutoScroll(4000);
            mVpBannerIndicator.setVisibility(View.VISIBLE);
        } else {
            mVpBanner.disableAutoScroll();
            mVpBannerIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the services into pages of eight as subList views of the original list. Example: 19
     * items give ranges 0-8, 8-16 and 16-19, so 3 pages and a visible indicator.
     */
    private void buildApps(List<BelneviaService> data) {
        if (CollectionUtil.isEmpty(data)) {
            mLlApps.setVisibility(View.GONE);
            return;
        }
        mLlApps.setVisibility(View.VISIBLE);
        int pageItemNum = 8;
        List<List<BelneviaService>> pages = new LinkedList<>();
        for (int start = 0; start < data.size(); start += pageItemNum) {
            int endIndex = Math.min(start + pageItemNum, data.size());
            List<BelneviaService> pageData = data.subList(start, endIndex);
            pages.add(pageData);
        }
        mVpApps.setAdapter(new ServicePageAdapter(pages) {
            @Override
            public void onClickItem(int position) {
                // The position is treated as an index into the full data list, not into a page.
                onClickHomeItem(data.get(position));
            }
        });
        mVpAppsIndicator.setViewPager(mVpApps, 0);
        mVpAppsIndicator.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Mirrors the personal count to the app icon badge. The on-screen count is capped as text, so
     * 150 shows "99+" while the badge still gets 150. With zero the badge is set to 0 and the
     * number turns INVISIBLE, which keeps its space, while the dot goes GONE.
     */
    private void showMsgNum(MsgUnreadInfo info) {
        int personalMsgNum = info.personalMsg;
        if (personalMsgNum > 0) {
            BadgeUtils.setBadgeCount(getActivity(), personalMsgNum);
            if (personalMsgNum > 99) {
                mTvUnreadMsgNum.setText("99+");
            } else {
                mTvUnreadMsgNum.setText(String.valueOf(personalMsgNum));
            }
            mTvUnreadMsgNum.setVisibility(View.VISIBLE);
        } else {
            BadgeUtils.setBadgeCount(getActivity(), 0);
            mTvUnreadMsgNum.setVisibility(View.INVISIBLE);
        }
        mMsgUnread.setVisibility(personalMsgNum > 0 ? View.VISIBLE : View.GONE);
        int noticeMsgNum = info.communityNotice;
        // Notices get only a dot, with no number.
        mNoticeUnread.setVisibility(noticeMsgNum > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMsgList(List<MsgCenterListItem> msgList) {
        // Stops rotation, then moves every current child into the shared cache with its animation
        // cleared. The children are detached before any is re-added, because a view that still has
        // a parent cannot be added again.
        mFlipperMsg.stopFlipping();
        for (int i = 0; i < mFlipperMsg.getChildCount(); i++) {
            View childAt = mFlipperMsg.getChildAt(i);
            childAt.clearAnimation();
            msgItemViewCache.add(childAt);
        }
        mFlipperMsg.removeAllViews();
        if (!msgList.isEmpty()) {
            // Each flipper page shows two titles. Five messages give three pages, and the last
            // page's second line is INVISIBLE so the row height stays the same.
            for (int i = 0; i < msgList.size(); i += 2) {
                View view = msgItemViewCache.poll();
                if (view == null) {
                    // Inflated without attaching because addView below attaches it. A new view is
                    // made only when the cache is empty.
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_msg, mFlipperMsg, false);
                }
                TextView tv1 = view.findViewById(R.id.tv_item1);
                TextView tv2 = view.findViewById(R.id.tv_item2);
                int index1 = i;
                int index2 = i + 1;

                tv1.setText(msgList.get(index1).getTitle());
                if (index2 < msgList.size()) {
                    tv2.setVisibility(View.VISIBLE);
                    tv2.setText(msgList.get(index2).getTitle());
                } else {
                    tv2.setVisibility(View.INVISIBLE);
                }
                mFlipperMsg.addView(view);
            }
            mFlipperMsg.setVisibility(View.VISIBLE);
            mTvMsgEmpty.setVisibility(View.GONE);
            mFlipperMsg.startFlipping();
        } else {
            mFlipperMsg.setVisibility(View.GONE);
            mTvMsgEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoticeList(List<MsgCenterListItem> noticeList) {
        mFlipperNotice.stopFlipping();
        for (int i = 0; i < mFlipperNotice.getChildCount(); i++) {
            View childAt = mFlipperNotice.getChildAt(i);
            childAt.clearAnimation();
            msgItemViewCache.add(childAt);
        }
        mFlipperNotice.removeAllViews();
        // A null list leaves the flipper emptied and stopped, but changes neither its visibility
        // nor the empty text's. An empty list shows the empty text instead.
        if (noticeList != null) {
            if (!noticeList.isEmpty()) {
                for (int i = 0; i < noticeList.size(); i += 2) {
                    View view = msgItemViewCache.poll();
                    if (view == null) {
                        view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_msg, mFlipperNotice, false);
                    }
                    TextView tv1 = view.findViewById(R.id.tv_item1);
                    TextView tv2 = view.findViewById(R.id.tv_item2);
                    int index1 = i;
                    int index2 = i + 1;

                    tv1.setText(noticeList.get(index1).getTitle());
                    if (index2 < noticeList.size()) {
                        tv2.setVisibility(View.VISIBLE);
                        tv2.setText(noticeList.get(index2).getTitle());
                    } else {
                        tv2.setVisibility(View.INVISIBLE);
                    }
                    mFlipperNotice.addView(view);
                }
                mFlipperNotice.setVisibility(View.VISIBLE);
                mTvNoticeEmpty.setVisibility(View.GONE);
                mFlipperNotice.startFlipping();
            } else {
                mFlipperNotice.setVisibility(View.GONE);
                mTvNoticeEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showOpenDoorRequest(List<DoorApplyInfo> visitors) {
        // A new dialog for each request, passed to DialogManager with the visitor list.
        DoorAuthHandleDlg dlg = new DoorAuthHandleDlg(getContext(), visitors);
        DialogManager.get().show(dlg);
    }

    @Override
    public void setWybVisible(boolean visible) {
        mCardWyb.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Lazily wraps the property-fee card's state layout so the presenter can drive its loading and
     * error states. The same wrapper is returned on every call.
     */
    StateView mWybSV;

    @Override
    public StateView getWybState() {
        if (mWybSV == null) {
            mWybSV = new MyStateView(mStateWyb);
        }
        return mWybSV;
    }

    @Override
    public void showWybInfo(boolean isUncertified, InvestableBillInfoVO billInfo, String defaultUrl, String wybUrl) {
        // Reset to one line on every call, because the state 3 branch raises it to two. Without
        // the reset, a later message would keep the two-line limit.
        mTvWyb1.setMaxLines(1);
        SpannableStringBuilder text1 = null;
        SpannableStringBuilder text2 = null;

        // Uncertified users see a prompt to complete house authentication. A tap then opens the
        // certification dialog.
        if (isUncertified) {
            //去完成业主认证
            text1 = new SpannableStringBuilder("赶快完成房屋认证");
            text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_front_333)),
                    0, text1.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            text2 = new SpannableStringBuilder();
            SpannableString spannableString = new SpannableString("立刻冲抵");
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_e95355)),
                    0, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString spannableString1 = new SpannableString("物业费用");
            spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_front_666)),
                    0, spannableString1.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text2.append(spannableString).append(spannableString1);

            mCardWyb.setOnClickListener(v -> {
                // Each tap handler in this method acts only when the card is in state -1, so taps
                // are ignored while it shows the loading (1) or error (2) page.
                if (mStateWyb.getCurrentState() == -1) {
                    showHouseAuthDlg();
                }
            });
        } else {
            // billInfo is read only on this certified path, so a certified call needs it non-null.
            // State 3 shows a two-line notice with no second line, 1 shows the offset amount and a
            // call to action, and any other value shows the completed message.
            if (billInfo.state == 3) {
                text1 = new SpannableStringBuilder();
                SpannableString ss1 = new SpannableString("您好，该物业暂时无法冲抵物业费，您可选择其他物业");
                ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_front_333)),
                        0, ss1.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text1.append(ss1);

                mTvWyb1.setMaxLines(2);

                mCardWyb.setOnClickListener(v -> {
                    if (mStateWyb.getCurrentState() == -1) {
                        WebViewActivity.openUrl(getContext(), wybUrl);
                        // After opening the fee page, the presenter is asked to reload this card
                        // when the fragment next resumes. The default-URL branch below makes no
                        // such request.
                        mPresenter.refreshWybOnNextResume();
                    }
                });
            } else if (billInfo.state == 1) {
                // 显示可冲抵金额
                text1 = new SpannableStringBuilder();
                SpannableString ss1 = new SpannableString("可冲抵物业费用");
                ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_front_333)),
                        0, ss1.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The amount is joined to the currency sign through string concatenation, so
                // whatever canOffsetAmount prints appears as is.
                SpannableString ss2 = new SpannableString("￥" + billInfo.canOffsetAmount);
                ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_main)),
                        0, ss2.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text1.append(ss1).append(ss2);

                text2 = new SpannableStringBuilder();
                SpannableString spannableString = new SpannableString("点击");
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_front_666)),
                        0, spannableString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString spannableString1 = new SpannableString("立刻冲抵");
                spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_e95355)),
                        0, spannableString1.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text2.append(spannableString).append(spannableString1);

                mCardWyb.setOnClickListener(v -> {
                    if (mStateWyb.getCurrentState() == -1) {
                        WebViewActivity.openUrl(getContext(), wybUrl);
                        mPresenter.refreshWybOnNextResume();
                    }
                });
            } else {
                text1 = new SpannableStringBuilder("恭喜您已成功冲抵物业费");
                text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_front_333)),
                        0, text1.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text2 = new SpannableStringBuilder("查看惠享更多");
                text2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_front_999)),
                        0, text2.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mCardWyb.setOnClickListener(v -> {
                    if (mStateWyb.getCurrentState() == -1) {
                        WebViewActivity.openUrl(getContext(), defaultUrl);
                    }
                });
            }
        }

        mTvWyb1.setText(text1);

        // Only the state 3 branch leaves text2 null, which removes the second line from the
        // layout.
        mTvWyb2.setVisibility(text2 == null ? View.GONE : View.VISIBLE);
        mTvWyb2.setText(text2);
    }

    @Override
    public void showOpenDoorUseTip() {
        UseTipDlg dlg = new UseTipDlg(getContext(), R.drawable.open_door_use_tip);
        // Both use-tip dialogs go through DialogManager with the same extra argument 2 and differ
        // only in their image.
        DialogManager.get().show(dlg, 2);
    }

    @Override
    public void showButlerUseTip() {
        UseTipDlg dlg = new UseTipDlg(getContext(), R.drawable.butler_use_tip);
        DialogManager.get().show(dlg, 2);
    }
}
