/*
 * Shows one paged list of orders for a category code and status. The CommonListFragment base loads
 * it through getData, ten items at a time. Arguments stored by newInstance are read back in
 * onCreate. When isCommented is false and the status is COMPLETED, the list shows orders awaiting
 * review, and each page load posts the total as a WaitCommentTotalNumEvent. A
 * RefreshOrderListEvent triggers a pull refresh, and tapping an order opens a web detail page
 * chosen by its repair type.
 */
package com.belnevia.app.im.module.order;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevia.app.im.R;
import com.belnevia.app.im.base.CommonListFragment;
import com.belnevia.app.im.base.adapter.EmptyView;
import com.belnevia.app.im.common.WebPages;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.entity.RepairEntity;
import com.belnevia.app.im.entity.RepairListEntity;
import com.belnevia.app.im.entity.RepairStatus;
import com.belnevia.app.im.entity.RepairTypeEnum;
import com.belnevia.app.im.entity.event.RefreshOrderListEvent;
import com.belnevia.app.im.entity.event.WaitCommentTotalNumEvent;
import com.belnevia.app.im.module.web.WebViewActivityBelnevia;
import com.belnevia.app.im.view.statelayout.StateLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends CommonListFragment<RepairEntity> {

    private String mRepairType;
    private RepairStatus mRepairStatus;
    //筛选待评价列表的参数
    private boolean isCommented = true;

    /**
     * Defaults isCommented to true, which gives the ordinary status list.
     */
    public static OrderListFragment newInstance(String type, RepairStatus status) {
        return newInstance(type, status, true);
    }

    public static OrderListFragment newInstance(String type, RepairStatus status, boolean isCommented) {
        OrderListFragment fragment = new OrderListFragment();
        // These keys must match the ones onCreate reads back; renaming one side leaves the other
        // reading nothing.
        Bundle bundle = new Bundle(3);
        bundle.putSerializable("type", type);
        bundle.putSerializable("status", status);
        //筛选待评价列表的参数
        bundle.putBoolean("isCommented", isCommented);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults: null type and status, and isCommented
        // true.
        if (getArguments() == null) {
            return;
        }

        mRepairType = getArguments().getString("type");
        mRepairStatus = (RepairStatus) getArguments().getSerializable("status");
        isCommented = getArguments().getBoolean("isCommented");
    }

    @Override
    protected Observable<List<RepairEntity>> getData(int pageNum, int pageSize) {
        // The review query is used only when isCommented is false and the status code equals
        // COMPLETED's, as for the second tab of the all-categories pager in OrderFragment. Every
        // other combination, including COMPLETED with isCommented true, uses the general order
        // list.
        if (isCommented || !RepairStatus.COMPLETED.getStatusCode().equals(mRepairStatus.getStatusCode())) {
            return BossRepository.get().getRepairOrderList(mRepairType, mRepairStatus.getStatusCode(),
                    pageNum, pageSize);
        } else {
            //每次获取待评价列表的时候，需要重设评价角标数量
            return BossRepository.get().getHomeOrPublicRepairList(mRepairType, RepairStatus.COMPLETED.getStatusCode(),
                    false, pageNum, pageSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<RepairListEntity>() {
                        @Override
                        public void accept(RepairListEntity result) throws Exception {
                            // Runs on the main thread for each page fetched, so every page load
                            // also updates the count on the review tab.
                            WaitCommentTotalNumEvent event = new WaitCommentTotalNumEvent();
                            event.setTotalNum(result.totalCount);
                            EventBus.getDefault().post(event);
                        }
                    }).map(new Function<RepairListEntity, List<RepairEntity>>() {
                        @Override
                        public List<RepairEntity> apply(RepairListEntity result) throws Exception {
                            // A null record list becomes an empty list, so the base class always
                            // receives a list.
                            return result.recordList == null ? new ArrayList<RepairEntity>() : result.recordList;
                        }
                    });
        }

    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected BaseQuickAdapter<RepairEntity, ?> createAdapter() {
        return new OrderAdapter();
    }

    @Override
    protected View createEmptyView() {
        EmptyView emptyView = new EmptyView(getContext(), mRecyclerView);
        emptyView.setIcon(R.drawable.ic_no_data);
        // ALL gets the generic message. Other statuses get a message built from the status title,
        // which is replaced by the awaiting-review text when isCommented is false. For example,
        // COMPLETED with false ends with the review message.
        if (RepairStatus.ALL.equals(mRepairStatus)) {
            emptyView.setMsg("目前暂无订单");
        } else {
            //除了根据状态列表以外，还有一个状态就是待评价
            emptyView.setMsg("目前暂无" + mRepairStatus.getTitle() + "的订单");
            if (!isCommented) {
                emptyView.setMsg("目前暂无待评价的订单");
            }
        }
        return emptyView.getView();
    }

    @Override
    public void initData() {
        super.initData();
        // The guard stops a repeated initData from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mStateLayout = StateLayout.attach(mRefreshLayout);
        int dp12 = AutoSizeUtils.dp2px(getContext(), 12);
        // Adds 12 dp above and below the list. With clipToPadding off, items scroll through that
        // padding instead of being cut at it.
        mRecyclerView.setPadding(0, dp12, 0, dp12);
        mRecyclerView.setClipToPadding(false);
        // A transparent 12 dp divider serves only as spacing between items.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(dp12).color(Color.TRANSPARENT).build());

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            RepairEntity item = mAdapter.getItem(position);
            // getItem returns null for a position outside the data, and such a tap is ignored.
            if (item == null) return;

            // Routes by repairType: first three exact codes for general, delivery and send orders,
            // then HOME_REPAIR through RepairTypeEnum.getByCode. Any other value opens the public
            // repair page. Each URL carries the current login token.
            if ("COMMON_ORDER".equals(item.repairType)) {
                //通用订单详情
                String url = WebPages.commonOrderDetail(AppSetting.getInstance().getLoginToken(), item.orderId, item.orderCode);
                WebViewActivityBelnevia.openUrl(getContext(), url);
            } else if ("EXPRESS_APPOINTMENT".equals(item.repairType)) {
                //送件订单详情
                String url = WebPages.sendExpressDetail(AppSetting.getInstance().getLoginToken(), item.orderId);
                WebViewActivityBelnevia.openUrl(getContext(), url);
            } else if ("EXPRESS_SEND".equals(item.repairType)) {
                //寄件订单详情
                String url = WebPages.sendHomeDetail(AppSetting.getInstance().getLoginToken(), item.orderId);
                WebViewActivityBelnevia.openUrl(getContext(), url);
            } else if (RepairTypeEnum.HOME_REPAIR == RepairTypeEnum.getByCode(item.repairType)) {
                //室内报修
                String url = WebPages.homeRepairDetail(AppSetting.getInstance().getLoginToken(), item.orderId, item.repairId);
                WebViewActivityBelnevia.openUrl(getContext(), url);
            } else {
                //公区报修
                String url = WebPages.publicRepairDetail(AppSetting.getInstance().getLoginToken(), item.orderId, item.repairId);
                WebViewActivityBelnevia.openUrl(getContext(), url);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshOrderListEvent event) {
        // Any posted RefreshOrderListEvent reloads this list on the main thread.
        mPageLoader.pullRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initData.
        EventBus.getDefault().unregister(this);
    }
}
