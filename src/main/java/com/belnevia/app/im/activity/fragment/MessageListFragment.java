/*
 * Lists message-center items for one business type, with pull-to-refresh, paging on scroll and a
 * placeholder for empty or failed loads. The fragment is the view side of MsgCenterListPresenter:
 * refresh asks for the first page, scrolling to the bottom asks for the next through mPager, and
 * results come back through onGetMsgCenterList, onGetMsgCenterListMore or onGetMsgCenterListFail.
 * Nothing loads until initView has built the presenter and a non-blank type is set.
 */
package com.belnevia.app.im.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.WebViewActivity;
import com.belnevia.app.im.activity.adpater.MsgCenterListAdapter;
import com.belnevia.app.im.activity.iview.IMsgCenterListView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MsgCenterListEntity;
import com.belnevia.app.im.entity.MsgCenterListItem;
import com.belnevia.app.im.entity.Pager;
import com.belnevia.app.im.presenter.MsgCenterListPresenter;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Description:消息中心
 */
public class MessageListFragment extends BaseFragment implements IMsgCenterListView {
    @Bind(R.id.message_list_listView)
    PullToRefreshListView mMessaegListView;
    @Bind(R.id.id_no_data_ll)
    LinearLayout mNoDataLl;
    @Bind(R.id.id_no_data_tips)
    TextView mNoDataTv;

    //当前分页管理类
    protected Pager mPager;

    /**
     * Stays null until setBizType; refresh does nothing while it is blank.
     */
    private String mCurBizType = null;
    private MsgCenterListPresenter mMsgCenterListPresenter;
    private MsgCenterListAdapter mMsgCenterListAdapter;

    @Override
    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container with attachToRoot false, so the layout's params apply but
        // the view is not attached here.
        rootView = inflater.inflate(R.layout.fragment_message_list, container,false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * If this runs before initView, refresh skips because the presenter is still null, and
     * initView's own refresh(true) loads the type later.
     */
    public void setBizType(String pBizType){
        mCurBizType = pBizType;
        refresh(true);
    }

    @Override
    public void initView() {
        this.mMsgCenterListPresenter = new MsgCenterListPresenter(this);
        mMsgCenterListAdapter = new MsgCenterListAdapter(mActivity,R.layout.item_msg_center_list);

        mMessaegListView.setAdapter(mMsgCenterListAdapter);
        this.mPager = new Pager(mMsgCenterListAdapter);

        // The fragment itself handles the pull gesture, through onRefresh.
        mMessaegListView.setOnRefreshListener(this);
        mMessaegListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only this row's view is changed; the adapter's item is left as it was.
                view.findViewById(R.id.item_msg_center_unReadFlagImg).setVisibility(View.INVISIBLE);
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                // position counts the pull-to-refresh header at 0, so the first message, at
                // position 1, is adapter item 0. Its action URL is made full by AppSetting before
                // WebViewActivity opens it.
                intent.putExtra("HTML_URL", AppSetting.getFullUrl(((MsgCenterListItem) mMsgCenterListAdapter.getItem(position - 1)).getActionUrl()));
                startActivity(intent);
            }
        });
        mMessaegListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // The loading flag allows one next-page request at a time; it is set after
                        // the request and cleared by onGetMsgCenterListMore or
                        // onGetMsgCenterListFail.
                        if(!mPager.isLoading()){
                            mMsgCenterListAdapter.showIndeterminateProgress(true);
                            mPager.setHasExtra(true);
                            mMsgCenterListPresenter.onGetMsgCenterListMore(mPager.getNextPageWithHeader());
                            mPager.setLoadingState(true);//设置当前是否在加载状态
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // First load; skipped when no type has been set yet.
        refresh(true);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // No loading overlay here, as the list shows its own pull indicator.
        refresh(false);
    }

    private void refresh(boolean pShowLoading){
        if(!StringUtils.isBlank(mCurBizType) && mMsgCenterListPresenter != null){
            if(pShowLoading) {
                showLoading();
            }
            mMsgCenterListPresenter.onGetMsgCenterList();
        }
    }


    @Override
    public String getBizType() {
        return mCurBizType;
    }

    @Override
    public void onGetMsgCenterList(MsgCenterListEntity msgCenterListEntity) {
        // Every loading indicator is cleared first, whatever the result.
        hiddenLoading();
        mMessaegListView.onRefreshComplete();
        mMsgCenterListAdapter.showIndeterminateProgress(false);

        // A null entity or list counts as a network error and keeps the old rows; an empty list
        // shows the no-messages text and clears them through replaceAll.
        if(null != msgCenterListEntity && null != msgCenterListEntity.recordList){
            if(msgCenterListEntity.recordList.size() > 0) {
                mNoDataLl.setVisibility(View.GONE);
            }else{
                mNoDataLl.setVisibility(View.VISIBLE);
                mNoDataTv.setText("目前暂无消息");
            }
            mMsgCenterListAdapter.replaceAll(msgCenterListEntity.recordList);
        }else{
            mNoDataLl.setVisibility(View.VISIBLE);
            mNoDataTv.setText("网络错误");
        }
    }

    @Override
    public void onGetMsgCenterListMore(MsgCenterListEntity msgCenterListEntity) {
        mMsgCenterListAdapter.showIndeterminateProgress(false);
        // A null result appends nothing, but the flag is still cleared so the next scroll can try
        // again.
        if(null != msgCenterListEntity && null != msgCenterListEntity.recordList){
            mMsgCenterListAdapter.addAll(msgCenterListEntity.recordList);
        }
        mPager.setLoadingState(false);
    }

    @Override
    public void onGetMsgCenterListFail(BelneviaError belneviaError) {
        hiddenLoading();
        mMessaegListView.onRefreshComplete();
        mMsgCenterListAdapter.showIndeterminateProgress(false);
        mPager.setLoadingState(false);

        ToastUtils.ToastError(mActivity,belneviaError,getString(R.string.net_error));
    }
}
