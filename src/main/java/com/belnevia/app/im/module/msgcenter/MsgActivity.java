/*
 * Shows the personal message list, which HttpRepo merges from two sources, with pull-to-refresh,
 * load-more and a mark-all-read button. loadData is the single loading path. A refresh asks both
 * sources for page 1; load-more asks for the next page only from sources whose has-more flag is
 * still true. Each result replaces the whole adapter list. mPage and both flags change only in
 * onNext, so a failed request leaves them as they were.
 */
package com.belnevia.app.im.module.msgcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseActivity2;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.RxFunction;
import com.belnevia.app.im.base.adapter.EmptyView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.HttpRepo;
import com.belnevia.app.im.data.bean.PersonMsgList;
import com.belnevia.app.im.module.web.WebViewActivity;
import com.belnevia.app.im.util.UrlUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.statelayout.StateLayout;
import com.belnevia.app.im.view.widget.CedarRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MsgActivity extends BaseActivity2 {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CedarRefreshLayout mRefreshLayout;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;

    private MsgAdapter mMsgItemAdapter;
    /**
     * Last page that loaded successfully; load-more asks for mPage + 1.
     */
    private int mPage;
    private final int PAGE_SIZE = 20;
    /**
     * Subscription of the latest loadData call, kept so a newer call can cancel an older one still
     * running.
     */
    private Disposable mDisposable;
    /**
     * Both start true and are overwritten by each response; load-more ends only when both are
     * false.
     */
    private boolean mZyHasMore = true;
    private boolean mBossHasMore = true;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HttpRepo.refreshUnreadPersonMsgInfo();
    }

    private void initData() {
        loadData(true);
    }


    private void initView() {
        mTitleBar.setOnNavigationClickListener(v -> finish());
        mTitleBar.setTitle("消息中心");
        mTitleBar.setRightText("全部已读");
        mTitleBar.setRightButtonVisible(true);
        mTitleBar.setOnRightButtonClickListener((v) -> setAllMsgRead());

        mMsgItemAdapter = new MsgAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .size(AutoSizeUtils.dp2px(mActivity, 20))
                .color(Color.TRANSPARENT)
                .build());
        int padding = AutoSizeUtils.dp2px(mActivity, 14);
        mRecyclerView.setPadding(0, padding, 0, padding);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setVisibility(View.GONE);

        mMsgItemAdapter.bindToRecyclerView(mRecyclerView);
        EmptyView emptyView = new EmptyView(mActivity, mRecyclerView);
        emptyView.setMsg("暂时还没有任何消息");
        mMsgItemAdapter.setEmptyView(emptyView.getView());
        mRefreshLayout.setOnRefreshListener((refreshLayout) -> loadData(true));
        mMsgItemAdapter.setOnLoadMoreListener(() -> loadData(false), mRecyclerView);
        mMsgItemAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MsgVO msgVO = mMsgItemAdapter.getItem(position);
        View ivUnread = view.findViewById(R.id.iv_unread);
        ivUnread.setVisibility(View.GONE);
        String rightUrl;
        String url = msgVO.getItem().getActionUrl();
        // Messages whose push record id is "zy" keep their URL as given and get msgId added by
        // UrlUtil's hash-mode helper; all others are resolved by AppSetting and formatted.
        if ("zy".equals(msgVO.getItem().getMsgPushRecordId())) {
            rightUrl = UrlUtil.addQueryParamForHashMode(url, "msgId", msgVO.getItem().getMessageId());
        } else {
            rightUrl = AppSetting.getFullUrl(url);
            // Escapes each "%" followed by two hex digits so String.format keeps it literally,
            // then fills the remaining placeholder with the message id: "a%20b?id=%s" becomes
            // "a%%20b?id=%s" and formats to "a%20b?id=7" for id 7.
            rightUrl = String.format(rightUrl.replaceAll("%(?=[0-9A-Fa-f]{2})", "%%"), msgVO.getItem().getMessageId());
        }
        Intent intent = new Intent(mActivity, WebViewActivity.class);

        // Same needHint insertion as the notice list: "a/b?x=1" becomes "a/b?needHint=1&x=1" while
        // unread, and the item is then flagged read in memory. A URL without "?" is passed
        // unchanged and its read flag stays as it was.
        if (rightUrl.contains("?")) {
            int index = rightUrl.indexOf("?");
            String hostAndQuery = rightUrl.substring(0, index + 1);
            String queryParms = rightUrl.substring(index + 1);
            String needHint = msgVO.getItem().isUsed() ? "0" : "1";
            msgVO.getItem().setUsed(true);
            String result = hostAndQuery.concat("needHint=").concat(needHint).concat("&").concat(queryParms);
            intent.putExtra("HTML_URL",  result);
        } else {
            intent.putExtra("HTML_URL",  rightUrl);
        }
        startActivity(intent);

    }

    private void loadData(boolean refresh) {
        int page = refresh ? 1 : mPage + 1;
        // A refresh asks both sources regardless of their flags and passes no existing data.
        // Load-more passes the current list, because onNext replaces the adapter data with
        // whatever list comes back.
        Observable<PersonMsgList> observable = HttpRepo.getPersonMsgList(refresh || mZyHasMore,
                refresh || mBossHasMore, page, PAGE_SIZE,
                refresh ? null : mMsgItemAdapter.getData());

        observable = observable.observeOn(AndroidSchedulers.mainThread());
        if (refresh) {
            // On refresh the loading state is tied to the state layout, unless it reports -1, in
            // which case the pull-to-refresh indicator is used; load-more relies on the adapter
            // footer.
            if (mStateLayout.getCurrentState() != -1) {
                observable = observable.compose(RxFunction.bindStateLayout(mStateLayout));
            } else {
                observable = observable.compose(RxFunction.bindPtr(mRefreshLayout));
            }
        }
        final int reqPage = page;
        observable.compose(getLifecycleEventProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(new BaseObserver<PersonMsgList>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Disposing the previous request lets only the newest loadData update the
                        // list; a refresh started during load-more discards the load-more result.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(@NonNull PersonMsgList personMsgList) {
                        super.onNext(personMsgList);
                        mZyHasMore = personMsgList.zyHasMore;
                        mBossHasMore = personMsgList.bossHasMore;
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // Set only on success, so a failed load-more retries the same page.
                        mPage = reqPage;
                        if (reqPage == 1 && mRecyclerView != null) {
                            mRecyclerView.scrollToPosition(0);
                        }
                        mMsgItemAdapter.setNewData(personMsgList.msgList);
                        // The footer stays active while either source has more; loadMoreEnd(true)
                        // stops further load-more calls once both are exhausted.
                        if (mZyHasMore || mBossHasMore) {
                            mMsgItemAdapter.loadMoreComplete();
                        } else {
                            mMsgItemAdapter.loadMoreEnd(true);
                        }
                    }


                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        if (!refresh) {
                            // Only load-more moves the footer into its failed state; for a
                            // refresh, the toast is the only error handling here.
                            mMsgItemAdapter.loadMoreFail();
                        }
                        ToastOfJH.show(getErrorMessage(e, "加载失败"));
                    }
                });
    }



    /**
     * 设置全部已读
     */
    public void setAllMsgRead() {
        // Sends the current user's phone; loaded rows are flagged only after the server succeeds.
        HttpRepo.setPersonMsgAllRead(AppSetting.getInstance().getUserPhone())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleEventProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        setListRead();
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        ToastOfJH.show(getErrorMessage(e, "请求失败"));
                    }
                });
    }

    /**
     * 设置列表全部已读
     */
    public void setListRead() {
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
