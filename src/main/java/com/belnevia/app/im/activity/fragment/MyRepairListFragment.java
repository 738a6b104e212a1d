/*
 * Shows repair orders in a pull-to-refresh list, filtered by one RepairStatus and by the category
 * selected in the host MyRepairActivity. initView creates the adapter, a Pager over it and a
 * MyRepairPresenter, then asks for the first load. Pull-down refresh, a RepairListRefreshEvent
 * from EventBus, and stopping at the list end all send further requests. onGetRepair replaces the
 * list, onGetRepairMore appends to it, and onGetRepairError reports a failure. The Pager's loading
 * flag keeps only one load-more request open at a time. A tapped row opens a home-repair or a
 * public-repair detail page, depending on its repair type.
 */
package com.belnevia.app.im.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.MyRepairActivity;
import com.belnevia.app.im.activity.WebViewActivity;
import com.belnevia.app.im.activity.adpater.RepairListAdapter;
import com.belnevia.app.im.activity.iview.IMyRepairView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.Pager;
import com.belnevia.app.im.entity.RepairEntity;
import com.belnevia.app.im.entity.RepairListEntity;
import com.belnevia.app.im.entity.RepairStatus;
import com.belnevia.app.im.entity.RepairTypeEnum;
import com.belnevia.app.im.entity.event.RepairListRefreshEvent;
import com.belnevia.app.im.presenter.MyRepairPresenter;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

public class MyRepairListFragment extends BaseFragment implements IMyRepairView, AdapterView.OnItemClickListener {

    @Bind(R.id.my_repair_list_listView)
    PullToRefreshListView mRepairListView;
    @Bind(R.id.nodata_order_lin)
    View mEmptyView;

    RepairListAdapter mRepairListAdapter;
    Pager mPager;
    /**
     * Defaults to ALL. setStatus must come before initView, which uses it for the first request
     * and for the empty-view text.
     */
    RepairStatus mRepairStatus = RepairStatus.ALL;

    MyRepairPresenter mMyRepairPresenter;


    public MyRepairListFragment() {
    }

    public void setStatus(RepairStatus pStatus) {
        this.mRepairStatus = pStatus;
    }

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_repair_list, container, false);

        ButterKnife.bind(this, rootView);

        // Pairs with the unregister at the start of onDestroy; between the two, every posted
        // RepairListRefreshEvent reaches onEvent.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void initView() {
        mRepairListAdapter = new RepairListAdapter(mActivity);

        mPager = new Pager(mRepairListAdapter);

        mRepairListView.setAdapter(mRepairListAdapter);

        mMyRepairPresenter = new MyRepairPresenter(mActivity, this);
        // Pairs with detachView in onDetach.
        mMyRepairPresenter.attachView(this);

        // The cast requires the host to be MyRepairActivity. The selected category's mValue goes
        // with the status code on every request this fragment sends.
        mMyRepairPresenter.getRepairs(((MyRepairActivity) mActivity).getSelectCategory().mValue, mRepairStatus.getStatusCode(), true);

        mRepairListView.setOnRefreshListener(this);
        mRepairListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滑动到最后一条时获取更多
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    //判断是否正在请求数据
                    if (!mPager.isLoading()) {
                        mRepairListAdapter.showIndeterminateProgress(true);
                        mMyRepairPresenter.getRepairs(mPager.getNextPageWithHeader(), ((MyRepairActivity) mActivity).getSelectCategory().mValue, mRepairStatus.getStatusCode());
                        // Set after the request is sent and cleared by onGetRepairMore or
                        // onGetRepairError, so later scroll stops are ignored until then.
                        mPager.setLoadingState(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mRepairListView.setOnItemClickListener(this);

        setupEmptyView();
    }

    private void setupEmptyView() {
        String emptyViewTips = "目前暂无订单";

        if (RepairStatus.ALL != mRepairStatus) {
            // Any status other than ALL puts its title into the tip.
            emptyViewTips = "目前暂无" + mRepairStatus.getTitle() + "的订单";
        }

        TextView tv = (TextView) mEmptyView.findViewById(R.id.nodata_order_tv);

        tv.setText(emptyViewTips);
    }

    @Override
    public void onDetach() {
        mMyRepairPresenter.detachView();

        super.onDetach();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

        refresh();
    }

    private void refresh() {

        // Reads the category again, so a refresh uses whatever is selected now.
        mMyRepairPresenter.getRepairs(((MyRepairActivity) mActivity).getSelectCategory().mValue, mRepairStatus.getStatusCode());
    }

    @Override
    public void onGetRepair(RepairListEntity repairListEntity) {
        mRepairListView.onRefreshComplete();
        mRepairListAdapter.showIndeterminateProgress(false);
        // A null entity, a null recordList or zero records clears the adapter and shows the empty
        // panel; otherwise the whole content is replaced.
        if (repairListEntity != null && repairListEntity.recordList != null && repairListEntity.recordList.size() > 0) {
            mRepairListAdapter.replaceAll(repairListEntity.recordList);

            mEmptyView.setVisibility(View.GONE);
        } else {
            mRepairListAdapter.clear();
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetRepairMore(RepairListEntity repairListEntity) {
        mRepairListAdapter.showIndeterminateProgress(false);
        // Clearing the flag even when recordList is null lets the next stop at the list end try
        // again.
        mPager.setLoadingState(false);
        if (repairListEntity != null && repairListEntity.recordList != null) {
            mRepairListAdapter.addAll(repairListEntity.recordList);
        }
    }

    @Override
    public void onGetRepairError(BelneviaError pError) {
        mRepairListView.onRefreshComplete();
        mRepairListAdapter.showIndeterminateProgress(false);
        mPager.setLoadingState(false);
        ToastOfJH.showToast(mActivity, pError.message);

        // Rows already shown stay after a failure; the empty panel appears only when the adapter
        // is empty.
        if (mRepairListAdapter.getCount() <= 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus finds this method by its name onEvent and its parameter type, so no direct call
     * appears. Each event reloads with the current category and status.
     */
    @SuppressWarnings("unused")
    public void onEvent(RepairListRefreshEvent pEvent) {
        mMyRepairPresenter.getRepairs(((MyRepairActivity) mActivity).getSelectCategory().mValue, mRepairStatus.getStatusCode());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the pull-to-refresh header, so a tap at position 1 reads adapter item 0.
        RepairEntity repairEntity = mRepairListAdapter.getItem(position - 1);

        RepairTypeEnum repairTypeEnum = RepairTypeEnum.getByCode(repairEntity.repairType);
        // Only HOME_REPAIR opens the home-repair detail page; every other result goes to the
        // public-repair page.
        if (repairTypeEnum == RepairTypeEnum.HOME_REPAIR) {
            WebViewActivity.showHomeRepairDetail(mActivity, repairEntity.orderId, repairEntity.repairId);
        } else {
            WebViewActivity.showPublicRepairDetail(mActivity, repairEntity.orderId, repairEntity.repairId);
        }
    }
}
