/*
 * Shows the full paged list of goods release orders with pull-to-refresh, and opens an order's
 * detail web page when a row is tapped. onCreate fills the title bar and wires the bound views,
 * the shared row adapter and a PageLoader whose data provider asks BossRepository for each page
 * with an empty keyword. A null record list from the server becomes an empty list. The search
 * button opens SearchReleaseActivity.
 */
package com.belnevia.app.im.module.goodsrelease.record;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.base.adapter.CBaseAdapter;
import com.belnevia.app.im.base.adapter.EmptyView;
import com.belnevia.app.im.common.PageLoader;
import com.belnevia.app.im.common.WebPages;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.data.bean.boss.GoodsReleaseOrderItem;
import com.belnevia.app.im.module.web.WebViewActivityBelnevia;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.statelayout.StateLayout;
import com.belnevia.app.im.view.widget.CedarRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc :  物品放行单 历史记录 (物品放行单列表)
 */
public class ReleaseHistoryActivity extends BaseActivity2 {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.refresh_layout)
    CedarRefreshLayout mRefreshLayout;

    /**
     * The same adapter type is used by SearchReleaseActivity, so both screens render rows
     * identically.
     */
    private CBaseAdapter<GoodsReleaseOrderItem, BaseViewHolder> mAdapter = new GoodsReleaseOrderAdapter();
    private PageLoader<GoodsReleaseOrderItem> mPageLoader;
    private StateLayout mStateLayout;

    @Override
    public int getLayout() {
        return R.layout.activity_goods_release_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setTitle("放行记录");
        mTitleBar.setOnNavigationClickListener(view -> finish());

        // The state layout wraps the refresh layout and is handed to the PageLoader below through
        // bindStateLayout.
        mStateLayout = StateLayout.attach(mRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The empty view is what the adapter shows while it holds no items, for example when the
        // first page comes back with no records.
        EmptyView emptyView = new EmptyView(mActivity, mRecyclerView);
        emptyView.setMsg("暂无物品放行单");
        mAdapter.setEmptyView(emptyView.getView());
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            GoodsReleaseOrderItem item = mAdapter.getItem(position);
            // getItem can return null for a position with no backing item, so the tap is ignored
            // in that case.
            if (item != null) {
                // The detail URL combines the current login token with the order's entrySlipId and
                // is opened in the in-app web view.
                String url = WebPages.releaseOrderDetail(AppSetting.getInstance().getLoginToken(), item.entrySlipId);
                WebViewActivityBelnevia.openUrl(mActivity, url);
            }
        });

        mPageLoader = new PageLoader<>(this, mAdapter, 10, 1);
        mPageLoader.setLifecycleProvider(getLifecycleEventProvider())
                .bindRefresh(mRefreshLayout).bindStateLayout(mStateLayout);
        // The empty string is passed as the search word, so this screen lists all orders;
        // SearchReleaseActivity passes the typed word here instead.
        mPageLoader.setDataProvider((page, pageSize) -> BossRepository.get()
                .getGoodsReleaseList(page, pageSize, "")
                .map(pageList -> {
                    // A null recordList is replaced by a new empty list so the loader always
                    // receives a list.
                    if (pageList.recordList == null) {
                        List<GoodsReleaseOrderItem> emptyData = new ArrayList<>();
                        return emptyData;
                    } else {
                        return pageList.recordList;
                    }
                }));
        // The first load is started only after the data provider is set, so it goes through the
        // provider above.
        mPageLoader.initData();
    }

    /**
     * Reached through the debouncing click listener installed by the view binding.
     */
    @OnClick(R.id.tv_search)
    void toSearch() {
        startActivity(new Intent(mActivity, SearchReleaseActivity.class));
    }
}
