/*
 * Shows a paged list of community notices and opens each one in WebViewActivity. onCreate must run
 * initView before initData, because initView builds the PageLoader that initData starts. The
 * PageLoader drives loading, pull-to-refresh and the state layout, and asks the data provider for
 * each page. The provider maps every MsgCenterListItem to a MsgVO and reveals the RecyclerView
 * once a page arrives. Tapping a row hides its unread dot and builds the page URL; the title bar's
 * right button marks all notices read on the server, then in the loaded list.
 */
package com.belnevia.app.im.module.msgcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.adapter.EmptyView;
import com.belnevia.app.im.common.PageLoader;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.data.HttpRepo;
import com.belnevia.app.im.entity.MsgCenterListItem;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.statelayout.StateLayout;
import com.belnevia.app.im.view.widget.CedarRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 小区公告
 */
public class CommunityNoticeAct extends BaseActivity2 {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CedarRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    private MsgAdapter mMsgItemAdapter;
    private final int PAGE_SIZE = 20;
    /**
     * Created in initView and null until then, so initData must not run first.
     */
    private PageLoader<MsgVO> mPageLoader;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a notice page, so unread counts are
        // fetched again after an item may have been read.
        HttpRepo.refreshUnreadPersonMsgInfo();
    }

    private void initData() {
        mPageLoader.initData();

    }

    public void initView() {
        mTitleBar.setOnNavigationClickListener(v -> finish());
        mTitleBar.setTitle("小区公告");
        mTitleBar.setRightText("全部已读");
        mTitleBar.setRightButtonVisible(true);
        mTitleBar.setOnRightButtonClickListener((v) -> setAllNoticeRead());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .size(AutoSizeUtils.dp2px(mActivity, 20))
                .color(Color.TRANSPARENT)
                .build());
        int padding = AutoSizeUtils.dp2px(mActivity, 14);
        mRecyclerView.setPadding(0, padding, 0, padding);
        mRecyclerView.setClipToPadding(false);
        // Hidden until the first page is delivered, so only the state layout shows while loading;
        // the doOnNext below makes it visible.
        mRecyclerView.setVisibility(View.GONE);

        mMsgItemAdapter = new MsgAdapter();
        mMsgItemAdapter.bindToRecyclerView(mRecyclerView);
        EmptyView emptyView = new EmptyView(mActivity, mRecyclerView);
        emptyView.setMsg("暂时还没有任何消息");
        mMsgItemAdapter.setEmptyView(emptyView.getView());

        // 通用pageLoader
        mPageLoader = new PageLoader<>(mActivity, mMsgItemAdapter, PAGE_SIZE, 1);
        mPageLoader
                .setLifecycleProvider(getLifecycleEventProvider())
                .bindStateLayout(mStateLayout)
                .bindRefresh(mRefreshLayout)
                .setDataProvider((reqPage, pageSize) ->
                        BossRepository.get().getCommunityNoticeLit(reqPage, PAGE_SIZE)
                                .map(list -> {
                                    List<MsgVO> msgVOList = new ArrayList<>();
                                    for (MsgCenterListItem item : list) {
                                        msgVOList.add(new MsgVO(item));
                                    }
                                    return msgVOList;
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext((value) -> {
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                })
                );
        mMsgItemAdapter.setOnItemClickListener((adapter, view, position) -> onClickItem(adapter, view, position));


    }

    private void onClickItem(BaseQuickAdapter adapter, View view, int position) {
        MsgVO msgVO = mMsgItemAdapter.getItem(position);
        View ivUnread = view.findViewById(R.id.iv_unread);
        // The dot is hidden on the bound view directly, not through the adapter, so the row looks
        // read at once even when the URL below has no query.
        ivUnread.setVisibility(View.INVISIBLE);

        Intent intent = new Intent(mActivity, WebViewActivity.class);
        String rightUrl = AppSetting.getFullUrl(msgVO.getItem().getActionUrl());
        // The resolved URL is used as a format pattern, and the message id fills its placeholder.
        // Percent-encoded sequences in the URL are kept as literal text.
        String url = String.format(rightUrl.replaceAll("%(?=[0-9A-Fa-f]{2})", "%%"), msgVO.getItem().getMessageId());
        // 为h5提供参数，是否需要提示
        if (url.contains("?")) {
            int index = url.indexOf("?");
            String hostAndQuery = url.substring(0, index + 1);
            String queryParms = url.substring(index + 1);
            String needHint = msgVO.getItem().isUsed() ? "0" : "1";
            msgVO.getItem().setUsed(true);
            String result = hostAndQuery.concat("needHint=").concat(needHint).concat("&").concat(queryParms);
            intent.putExtra("HTML_URL",  result);
        } else {
            intent.putExtra("HTML_URL",  url);
        }
        startActivity(intent);
    }

    /**
     * 设置全部已读
     */
    public void setAllNoticeRead() {
        // The local list changes only after the server accepts the request, and the subscription
        // ends when the activity is destroyed.
        BossRepository.get().setMsgAllReadByType("COMMUNITY_BULLETIN")
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleEventProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        setListRead();
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // On failure the list is left as it is and the error text, or the
                        // fallback, is shown in a toast.
                        ToastOfJH.show(getErrorMessage(e, "请求失败"));
                    }
                });
    }

    /**
     * 设置列表全部已读
     */
    public void setListRead() {
        // Only rows already loaded are flagged; pages fetched later carry the read state the
        // server returns. notifyDataSetChanged rebinds every row so convert hides each dot.
        if (mMsgItemAdapter != null) {
            for (MsgVO msgVO : mMsgItemAdapter.getData()) {
                msgVO.getItem().setUsed(true);
            }
            mMsgItemAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_msg;
    }


}
