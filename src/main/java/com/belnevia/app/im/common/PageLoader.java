/*
 * Drives paged list loading for a BaseQuickAdapter: a DataProvider supplies each page as an
 * Observable, and the loader chooses which page number to request, whether the result replaces or
 * extends the adapter's data, and when to signal that no more pages remain. First loads,
 * pull-to-refresh and load-more all go through loadData. The chained setters for StateLayout,
 * SmartRefreshLayout, lifecycle provider and RecyclerView only change how that stream is
 * decorated. The DataProvider must be set before any load, and at most one request stays live
 * because each new subscription disposes the previous one.
 */
package com.belnevia.app.im.common;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.RxFunction;
import com.belnevia.app.im.base.state.StateView;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.statelayout.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 分页加载工具类
 */
public class PageLoader<T> implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    private BaseQuickAdapter<T, ? extends BaseViewHolder> mAdapter;
    private StateLayout mStateLayout;
    private SmartRefreshLayout mRefreshLayout;
    private Disposable mDisposable;
    private boolean mEndGone = true;
    private LifecycleProvider<Lifecycle.Event> mLifecycleProvider;
    /**
     * Index of the last page delivered; -1 until reset, then set to the start page and advanced
     * only when a page arrives, so a failed load-more asks for the same page again.
     */
    private int mPage = -1;
    private int mPageSize = 20;
    private RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * Page number treated as the first page; a request for it replaces the adapter's data instead
     * of appending.
     */
    private final int mStartPageNum;

    /**
     * Defaults to 20 items per page, numbered from 0.
     */
    public PageLoader(Context context, BaseQuickAdapter<T, ? extends BaseViewHolder> adapter) {
        this(context, adapter, 20, 0);
    }

    public PageLoader(Context context, BaseQuickAdapter<T, ? extends BaseViewHolder> adapter, @IntRange(from = 1) int pageSize) {
        this(context, adapter, pageSize, 0);
    }

    public PageLoader(Context context, BaseQuickAdapter<T, ? extends BaseViewHolder> adapter, @IntRange(from = 1) int pageSize, int startPageNum) {
        this.mContext = context;
        this.mAdapter = adapter;
        mPageSize = pageSize;
        // Registering here means the adapter's load-more footer calls onLoadMoreRequested from
        // construction on.
        mAdapter.setOnLoadMoreListener(this);
        mStartPageNum = startPageNum;
    }

    public PageLoader<T> setLifecycleProvider(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        mLifecycleProvider = lifecycleProvider;
        return this;
    }

    public PageLoader<T> scrollToTopAfterRefresh(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        return this;
    }

    public PageLoader<T> bindStateLayout(StateLayout stateLayout) {
        mStateLayout = stateLayout;
        // Reloading from the state layout restarts from the first page through initData.
        mStateLayout.setOnReloadListener(this::initData);
        return this;
    }

    public PageLoader<T> bindRefresh(@NonNull SmartRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        mRefreshLayout.setOnRefreshListener(this);
        return this;
    }

    public PageLoader<T> setEndGone(boolean endGone) {
        mEndGone = endGone;
        return this;
    }

    /**
     * Clears everything, then fetches the first page with the state layout's loading display
     * rather than the pull-to-refresh header.
     */
    public void initData() {
        reset();
        loadData(false, false);
    }


    public void pullRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
        loadData(false, true);
    }

    /**
     * The adapter's list is cleared in place and handed back to setNewData so the view redraws
     * empty; disposing the live request keeps a late response from refilling the cleared list.
     */
    public void reset() {
        if (mStateLayout != null) {
            mStateLayout.showState(StateView.NONE);
        }
        if (mAdapter != null && mAdapter.getData() != null) {
            mAdapter.getData().clear();
            mAdapter.setNewData(mAdapter.getData());
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mPage = mStartPageNum;
    }


    private void loadData(boolean loadMore, boolean bindPtr) {
        // With start page 0, after pages 0 and 1 have arrived load-more requests 2, while any
        // refresh or first load requests 0 again.
        final int reqPage = loadMore ? (mPage + 1) : mStartPageNum;
        //设置默认分页参数,初次进入页面和下拉刷新需要传默认分页值 ,上拉刷新需要+1
        Observable<List<T>> listObservable = mDataProvider.getData(reqPage, mPageSize)
                .observeOn(AndroidSchedulers.mainThread());
        // Load-more gets neither decoration; its progress shows only through the adapter's footer.
        if (!loadMore) {//首次加载或者刷新加载才显示下面的动画,系统提供的下滑刷新
            if (bindPtr) {
                if (mRefreshLayout != null) {
                    listObservable = listObservable
                            .compose(RxFunction.bindPtr(mRefreshLayout));//正在加载动画会因为流程的结束而延长或立即消失
                }
            } else {
                if (mStateLayout != null) {
                    listObservable = listObservable
                            .compose(RxFunction.bindStateLayout(mStateLayout));//正在加载动画会因为流程的结束而延长或立即消失
                }
            }
        }

        if (mLifecycleProvider != null) {//有生命周期绑定
            // Ends the request at ON_DESTROY so a response cannot reach the adapter of a destroyed
            // screen.
            listObservable = listObservable.compose(mLifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY));
        }

        listObservable.subscribe(
                new BaseObserver<List<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // A newer request supersedes any still running, so a slower earlier
                        // response cannot overwrite a refresh.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull List<T> t) {
                        super.onNext(t);
                        // Recorded only on success, which is what lets load-more retry a failed
                        // page.
                        mPage = reqPage;
                        if (reqPage == mStartPageNum) {
                            if (mRecyclerView != null) {
                                mRecyclerView.scrollToPosition(0);//下拉刷新item回滚到0
                            }
                            mAdapter.setNewData(t);
                        } else {
                            mAdapter.addData(t);
                        }
                        // With pageSize 20, a page of 13 items ends paging; exactly 20 keeps it
                        // open, and if the next page comes back empty, 0 < 20 ends it then.
                        if (t.size() < mPageSize) {
                            mAdapter.loadMoreEnd(mEndGone);
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // Only load-more has a failure state to set on the adapter; first-page and
                        // refresh errors surface through the toast and whatever the composed
                        // decoration does.
                        if (loadMore) {
                            mAdapter.loadMoreFail();
                        }
                        ToastOfJH.show(getErrorMessage(e, "加载失败"));
                    }
                }
        );
    }

    /**
     * 分页数据提供者
     *
     * @param <T>
     */
    public interface DataProvider<T> {
        /**
         * Receives the page number and size chosen by loadData; the returned list length decides
         * whether more pages follow.
         */
        Observable<List<T>> getData(int pageNum, int pageSize);
    }

    private DataProvider<T> mDataProvider;

    public DataProvider<T> getDataProvider() {
        return mDataProvider;
    }

    public void setDataProvider(DataProvider<T> dataProvider) {
        mDataProvider = dataProvider;
    }

    //触发了上啦加载更多
    @Override
    public void onLoadMoreRequested() {
        // Appends the page after mPage without touching the state or refresh layouts.
        loadData(true, false);
    }

    //触发了下啦刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(false, true);
    }
}
