/*
 * Shows the user's not-yet-signed packages in a pull-to-refresh list, lets them pick packages
 * whose status is "STORAGE", and passes the chosen set to a door-delivery screen. A presenter
 * fetches the first page at start-up, on pull and on a refresh event from the bus, then calls back
 * onGetMyCollectingPkgList, onGetMyCollectingPkgListMore or onGetMyCollectingPkgListFail, which
 * fill the adapter and the pager. Scrolling to the bottom while the pager reports more pages asks
 * for the next page, and the pager's loading flag blocks repeat requests until a callback clears
 * it. Selection lives on the items and in the isSelectAll and firstItemClick flags, which keep the
 * select-all checkbox and the per-item checks in step.
 */
package com.belnevia.app.im.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.ExpressToDoorActivity;
import com.belnevia.app.im.activity.adpater.MyCollectingPkgListAdapter;
import com.belnevia.app.im.activity.iview.IMyCollectingPkgListView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MyCollectingPkgListEntity;
import com.belnevia.app.im.entity.MyCollectingPkgListItem;
import com.belnevia.app.im.entity.Pager;
import com.belnevia.app.im.entity.event.RefreshCollectingPkgTabTitleEvent;
import com.belnevia.app.im.entity.event.RefreshMyCollectingPkgListEvent;
import com.belnevia.app.im.module.web.WebViewActivityBelnevia;
import com.belnevia.app.im.presenter.MyCollectingPkgListPresenter;
import com.belnevia.app.im.util.ErrorToast;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectingPkgListNotSignedFragment extends BaseFragment implements IMyCollectingPkgListView, View.OnClickListener {

    private ViewGroup rootView;
    protected LinearLayout mLoadingView;

    private PullToRefreshListView mMyCollectingPkgListLv;
    private MyCollectingPkgListAdapter mMyCollectingPkgListAdapter;
    private MyCollectingPkgListPresenter mMyCollectingPkgListPresenter;
    private LinearLayout mMyCollectingPkgDeliveryBtn;
    private TextView mTipsTopTextView; //头部的提示文字
    private View mHeaderView;

    private TextView mTipsContent;
    private TextView mTipsAddress;
    private TextView mTipsPhone;
    private Dialog mTopsDialog;

    /**
     * Wraps the adapter and tracks the total count, the loading flag and the has-extra flag, which
     * together gate load-more in the scroll listener.
     */
    private Pager<MyCollectingPkgListItem> mPager;
    //用来区分是已签收还是未签收
    private int type = 1;
    /**
     * True only when the last loaded entity allows appointments; it decides whether the header tip
     * shows and whether submit opens the delivery screen or the tip dialog.
     */
    private boolean isShowTips = false;
    /**
     * Ids of packages picked one by one, filled by onClick when select-all is off.
     */
    private List<String> sendPagId = new ArrayList<>();
    /**
     * Ids of packages left out, filled by onClick when select-all is on, so the request names
     * exclusions instead of inclusions.
     */
    private List<String> unSendPagId = new ArrayList<>();
    /**
     * Mirrors the select-all checkbox and starts true; onClick uses it to choose which id list to
     * build.
     */
    private boolean isSelectAll = true;
    private CheckBox cb_select_all;
    private TextView submit;
    /**
     * One-shot flag set just before an item uncheck clears the select-all box, so the checkbox
     * listener skips its bulk update once and resets the flag.
     */
    private boolean firstItemClick = false;

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading overlay is later added straight into this root, so it must be a ViewGroup.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_my_collecting_pkg_list, null, false);
        // Paired with the unregister in onDestroy; without it RefreshMyCollectingPkgListEvent
        // would never reach onEvent.
        EventBus.getDefault().register(this);
        showLoading();
        return rootView;
    }

    @Override
    public void initView() {
        findViews();
        init();
    }

    private void findViews() {
        submit = (TextView) rootView.findViewById(R.id.submit);
        cb_select_all = (CheckBox) rootView.findViewById(R.id.cb_select_all);
        mMyCollectingPkgListLv = (PullToRefreshListView) rootView.findViewById(R.id.my_collecting_pkg_list_lv);
        mMyCollectingPkgDeliveryBtn = (LinearLayout) rootView.findViewById(R.id.my_collecting_pkg_delivery_btn);
        final CheckBox cb_select_all = (CheckBox) rootView.findViewById(R.id.cb_select_all);
        // Runs both on user taps and on setChecked calls from the item callback, which is why the
        // firstItemClick guard is needed.
        cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelectAll = isChecked;
                // The box was cleared because one item was unchecked; the flag is consumed and
                // every other item keeps its selection.
                if (firstItemClick) {
                    firstItemClick = false;
                } else {
                    if (mMyCollectingPkgListAdapter != null) {
                        // Only items with status "STORAGE" follow the box; items of any other
                        // status keep their own selected value.
                        for (int i = 0; i < mMyCollectingPkgListAdapter.getCount(); i++) {
                            if ("STORAGE".equals(mMyCollectingPkgListAdapter.getItem(i).getStatus())) {
                                mMyCollectingPkgListAdapter.getItem(i).setSelected(isSelectAll);
                            }
                        }
                        // An unchecked box turns submit grey and removes its click handler; a
                        // checked box turns it blue and routes clicks to onClick.
                        if (!isSelectAll) {
                            submit.setBackgroundColor(getContext().getResources().getColor(android.R.color.darker_gray));
                            submit.setOnClickListener(null);
                        } else {
                            submit.setBackgroundColor(getContext().getResources().getColor(R.color.new_version_btn_blue));
                            submit.setOnClickListener(MyCollectingPkgListNotSignedFragment.this);
                            submit.setBackgroundColor(getContext().getResources().getColor(R.color.new_version_btn_blue));
                            submit.setOnClickListener(MyCollectingPkgListNotSignedFragment.this);

                        }
                        mMyCollectingPkgListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    private void init() {
        mMyCollectingPkgListPresenter = new MyCollectingPkgListPresenter(this);
        mMyCollectingPkgListAdapter = new MyCollectingPkgListAdapter(getActivity(), R.layout.item_my_collecting_pkg_list);
        // Keeps the select-all box and the submit button in step whenever a single item is
        // toggled.
        mMyCollectingPkgListAdapter.setPkGItemCheckListener(new MyCollectingPkgListAdapter.OnPKGCheckChangeListener() {
            //每一项被单独点击的时候回调
            @Override
            public void onPKGCheck(final MyCollectingPkgListItem item) {
                boolean b = cb_select_all.isChecked();

                // Example: three stored items with select-all on; unchecking the second sets the
                // flag and clears the box, the listener only resets the flag, and items one and
                // three stay selected.
                if (b && !item.isSelected()) {
                    firstItemClick = true;
                    cb_select_all.setChecked(false); //第一次取消的时候需要让列表一直处于被选中的状态
                } else {
                    boolean b1 = true;
                    // b1 stays true only if every "STORAGE" item is selected; non-storage and null
                    // items are skipped, so an empty list also gives true.
                    for (int i = 0; i < mMyCollectingPkgListAdapter.getCount(); i++) {
                        if (mMyCollectingPkgListAdapter.getItem(i) != null) {
                            if ("STORAGE".equals(mMyCollectingPkgListAdapter.getItem(i).getStatus())) {
                                if (!mMyCollectingPkgListAdapter.getItem(i).isSelected()) {
                                    b1 = false;
                                    break;
                                }
                            }
                        }
                    }
                    // If this changes the box from unchecked to checked, the box listener selects
                    // all stored items and enables submit; if the state does not change, no
                    // listener call follows.
                    cb_select_all.setChecked(b1);
                    boolean b2 = false;
                    // b2 becomes true as soon as one stored item is selected, and submit is
                    // enabled only then.
                    for (int i = 0; i < mMyCollectingPkgListAdapter.getCount(); i++) {
                        if (mMyCollectingPkgListAdapter.getItem(i) != null) {
                            if ("STORAGE".equals(mMyCollectingPkgListAdapter.getItem(i).getStatus())) {
                                if (mMyCollectingPkgListAdapter.getItem(i).isSelected()) {
                                    b2 = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (b2) {
                        submit.setBackgroundColor(getContext().getResources().getColor(R.color.new_version_btn_blue));
                        submit.setOnClickListener(MyCollectingPkgListNotSignedFragment.this);
                    } else {
                        submit.setBackgroundColor(getContext().getResources().getColor(android.R.color.darker_gray));
                        submit.setOnClickListener(null);
                    }

                }
            }
        });

        mPager = new Pager<MyCollectingPkgListItem>(mMyCollectingPkgListAdapter);
        mHeaderView = getActivity().getLayoutInflater().inflate(R.layout.header_collecting_list_layout, null);
        mTipsTopTextView = (TextView) mHeaderView.findViewById(R.id.header_collecting_list);
        // The header is added before setAdapter, matching the ListView rule that headers come
        // before the adapter on older platform versions.
        mMyCollectingPkgListLv.getRefreshableView().addHeaderView(mHeaderView);
        mMyCollectingPkgListLv.setAdapter(mMyCollectingPkgListAdapter);
        mMyCollectingPkgListLv.setOnRefreshListener(this);
        mMyCollectingPkgListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows report a negative id, so taps on the tip header open nothing.
                if (id < 0) {
                    return;
                }

                Intent intent = new Intent(getActivity(), WebViewActivityBelnevia.class);
                // The id is used as the item's index in the adapter, and the item's relative url
                // is made absolute before it is handed to the web view.
                intent.putExtra("HTML_URL", AppSetting.getFullUrl(mMyCollectingPkgListAdapter.getItem((int) id).getUrl()));
                Log.e("h5", intent.getStringExtra("HTML_URL"));
                startActivity(intent);
            }
        });

        mMyCollectingPkgListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Load-more fires only when scrolling stops on the last row, more pages remain
                    // and no request is running.
                    if (view.getLastVisiblePosition() == view.getCount() - 1 &&
                            mPager.hasMore() && !mPager.isLoading()) {
                        mMyCollectingPkgListAdapter.showIndeterminateProgress(true);
                        mMyCollectingPkgListPresenter.onGetMyCollectingPkgListMore(mPager.getNextPageWithHeader(), type);
                        // Set Loading state for avoid duplicate loading
                        mPager.setLoadingState(true);

                        // Set has get extra
                        mPager.setHasExtra(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        initTipsDialog();

        // Submit starts enabled, since isSelectAll starts true while the box's initial state comes
        // from the layout.
        rootView.findViewById(R.id.submit).setOnClickListener(this);

        // Loads the first page of type 1; the result arrives in onGetMyCollectingPkgList or
        // onGetMyCollectingPkgListFail.
        mMyCollectingPkgListPresenter.onGetMyCollectingPkgList(type);

    }

    private void initTipsDialog() {
        // Built once and reused; setDate refreshes its text each time data arrives, and onClick
        // shows it when delivery is unavailable.
        mTopsDialog = new Dialog(mActivity, R.style.alert_dialog);
        mTopsDialog.setContentView(R.layout.activity_alert_dialog);
        ImageView mTipsClose = (ImageView) mTopsDialog.findViewById(R.id.tips_close);
        mTipsContent = (TextView) mTopsDialog.findViewById(R.id.alert_dialog_tips_tv);
        mTipsAddress = (TextView) mTopsDialog.findViewById(R.id.tips_address);
        mTipsPhone = (TextView) mTopsDialog.findViewById(R.id.tips_tel);

        mTipsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTopsDialog.dismiss();
            }
        });
    }

    /**
     * Handles a first-page result: ends every loading indicator, sets up the tips, then shows the
     * list, an empty notice or an error notice.
     */
    private void setDate(MyCollectingPkgListEntity entity) {
        hiddenLoading();
        mMyCollectingPkgListLv.onRefreshComplete();
        mMyCollectingPkgListAdapter.showIndeterminateProgress(false);

        isShowTips = entity != null && entity.enableAppointment;

        // A null entity or an empty tip falls back to the built-in message, so the header and the
        // dialog never show blank text.
        String tipTextResult = entity == null || StringUtils.isEmpty(entity.unableAppointmentTip) ? "本网点暂不提供送件上门服务还得辛苦您来取哦" : entity.unableAppointmentTip;

        // The header tip shows only when appointments are not allowed.
        mTipsTopTextView.setVisibility(isShowTips ? View.GONE : View.VISIBLE);
        mTipsTopTextView.setText(tipTextResult);

        mTipsContent.setText(tipTextResult);


        // The address line is set only when a default house exists; otherwise it keeps its earlier
        // text.
        if (AppSetting.getInstance().getDefaultHouse() != null) {
            mTipsAddress.setText("地址：" + AppSetting.getInstance().getDefaultHouse().communityName);
        }

        mTipsPhone.setText("电话：" + AppSetting.getInstance().getSitePhone());

        if (isShowTips) {
            // Removing a header that is already gone does nothing, so this is harmless on repeated
            // refreshes.
            mMyCollectingPkgListLv.getRefreshableView().removeHeaderView(mHeaderView);
        }
        // Any missing level of the response is shown as a network error and the list area is
        // hidden.
        if (entity == null || entity.pageBean == null || entity.pageBean.recordList == null) {
            rootView.findViewById(R.id.nodata_my_collecting_pkg_lin).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.nodata_my_collecting_pkg_tv)).setText("网络错误");
            rootView.findViewById(R.id.id_hasData_lin).setVisibility(View.GONE);
        } else {
            // The delivery button shows only if at least one record has status "STORAGE"; without
            // any, there is nothing to deliver.
            mMyCollectingPkgDeliveryBtn.setVisibility(View.GONE);
            for (MyCollectingPkgListItem item : entity.pageBean.recordList) {
                if ("STORAGE".equals(item.getStatus())) {
                    mMyCollectingPkgDeliveryBtn.setVisibility(View.VISIBLE);
                    break;
                }
            }

            // Lets the enclosing tabs update their titles from this response.
            EventBus.getDefault().post(new RefreshCollectingPkgTabTitleEvent(entity));

            if (entity.pageBean.recordList.size() > 0) {
                rootView.findViewById(R.id.nodata_my_collecting_pkg_lin).setVisibility(View.GONE);
                rootView.findViewById(R.id.id_hasData_lin).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.nodata_my_collecting_pkg_lin).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.nodata_my_collecting_pkg_tv)).setText("暂无未签收包裹");
                rootView.findViewById(R.id.id_hasData_lin).setVisibility(View.GONE);
            }

            // Replaces rather than appends, so pull-to-refresh and bus refreshes drop earlier
            // pages.
            mMyCollectingPkgListAdapter.replaceAll(entity.pageBean.recordList);
            // hasMore in the pager relies on this total, which setLoadMoreStatus and the scroll
            // listener read.
            mPager.setTotalCount(entity.allPageTotal);
        }

    }

    /**
     * Appends a further page; a null or incomplete entity adds nothing but still hides the footer
     * progress.
     */
    private void setDateMore(MyCollectingPkgListEntity entity) {
        mMyCollectingPkgListAdapter.showIndeterminateProgress(false);
        if (entity != null && entity.pageBean != null && entity.pageBean.recordList != null) {
            mMyCollectingPkgListAdapter.addAll(entity.pageBean.recordList);
        }

    }

    private void setDateFail(BelneviaError error) {
        hiddenLoading();
        mMyCollectingPkgListLv.onRefreshComplete();
        mMyCollectingPkgListAdapter.showIndeterminateProgress(false);
        // Skips the toast when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            ErrorToast.show(getActivity(), error, "获取数据失败");
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads from the first page with the same type.
        mMyCollectingPkgListPresenter.onGetMyCollectingPkgList(type);
    }

    @Override
    public void onGetMyCollectingPkgList(MyCollectingPkgListEntity entity) {
        setDate(entity);
        // Runs after setDate so the new total is already in the pager when hasMore is checked.
        setLoadMoreStatus();
    }

    @Override
    public void onGetMyCollectingPkgListMore(MyCollectingPkgListEntity entity) {
        setDateMore(entity);
        // Clears the flag set in the scroll listener so the next bottom scroll can load again.
        mPager.setLoadingState(false);
        setLoadMoreStatus();
    }

    @Override
    public void onGetMyCollectingPkgListFail(BelneviaError error) {
        // Also clears the loading flag, so a failed page can be requested again on the next
        // scroll.
        mPager.setLoadingState(false);
        setDateFail(error);
    }

    /**
     * Delivered on the main thread because the reply updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMyCollectingPkgListEvent event) {
        //刷新列表
        mMyCollectingPkgListPresenter.onGetMyCollectingPkgList(type);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * When the pager says no pages remain, hides the footer progress and clears the has-extra
     * flag.
     */
    private void setLoadMoreStatus() {
        if (!mPager.hasMore()) {
            mMyCollectingPkgListAdapter.showIndeterminateProgress(false);
            // Set hasn't extra
            mPager.setHasExtra(false);
        }
    }

    /**
     * Creates the overlay once and returns the same view later.
     */
    private ViewGroup createLoadingLayout() {
        if (mLoadingView != null) {
            return mLoadingView;
        }
        mLoadingView = (LinearLayout) ViewUtils.getItemView(getContext(), R.layout.item_loading);
        mLoadingView.setBackgroundResource(android.R.color.transparent);
        // 拦截点击，避免加载时操作下层视图
        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return mLoadingView;
    }

    @Override
    public void showLoading() {
        // Removed first because a view that already has a parent cannot be added again.
        if (mLoadingView != null)
            rootView.removeView(mLoadingView);
        rootView.addView(createLoadingLayout());
        // The layout params exist only after addView, so sizing must follow it; the overlay fills
        // the root.
        mLoadingView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mLoadingView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void hiddenLoading() {
        rootView.removeView(mLoadingView);
    }

    @Override
    public void onClick(View v) {
        // Both lists are rebuilt on every click so no ids from an earlier click remain.
        unSendPagId.clear();
        sendPagId.clear();
        // Only "STORAGE" items that are not flagged isNotSelectExpress count; with select-all on,
        // unselected ones become exclusions, otherwise selected ones become the chosen set.
        if (isSelectAll) {
            if (mMyCollectingPkgListAdapter != null) {
                for (int i = 0; i < mMyCollectingPkgListAdapter.getCount(); i++) {
                    if (mMyCollectingPkgListAdapter.getItem(i) != null) {
                        if ("STORAGE".equals(mMyCollectingPkgListAdapter.getItem(i).getStatus())) {
                            if (!mMyCollectingPkgListAdapter.getItem(i).isNotSelectExpress()) {
                                if (!mMyCollectingPkgListAdapter.getItem(i).isSelected()) {
                                    unSendPagId.add(mMyCollectingPkgListAdapter.getItem(i).getPkgReceiveId());
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (mMyCollectingPkgListAdapter != null) {
                for (int i = 0; i < mMyCollectingPkgListAdapter.getCount(); i++) {
                    if (mMyCollectingPkgListAdapter.getItem(i) != null) {
                        if ("STORAGE".equals(mMyCollectingPkgListAdapter.getItem(i).getStatus())) {
                            if (!mMyCollectingPkgListAdapter.getItem(i).isNotSelectExpress()) {
                                if (mMyCollectingPkgListAdapter.getItem(i).isSelected()) {
                                    sendPagId.add(mMyCollectingPkgListAdapter.getItem(i).getPkgReceiveId());
                                }
                            }
                        }
                    }
                }
            }
        }
        unSendPagId.size();
        sendPagId.size();
        // The delivery screen opens only when appointments are allowed and the list holds exactly
        // one header; in every other case the tip dialog with the message, address and phone is
        // shown.
        if (isShowTips && mMyCollectingPkgListLv.getRefreshableView().getHeaderViewsCount() == 1) {
            mMyCollectingPkgListLv.getRefreshableView().removeHeaderView(mHeaderView);
            Intent intent = new Intent(mActivity, ExpressToDoorActivity.class);
            // Tells the next screen whether PKGs lists excluded packages (true) or chosen ones
            // (false).
            intent.putExtra("SelectedAll", isSelectAll);
            // Ids are joined with commas after a leading "-": ids "a" and "b" give "-a,b", and an
            // empty list leaves just "-".
            String PKGs = "-";
            if (isSelectAll) {
                if (unSendPagId.size() > 0) {
                    for (int i = 0; i < unSendPagId.size(); i++) {
                        if (i == unSendPagId.size() - 1) {
                            PKGs = PKGs + unSendPagId.get(i);
                        } else {
                            PKGs = PKGs + unSendPagId.get(i) + ",";
                        }
                    }
                }
            } else {
                if (sendPagId.size() > 0) {
                    for (int i = 0; i < sendPagId.size(); i++) {
                        if (i == sendPagId.size() - 1) {
                            PKGs = PKGs + sendPagId.get(i);
                        } else {
                            PKGs = PKGs + sendPagId.get(i) + ",";
                        }
                    }
                }
            }
            intent.putExtra("PKGs", PKGs);
            startActivity(intent);
        } else {
            mTopsDialog.show();
        }


    }
}
