/*
 * Lets the user find houses by keyword and pick one to verify ownership. Typing in the keyword
 * field, pulling the list, or scrolling to its end asks SearchServicePresenter for a page of
 * results. The presenter answers through the ISearchServiceView callbacks, which stop the progress
 * indicators and then fill or clear the list. The last HouseInfo response is kept in mHouseInfo
 * and sets the next page number and the end-of-data check. Tapping a result starts
 * VerifyOwnerActivity with that house's id and name, then closes this screen.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.SearchServiceListAdapter;
import com.belnevia.app.im.activity.iview.ISearchServiceView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaService;
import com.belnevia.app.im.entity.HouseInfo;
import com.belnevia.app.im.module.house_verify.VerifyOwnerActivity;
import com.belnevia.app.im.presenter.SearchServicePresenter;
import com.belnevia.app.im.presenter.ServicePresenter;
import com.belnevia.app.im.util.ListUtils;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class SearchServiceActivity extends BaseActivity implements ISearchServiceView, PullToRefreshBase.OnRefreshListener<ListView> {

    @BindView(R.id.search_service_searchKeywordsTxt)
    EditText mSearchKeywordsTxt;
    @BindView(R.id.search_service_resultListView)
    PullToRefreshListView mResultListView;
    @BindView(R.id.search_cancel)
    TextView     mCancel;
    @BindView(R.id.no_content_view)
    TextView     mNoContentView;
    SearchServicePresenter  mSearchServicePresenter;
    SearchServiceListAdapter  mResultListAdapter;
    ServicePresenter mServicePresenter;
    /**
     * Extra keys under which the chosen record's house id and name are passed to
     * VerifyOwnerActivity.
     */
    public static final String HOUSE_ID = "owner_house_id";
    public static final String HOUSE_NAME = "owner_house_name";
    /**
     * Starts as a new HouseInfo and is replaced by each successful response, so the paging check
     * in the scroll listener reads the latest page numbers.
     */
    HouseInfo  mHouseInfo = new HouseInfo();


    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_service);
        init();
    }

    private void initToolbar(){
    }

    private void init(){
        // Must run first: the @BindView fields stay null until bound, and every following line
        // uses them.
        ButterKnife.bind(this);
        initToolbar();
        mResultListAdapter = new SearchServiceListAdapter(this);
        // mPager, used below for loading state, is not declared here and so comes from
        // BaseActivity; it gets the adapter before any request can start.
        setPager(mResultListAdapter);
        mSearchServicePresenter = new SearchServicePresenter(this, this);
        mServicePresenter = new ServicePresenter(this);
        mResultListView.setAdapter(mResultListAdapter);
        // BOTH lets a pull from either end reach onRefresh, which always reloads page 1; further
        // pages come only from the scroll listener.
        mResultListView.setMode(PullToRefreshBase.Mode.BOTH);
        mResultListView.setOnRefreshListener(this);

        mSearchKeywordsTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each keystroke issues a fresh page-1 search; clearing the
                // field shows the prompt toast instead of searching.
                if(StringUtils.isBlank(mSearchKeywordsTxt.getText().toString())){
                    ToastOfJH.show(SearchServiceActivity.this, "请先输入查找内容");
                    return;
                }
                // Page-1 results replace the list rather than append to it.
                mSearchServicePresenter.searchService(mSearchKeywordsTxt.getText().toString(), 1);
            }
        });
        mSearchKeywordsTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard and consumes the event, because the text
                // watcher has already started the search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hidenSoftKeyBoard();
                    return true;
                }
                return false;
            }
        });
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position includes the pull-to-refresh header
                HouseInfo.RecordListBean item = mResultListAdapter.getItem(position - 1);

                Intent intent = new Intent(SearchServiceActivity.this, VerifyOwnerActivity.class);
                intent.putExtra(HOUSE_ID, item.getHouseId());
                intent.putExtra(HOUSE_NAME, item.getHouseName());
                startActivity(intent);
                // Closes the search, so going back from verification skips this screen.
                finish();
            }
        });
        mResultListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change dismisses the keyboard, not only reaching the end.
                hidenSoftKeyBoard();
                // Loads more only when scrolling stops with the last row visible and no page
                // request is pending.
                if(scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !mPager.isLoading()){
                    if(StringUtils.isBlank(mSearchKeywordsTxt.getText().toString())){
                        ToastOfJH.show(SearchServiceActivity.this, "请先输入查找内容");
                        return;
                    }
                    // Page limit from the last response, e.g. 25 total at 20 per page: nothing is
                    // requested once page 2 is shown.
                    if(mHouseInfo.getCurrentPage() * mHouseInfo.getNumPerPage() >= mHouseInfo.getTotalCount()){
                        ToastOfJH.show(SearchServiceActivity.this, "没有更多数据");
                        return;
                    }
                    mResultListAdapter.showIndeterminateProgress(true);
                    mPager.setHasExtra(true);
                    mSearchServicePresenter.searchService(mSearchKeywordsTxt.getText().toString(), mHouseInfo.getCurrentPage() + 1);
                    // Marked as loading after the request so that later idle events at the bottom
                    // do not ask for the same page again until a callback clears the flag.
                    mPager.setLoadingState(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @OnClick(R.id.search_cancel)
    public void searchCancel(){
        finish();
    }

    @Override
    public String getKeywords() {
        return mSearchKeywordsTxt.getText().toString();
    }

    @Override
    public void onSearchService(List<BelneviaService> services) {
        // Stops the footer spinner, the paging flag and the pull indicator.
        mResultListAdapter.showIndeterminateProgress(false);
        mPager.setLoadingState(false);
        mResultListView.setRefreshing(false);
    }

    @Override
    public void onHouseInfoSearch(HouseInfo houseInfo) {
        mResultListAdapter.showIndeterminateProgress(false);
        mPager.setLoadingState(false);
        mResultListView.onRefreshComplete();
        // Saved before the empty check, so even an empty page updates the numbers used by the
        // next-page check.
        mHouseInfo = houseInfo;
        // An empty record list on any page, even page 3 of a load-more, hides the whole list and
        // shows the no-content view.
        if(ListUtils.isEmpty(houseInfo.getRecordList())){
            mResultListView.setVisibility(View.GONE);
            mNoContentView.setVisibility(View.VISIBLE);
            return;
        }
        // Example: currentPage 1 (or 0) replaces the rows; currentPage 2 appends its rows below
        // page 1.
        if(houseInfo.getCurrentPage() <= 1){
            mResultListAdapter.replaceAll(houseInfo.getRecordList());
        } else {
            mResultListAdapter.addAll(houseInfo.getRecordList());
        }
        mResultListView.setVisibility(View.VISIBLE);
        mNoContentView.setVisibility(View.GONE);
    }

    @Override
    public void onSearchServiceError(BelneviaError error) {
        mResultListAdapter.showIndeterminateProgress(false);
        mPager.setLoadingState(false);
        mResultListView.onRefreshComplete();
        // On failure every shown row is dropped, whichever page failed, and then the error message
        // is shown.
        mResultListAdapter.clear();
        ToastOfJH.show(this, error.message);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if(StringUtils.isBlank(mSearchKeywordsTxt.getText().toString())){
            ToastOfJH.show(this, "请先输入查找内容");
            // Ends the pull animation, which would otherwise keep spinning because no callback
            // will arrive.
            mResultListView.onRefreshComplete();
            return;
        }
        mSearchServicePresenter.searchService(mSearchKeywordsTxt.getText().toString(), 1);
    }
}
