/*
 * Shows complaint records in a pull-to-refresh list filtered by one RepairStatus, with paging on
 * scroll and an empty-state panel. initView builds the adapter, a Pager over it and a
 * MyComplaintPresenter, then asks for the first load. Pull-down refresh and stopping at the list
 * end send further requests. onGetComplaint replaces the list, onGetComplaintMore appends to it,
 * and onGetComplaintError reports a failure. The Pager's loading flag, shared by the scroll
 * listener and these callbacks, keeps only one load-more request open. Tapping a row opens that
 * complaint's detail page through WebViewActivity.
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
import com.belnevia.app.im.activity.WebViewActivity;
import com.belnevia.app.im.activity.adpater.ComplaintListAdapter;
import com.belnevia.app.im.activity.iview.IMyComplaintView;
import com.belnevia.app.im.entity.ComplaintEntity;
import com.belnevia.app.im.entity.ComplaintListEntity;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.Pager;
import com.belnevia.app.im.entity.RepairStatus;
import com.belnevia.app.im.presenter.MyComplaintPresenter;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyComplaintListFragment extends BaseFragment implements IMyComplaintView, AdapterView.OnItemClickListener {

    @Bind(R.id.my_repair_list_listView)
    PullToRefreshListView mRepairListView;
    @Bind(R.id.nodata_order_lin)
    View mEmptyView;

    ComplaintListAdapter mListAdapter;
    Pager mPager;
    /**
     * Defaults to ALL. setStatus must run before initView, which reads this value for the first
     * request and for the empty-view text.
     */
    RepairStatus mRepairStatus = RepairStatus.ALL;

    MyComplaintPresenter mMyComplaintPresenter;


    public MyComplaintListFragment() {
    }

    public void setStatus(RepairStatus pStatus) {
        this.mRepairStatus = pStatus;
    }

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_repair_list, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound views, and every callback below checks mRepairListView before
        // touching the list.
        ButterKnife.unbind(this);
    }

    @Override
    public void initView() {
        mListAdapter = new ComplaintListAdapter(mActivity);

        mPager = new Pager(mListAdapter);

        mRepairListView.setAdapter(mListAdapter);

        mMyComplaintPresenter = new MyComplaintPresenter(mActivity, this);
        mMyComplaintPresenter.getComplaints(mRepairStatus.getStatusCode(), true);

        setupEmptyView();

        mRepairListView.setOnRefreshListener(this);
        mRepairListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滑动到最后一条时获取更多
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    //判断是否正在请求数据
                    if (!mPager.isLoading()) {
                        mListAdapter.showIndeterminateProgress(true);
                        mMyComplaintPresenter.getComplaints(mPager.getNextPageWithHeader(), mRepairStatus.getStatusCode());
                        // Set after the request is sent and cleared only by onGetComplaintMore or
                        // onGetComplaintError, so later scroll stops are ignored until one of
                        // those runs.
                        mPager.setLoadingState(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mRepairListView.setOnItemClickListener(this);
    }

    private void setupEmptyView() {
        String emptyViewTips = "目前暂无订单";

        // ALL keeps the generic tip; any other status puts its title into the message.
        if (RepairStatus.ALL != mRepairStatus) {
            emptyViewTips = "目前暂无" + mRepairStatus.getTitle() + "的订单";
        }

        TextView tv = (TextView) mEmptyView.findViewById(R.id.nodata_order_tv);

        tv.setText(emptyViewTips);
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

        refresh();
    }

    private void refresh() {

        // Pull-down sends only the status code, not a page from mPager.
        mMyComplaintPresenter.getComplaints(mRepairStatus.getStatusCode());
    }

    @Override
    public void onGetComplaint(ComplaintListEntity repairListEntity) {
        if (mRepairListView != null) {
            // Stops the pull-down spinner, whichever path started this load.
            mRepairListView.onRefreshComplete();
            mListAdapter.showIndeterminateProgress(false);
            // A null entity, a null recordList or zero records clears the adapter and shows the
            // empty panel; otherwise the whole content is replaced.
            if (repairListEntity != null && repairListEntity.recordList != null && repairListEntity.recordList.size() > 0) {
                mListAdapter.replaceAll(repairListEntity.recordList);

                mEmptyView.setVisibility(View.GONE);
            } else {
                mListAdapter.clear();
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onGetComplaintMore(ComplaintListEntity repairListEntity) {
        if (mRepairListView != null) {
            mListAdapter.showIndeterminateProgress(false);
            // The flag is cleared even when recordList is null, so the next stop at the list end
            // can try again.
            mPager.setLoadingState(false);
            if (repairListEntity != null && repairListEntity.recordList != null) {
                mListAdapter.addAll(repairListEntity.recordList);
            }
        }
    }

    @Override
    public void onGetComplaintError(BelneviaError pError) {
        if (mRepairListView != null) {
            mRepairListView.onRefreshComplete();
            mListAdapter.showIndeterminateProgress(false);
            mPager.setLoadingState(false);
            ToastOfJH.showToast(mActivity, pError.message);

            // A failure keeps rows already shown; the empty panel appears only if the adapter
            // holds nothing.
            if (mListAdapter.getCount() <= 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list puts its header at position 0, so a tap at position 1 maps to
        // adapter item 0.
        ComplaintEntity repairEntity = mListAdapter.getItem(position - 1);

        WebViewActivity.showComplaintDetail(mActivity, repairEntity.orderId, repairEntity.repairId);
    }
}
