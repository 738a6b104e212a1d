/*
 * Shows a pull-to-refresh list of orders for a business id and order type taken from the launching
 * intent. OrderListPresenter loads the first page at start and on each refresh, and loads further
 * pages when scrolling stops on the last row. Results come back through the IOrderListView
 * callbacks: a first page replaces the adapter contents, a further page is appended, and a failure
 * clears the list and shows a retry layout. A Pager built on the same adapter holds a loading
 * flag. The scroll listener checks that flag and the callbacks clear it, so no second further-page
 * request starts while one is pending. EventBus events can reload the list or close the screen.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.OrderListAdapter;
import com.belnevia.app.im.activity.iview.IOrderListView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.OrderListEntity;
import com.belnevia.app.im.entity.Pager;
import com.belnevia.app.im.entity.event.FinishEvent;
import com.belnevia.app.im.entity.event.RefreshOrderListActivityEvent;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.presenter.OrderListPresenter;
import com.belnevia.app.im.util.ClientInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends BaseActivity implements IOrderListView {


    /**
     * These are the intent extra keys that init reads. A missing extra keeps the default: an empty
     * id or type, and an unchanged toolbar title.
     */
    public static final String ARG_BIZ_ID = "biz_id";
    public static final String ARG_TYPE = "type";
    public static final String ARG_TITLE = "title";

    /**
     * The empty strings are what the presenter receives when the intent has no biz_id or type
     * extra.
     */
    private String mBizId = "";
    private String mOrderType = "";

    /**
     * The scroll listener sets its loading flag to true when it asks for another page.
     * onGetOrderListMore and onGetOrderListFail set it back to false.
     */
    private Pager mPager;
    private OrderListPresenter mOrderListPresenter;
    private OrderListAdapter mOrderListAdapter;

    /**
     * ButterKnife.bind assigns this field, so it stays null until createActivityView has called
     * bind.
     */
    @BindView(R.id.order_list_lv)
    PullToRefreshListView mOrderListLv;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_list);
        // This must run before init, because init uses mOrderListLv straight away.
        ButterKnife.bind(OrderListActivity.this);
        // While registered, the two onEvent subscribers receive posts. onDestroy unregisters them.
        EventBus.getDefault().register(this);

        init();
    }

    private void init() {

        if (getIntent().getStringExtra(ARG_TITLE) != null) {
            setToolBarTitle(getIntent().getStringExtra(ARG_TITLE));
        }

        // The presenter is created first because the listeners and the final load call all use it.
        mOrderListPresenter = new OrderListPresenter(this);

        mOrderListAdapter = new OrderListAdapter(this, R.layout.item_order_list);
        mPager = new Pager(mOrderListAdapter);
        mOrderListLv.setAdapter(mOrderListAdapter);
        // The activity is its own refresh listener. Its onRefresh reloads the first page.
        mOrderListLv.setOnRefreshListener(this);
        mOrderListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(mActivity, WebViewActivity.class);
                // The item's order URL is expanded by AppSetting.getFullUrl and sent under the
                // HTML_URL key, the same key PayActivity uses for WebViewActivity.
                mIntent.putExtra("HTML_URL", AppSetting.getFullUrl(mOrderListAdapter.getItem((int) id).getOrderUrl()));
                Log.e("h5", mIntent.getStringExtra("HTML_URL"));
                startActivity(mIntent);
            }
        });

        mOrderListLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More rows load only when scrolling has stopped with the last row visible. For
                // example, with getCount() of 21 the last visible position must be 20.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (!mPager.isLoading()) {
                        // The footer spinner stays until setDateMore or setDateFail hides it.
                        mOrderListAdapter.showIndeterminateProgress(true);
                        mOrderListPresenter.onGetOrderListMore(mPager.getNextPageWithHeader(), mBizId, mOrderType);
                        mPager.setLoadingState(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The listeners read mBizId and mOrderType only when they fire, so setting the fields
        // after the listeners are attached still reaches them.
        if (getIntent().getStringExtra(ARG_BIZ_ID) != null) {
            mBizId = getIntent().getStringExtra(ARG_BIZ_ID);
        }

        if (getIntent().getStringExtra(ARG_TYPE) != null) {
            mOrderType = getIntent().getStringExtra(ARG_TYPE);
        }

        // This is the first-page load. Its result arrives in onGetOrderList or onGetOrderListFail.
        mOrderListPresenter.onGetOrderList(mBizId, mOrderType);
    }

    /**
     * Handles a first-page result by ending the pull indicator, hiding the spinner and any network
     * error, then filling the list. A non-null record list shows the empty-state layout only when
     * it has zero entries. A null entity or null list shows the network-error text instead.
     */
    private void setDate(OrderListEntity mOrderListEntity) {
        mOrderListLv.onRefreshComplete();

        mOrderListAdapter.showIndeterminateProgress(false);
        hiddenNetError();

        if (mOrderListEntity != null && mOrderListEntity.recordList != null) {
            if (mOrderListEntity.recordList.size() > 0) {
                findViewById(R.id.nodata_order_lin).setVisibility(View.GONE);
            } else {
                findViewById(R.id.nodata_order_lin).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.nodata_order_tv)).setText("您暂无订单，赶紧去下单吧！");
            }
            // replaceAll drops any rows that were appended earlier, so after a refresh the list
            // holds only the new first page.
            mOrderListAdapter.replaceAll(mOrderListEntity.recordList);
        } else {//没有数据
            findViewById(R.id.nodata_order_lin).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.nodata_order_tv)).setText("网络错误");
        }

        // The list moves back to the top so the new first page is seen from its start.
        mOrderListLv.getRefreshableView().setSelection(0);
        mOrderListLv.getRefreshableView().smoothScrollToPosition(0);
    }

    /**
     * Appends a further page. A null entity or list only hides the spinner and leaves the rows as
     * they were. Unlike setDate, it does not touch the pull indicator or the empty layout.
     */
    private void setDateMore(OrderListEntity mOrderListEntity) {
        mOrderListAdapter.showIndeterminateProgress(false);

        if (mOrderListEntity != null && mOrderListEntity.recordList != null) {
            mOrderListAdapter.addAll(mOrderListEntity.recordList);
        }
    }

    /**
     * Ends the pull indicator and the spinner, then swaps the list for the retry layout.
     */
    private void setDateFail(BelneviaError error) {
        mOrderListLv.onRefreshComplete();

        mOrderListAdapter.showIndeterminateProgress(false);

        showErrorLayout();
    }

    public void showErrorLayout() {
        // The rows are cleared so stale orders don't stay behind the error layout.
        mOrderListAdapter.clear();
        showNetError(new View.OnClickListener() {
            public void onClick(View v) {
                // A retry tap reloads the first page only if ClientInfo.isNetOk reports a network.
                // Otherwise the tap does nothing and the error stays.
                if (ClientInfo.isNetOk(mActivity)) {
                    hiddenNetError();
                    mOrderListPresenter.onGetOrderList(mBizId, mOrderType);
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!ClientInfo.isNetOk(mActivity)) {
            // With no network, no request is made and the pull indicator closes after 1000 ms, so
            // it doesn't stay in its refreshing state.
            mOrderListLv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mOrderListLv.onRefreshComplete();
                }
            }, 1000);
            return;
        }

        mOrderListPresenter.onGetOrderList(mBizId, mOrderType);
    }

    @Override
    public void onGetOrderList(OrderListEntity entity) {
        setDate(entity);
    }

    @Override
    public void onGetOrderListMore(OrderListEntity entity) {
        setDateMore(entity);

        // The flag is cleared after appending, so the next scroll to the bottom can request
        // another page.
        mPager.setLoadingState(false);
    }

    @Override
    public void onGetOrderListFail(BelneviaError error) {
        setDateFail(error);
        // A failure clears the flag too, so a later scroll to the bottom can send a new request.
        mPager.setLoadingState(false);
    }

    /**
     * This runs on the main thread because the reload ends up updating views. It reloads the first
     * page with the current id and type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshOrderListActivityEvent event) {
        mOrderListPresenter.onGetOrderList(mBizId, mOrderType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent event) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in createActivityView, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
