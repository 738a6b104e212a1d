/*
 * Tracks list paging for an Android BaseAdapter, deriving the current and next page from how many
 * rows the adapter holds rather than from stored counters. Callers set totalCount and, when one
 * row is not a data item, hasExtra; hasMore then compares the two. The loading flag is set and
 * read by callers to mark a request in progress.
 */
package com.belnevia.app.im.entity;

import android.widget.BaseAdapter;

public class Pager<T> {

    public static final int START = 1;
    /**
     * Static, so setPageSize on any Pager changes the page size seen by every Pager.
     */
    public static   int pageSize = 10;
    private int currentPage=START;
    private int nextPage;
    private int totalCount;
    private boolean isLoading;
    private int totalPage;
    private BaseAdapter adapter;

    //是否有额外的条目在ListView中
    private boolean hasExtra;

    public Pager(BaseAdapter adapter){
        this.adapter = adapter;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        // Ceiling division of the row count: 25 rows with pageSize 10 give 3, 20 rows give 2, 0
        // rows give 0; the result also overwrites currentPage.
        if(adapter.getCount()%pageSize==0){
            currentPage=adapter.getCount()/pageSize;
        }else {
            currentPage = adapter.getCount() / pageSize+1;
        }
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getNextPage() {
        return getCurrentPage()+1;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getNextPageWithHeader() {
        return getCurrentPageWithHeader()+1;
    }
    public int getCurrentPageWithHeader() {
        // Same as getCurrentPage but drops one header row first: 21 rows count as 20, giving page
        // 2.
        if((adapter.getCount()-1)%pageSize==0){
            currentPage=(adapter.getCount()-1)/pageSize;
        }else {
            currentPage = (adapter.getCount()-1) / pageSize+1;
        }
        return currentPage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean hasMore() {
        // With hasExtra, one row is not counted: 21 rows and totalCount 25 leave 20 counted, so
        // more remain.
        int count = hasExtra ? adapter.getCount() - 1 : adapter.getCount();
        return totalCount > count;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoadingState(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setHasExtra(boolean hasExtra) {
        this.hasExtra = hasExtra;
    }
}
