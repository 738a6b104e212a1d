/*
 * A base for paged list screens. initView sets up a vertical RecyclerView, takes the adapter and
 * empty view from the subclass, and builds a PageLoader. The loader is wired to the lifecycle
 * provider, the state layout, the refresh layout and the subclass's getData. LazyFragment later
 * calls initData on resume, and initData starts the loader. mPageLoader is only assigned in
 * initView, so initView must run before the first resume. Page size defaults to 10 and the first
 * page number to 1.
 */
package com.belnevia.app.im.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnevia.app.im.R;
import com.belnevia.app.im.common.PageLoader;
import com.belnevia.app.im.view.statelayout.StateLayout;
import com.belnevia.app.im.view.widget.CedarRefreshLayout;

import io.reactivex.Observable;

import java.util.List;

public abstract class CommonListFragment<T> extends LazyFragment {

    @BindView(R.id.state_layout)
    protected StateLayout        mStateLayout;
    @BindView(R.id.recycler_view)
    protected RecyclerView       mRecyclerView;
    @BindView(R.id.refresh_layout)
    protected CedarRefreshLayout mRefreshLayout;


    protected BaseQuickAdapter<T, ?> mAdapter;
    protected PageLoader<T>      mPageLoader;


    @Override
    public void initData() {
        // Hands the load to the loader, which is null until initView has assigned it.
        mPageLoader.initData();
    }

    @CallSuper
    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = createAdapter();
        mAdapter.setEmptyView(createEmptyView());
        mAdapter.bindToRecyclerView(mRecyclerView);

        // Page size and start page are read once here, so overriding the getters changes paging
        // for the whole life of the fragment.
        mPageLoader = new PageLoader<>(getContext(), mAdapter, getPageSize(), getStartPageNum());
        mPageLoader.setLifecycleProvider(getLifecycleEventProvider())
                .bindStateLayout(mStateLayout)
                .bindRefresh(mRefreshLayout)
                .setDataProvider(this::getData);
    }

    protected abstract View createEmptyView();

    protected abstract Observable<List<T>> getData(int pageNo, int pageSize);

    protected int getPageSize() {
        return 10;
    }


    /**
     * A backend that numbers pages from zero needs this overridden to return 0.
     */
    protected int getStartPageNum() {
        return 1;
    }

    protected abstract BaseQuickAdapter<T, ?> createAdapter();

    @Override
    protected int getLayout() {
        return R.layout.state_recycler_refresh;
    }
}
