/*
 * Shows one paged list of collected parcels requested from MyCollectingPkgListPresenter, and acts
 * as that presenter's view callback. createFragmentView builds the layout, registers for events
 * and puts up a loading overlay. initView then wires the list and asks for the first page.
 * First-page replies replace the adapter contents and post a tab-title event, while later pages
 * are appended when scrolling reaches the bottom. mPager's loading flag stops repeated
 * further-page requests until a reply or failure clears it, and both pull-to-refresh and a posted
 * RefreshMyCollectingPkgListEvent reload the first page.
 */
package com.belnevia.app.im.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.MyCollectingPkgListAdapter;
import com.belnevia.app.im.activity.iview.IMyCollectingPkgListView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MyCollectingPkgListEntity;
import com.belnevia.app.im.entity.MyCollectingPkgListItem;
import com.belnevia.app.im.entity.Pager;
import com.belnevia.app.im.entity.event.RefreshCollectingPkgTabTitleEvent;
import com.belnevia.app.im.entity.event.RefreshMyCollectingPkgListEvent;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.presenter.MyCollectingPkgListPresenter;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.util.viewuitil.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收件列表 已签收的包裹
 */
public class MyCollectingPkgListSignedFragment extends BaseFragment implements IMyCollectingPkgListView {
    private ViewGroup rootView;
    private MyCollectingPkgListPresenter mMyCollectingPkgListPresenter;
    private MyCollectingPkgListAdapter mMyCollectingPkgListAdapter;
    private Pager mPager;

    private PullToRefreshListView mMyCollectingPkgListLv;

    /**
     * Sent unchanged with every first-page and further-page request made here.
     */
    private int type = 2;

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_my_collecting_pkg_list, null, false);
        // Paired with the unregister in onDestroy; onEvent only receives refresh requests while
        // registered.
        EventBus.getDefault().register(this);
        // The overlay stays until the first-page result or failure is handled.
        showLoading();
        return rootView;
    }

    @Override
    public void initView() {
        // Must run before init, which uses the list view looked up here.
        findViews();
        init();
    }

    private void findViews() {
        mMyCollectingPkgListLv = (PullToRefreshListView) rootView.findViewById(R.id.my_collecting_pkg_list_lv);
    }

    private void init() {
        mMyCollectingPkgListPresenter = new MyCollectingPkgListPresenter(this);
        mMyCollectingPkgListAdapter = new MyCollectingPkgListAdapter(getActivity(), R.layout.item_my_collecting_pkg_list_v2);
        // Built around the same adapter the list shows; its loading flag and next-page value drive
        // the scroll-triggered requests.
        mPager = new Pager(mMyCollectingPkgListAdapter);
        mMyCollectingPkgListLv.setAdapter(mMyCollectingPkgListAdapter); //listView绑定适配器
        mMyCollectingPkgListLv.setOnRefreshListener(this);
        //listView添加监听器，响应listView点击行事件
        mMyCollectingPkgListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                // Uses the row id rather than position as the adapter index, because position
                // counts any header rows the list holds while the id comes from the adapter; this
                // relies on the adapter reporting each row's index as its id.
                MyCollectingPkgListItem MyCollectingPkgListItem = mMyCollectingPkgListAdapter.getItem((int) id);
                // The item's url goes through AppSetting.getFullUrl before reaching
                // WebViewActivity under the HTML_URL key.
                i.putExtra("HTML_URL", AppSetting.getFullUrl(MyCollectingPkgListItem.getUrl()));
                Log.e("h5", i.getStringExtra("HTML_URL"));
                startActivity(i);
            }
        });
        mMyCollectingPkgListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Requests more only when scrolling stops with the last row in view and no request
                // is pending; with 21 rows, last visible position 20 equals getCount() - 1, so a
                // request goes out.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !mPager.isLoading()) {
                    mMyCollectingPkgListAdapter.showIndeterminateProgress(true);
                    mMyCollectingPkgListPresenter.onGetMyCollectingPkgListMore(mPager.getNextPageWithHeader(), type);
                    // Cleared in both onGetMyCollectingPkgListMore and
                    // onGetMyCollectingPkgListFail so a later scroll to the bottom can ask again.
                    mPager.setLoadingState(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The reply or failure to this first request is what removes the overlay shown in
        // createFragmentView.
        mMyCollectingPkgListPresenter.onGetMyCollectingPkgList(type);
    }

    /**
     * Ends every loading indicator first, whatever the result holds.
     */
    private void setDate(MyCollectingPkgListEntity result) {
        hiddenLoading();
        mMyCollectingPkgListLv.onRefreshComplete();
        mMyCollectingPkgListAdapter.showIndeterminateProgress(false);
        if (result != null && result.pageBean != null && result.pageBean.recordList != null) {
            // Posted whenever a record list is present, empty or not, carrying the whole result.
            EventBus.getDefault().post(new RefreshCollectingPkgTabTitleEvent(result));
            if (result.pageBean.recordList.size() > 0) {
                rootView.findViewById(R.id.nodata_my_collecting_pkg_lin).setVisibility(View.GONE);
                rootView.findViewById(R.id.id_hasData_lin).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.nodata_my_collecting_pkg_lin).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.nodata_my_collecting_pkg_tv)).setText("暂无已签收包裹");
                rootView.findViewById(R.id.id_hasData_lin).setVisibility(View.GONE);
            }
            // Replaces rather than appends, so a refresh discards pages loaded by scrolling.
            mMyCollectingPkgListAdapter.replaceAll(result.pageBean.recordList);

        } else {
            // A null result, page bean or record list is shown as a network error; the adapter's
            // existing items are left in place.
            rootView.findViewById(R.id.nodata_my_collecting_pkg_lin).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.nodata_my_collecting_pkg_tv)).setText("网络错误");
            rootView.findViewById(R.id.id_hasData_lin).setVisibility(View.GONE);
        }

    }

    /**
     * Appends a further page, and a null or incomplete result leaves the list unchanged; it does
     * not touch the overlay or the pull-to-refresh state.
     */
    private void setDateMore(MyCollectingPkgListEntity result) {

        mMyCollectingPkgListAdapter.showIndeterminateProgress(false);
        if (result != null && result.pageBean != null && result.pageBean.recordList != null) {
            mMyCollectingPkgListAdapter.addAll(result.pageBean.recordList);
        }
    }

    /**
     * One failure path serves first-page and further-page requests alike, so it resets all three
     * loading indicators before showing the error text as a toast.
     */
    private void setDateFail(BelneviaError error) {
        hiddenLoading();
        mMyCollectingPkgListLv.onRefreshComplete();
        mMyCollectingPkgListAdapter.showIndeterminateProgress(false);
        ToastOfJH.show(getActivity(), error.getError());

    }

    /*interface IMyCollectingPkgListView*/
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The reply goes through setDate, which ends the refresh animation.
        mMyCollectingPkgListPresenter.onGetMyCollectingPkgList(type);

    }

    @Override
    public void onGetMyCollectingPkgList(MyCollectingPkgListEntity result) {
        setDate(result);
    }

    @Override
    public void onGetMyCollectingPkgListMore(MyCollectingPkgListEntity result) {
        setDateMore(result);
        // Cleared only after appending, so the next scroll to the bottom may request again.
        mPager.setLoadingState(false);
    }

    @Override
    public void onGetMyCollectingPkgListFail(BelneviaError error) {
        setDateFail(error);
        // A failed further-page request also arrives here, so the flag must be cleared on this
        // path too.
        mPager.setLoadingState(false);
    }
    /**
     * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMyCollectingPkgListEvent event) {
        mMyCollectingPkgListPresenter.onGetMyCollectingPkgList(type);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /*列表加载view*/
    protected LinearLayout mLoadingView;

    /**
     * Created once and cached, so showLoading and hiddenLoading act on the same view.
     */
    private ViewGroup createLoadingLayout() {
        if (null != mLoadingView) {
            return mLoadingView;
        }

        mLoadingView = (LinearLayout) ViewUtils.getItemView(getContext(),
                R.layout.item_loading);

        mLoadingView
                .setBackgroundResource(android.R.color.transparent);
        // An empty click listener makes the overlay clickable, so it consumes taps instead of
        // letting them reach the list beneath while loading.
        mLoadingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        return mLoadingView;
    }

    public void showLoading() {
        // Detaching first keeps addView from failing on a view that already has a parent, as when
        // showLoading runs twice.
        if (null != mLoadingView) {
            rootView.removeView(mLoadingView);
        }

        rootView.addView(createLoadingLayout());
        // Layout params exist only after addView, so the full-size setting comes after attaching.
        mLoadingView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mLoadingView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }


    public void hiddenLoading() {
        // Removing a view that is not attached leaves the group unchanged, so repeated calls do
        // nothing more.
        rootView.removeView(mLoadingView);
    }

}
