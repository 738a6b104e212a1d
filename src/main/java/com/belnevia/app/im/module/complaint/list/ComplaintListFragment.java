/*
 * One page of the complaint-record list, limited to the single RepairStatus passed in through the
 * arguments. getData supplies pages of getPageSize() records by reducing each server page to its
 * record list, and ComplaintRecordAdapter draws the rows. Tapping a row opens that record's detail
 * page in a WebViewActivity. The empty view's message depends on the status.
 */
package com.belnevia.app.im.module.complaint.list;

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
import com.belnevia.app.im.data.bean.boss.ComplaintRecord;
import com.belnevia.app.im.entity.RepairStatus;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ComplaintListFragment extends CommonListFragment<ComplaintRecord> {
    private RepairStatus mRepairStatus;

    /**
     * The status is stored in the arguments under "status" so the fragment can be rebuilt with it;
     * onCreate reads it back.
     */
    public static ComplaintListFragment newInstance(RepairStatus status) {
        ComplaintListFragment fragment = new ComplaintListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there are no arguments, mRepairStatus stays null.
        if (getArguments() == null) {
            return;
        }
        mRepairStatus = (RepairStatus) getArguments().getSerializable("status");
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // 12 dp, converted to pixels, serves as the top and bottom padding and also as the gap
        // between rows.
        int pad = AutoSizeUtils.dp2px(getContext(), 12);
        mRecyclerView.setPadding(0, pad, 0, pad);
        // Lets rows scroll through the padding instead of being cut off at its edge.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.addItemDecoration(
            new HorizontalDividerItemDecoration.Builder(getContext())
                .size(pad)
                .color(Color.TRANSPARENT)
                .build()
        );
        //item 点击事件
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The detail URL is built from the login token and the record's orderId and repairId.
            ComplaintRecord item = mAdapter.getItem(position);
            String url = WebPages.complaintDetail(
                AppSetting.getInstance().getLoginToken(),
                item.orderId,
                item.repairId
            );
            WebViewActivity.openUrl(getContext(), url);
        });
    }

    @Override
    protected Observable<List<ComplaintRecord>> getData(int page, int pageSize) {
        // Sends the status code together with the page number and page size, and passes on only
        // the recordList of each page.
        return BossRepository.get().getComplaintRecordList(mRepairStatus.getStatusCode(), page, pageSize).map(pageList -> pageList.recordList);
    }

    @Override
    protected BaseQuickAdapter<ComplaintRecord, ?> createAdapter() {
        return new ComplaintRecordAdapter();
    }

    @Override
    protected View createEmptyView() {
        //设置空布局
        EmptyView emptyView = new EmptyView(getContext(), mRecyclerView);
        // For ALL the text is generic. For any other status the status title is placed in the
        // middle, so each tab has its own empty message.
        emptyView.setMsg(RepairStatus.ALL == mRepairStatus ? "目前暂无订单" : "目前暂无" + mRepairStatus.getTitle() + "的订单");
        emptyView.setIcon(R.drawable.ic_no_data);
        mAdapter.setEmptyView(emptyView.getView());
        return emptyView.getView();
    }

    @Override
    protected int getPageSize() {
        return 10;
    }
}
