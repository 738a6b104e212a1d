/*
 * Searches a community's parking places by typed keyword and returns the chosen one to the caller.
 * The community id and a status come from intent extras. Each edit of the search box, and each
 * pull on the list, calls FloorModel.getParkPlaceByName when the text is not blank. The activity
 * is passed to FloorModel as its listener: onGetParkPlace fills the list, and onGetFloorError
 * empties it and shows the message. Tapping a row stores the place as JSON in H5STORAGE, sets
 * result 100112 with its house id and name, and finishes. isClearData is shared between the search
 * triggers and the result callback.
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

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.SearchParkPlaceAdapter;
import com.belnevia.app.im.activity.iview.ISearchServiceView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.BelneviaService;
import com.belnevia.app.im.entity.HouseInfo;
import com.belnevia.app.im.model.IFloorModel;
import com.belnevia.app.im.model.IParkPlaceModel;
import com.belnevia.app.im.model.impl.FloorModel;
import com.belnevia.app.im.util.ListUtils;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class SearchParkPlaceActivity extends BaseActivity implements ISearchServiceView,
        PullToRefreshBase.OnRefreshListener<ListView>, IFloorModel.OnGetAllFloorsListener {

    @BindView(R.id.search_service_searchKeywordsTxt)
    EditText mSearchKeywordsTxt;
    @BindView(R.id.search_service_resultListView)
    PullToRefreshListView mResultListView;
    @BindView(R.id.search_cancel)
    TextView mCancel;
    @BindView(R.id.no_content_view)
    TextView mNoContentView;
    SearchParkPlaceAdapter mResultListAdapter;
    private FloorModel searchParkPlaceModel;
    /**
     * This comes from the "communityId" extra and is null when the caller did not supply it. It is
     * sent with every search.
     */
    private String communityId;


    /**
     * This comes from the "status" extra and is passed unchanged as the second argument of each
     * search.
     */
    private String status;

    /**
     * This is set to true before each search request. While it is true, onGetParkPlace replaces
     * the rows instead of appending to them.
     */
    boolean isClearData = false;

    public static final String HOUSE_NAME = "owner_house_name";
    public static final String HOUSE_ID = "owner_house_id";

    HouseInfo mHouseInfo = new HouseInfo();

    @Override
    public void onGetFloor(List<IFloorModel.FloorInfo> floors) {

    }

    @Override
    public void onGetFloorError(BelneviaError error) {
        // A failure stops the progress, the pager and the refresh spinner, and empties the list,
        // so no earlier results remain after an error.
        mResultListAdapter.showIndeterminateProgress(false);
        mPager.setLoadingState(false);
        mResultListView.onRefreshComplete();
        mResultListAdapter.clear();
        ToastOfJH.show(this, error.message);
    }

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_car);
        init();
    }

    private void init() {
        ButterKnife.bind(this);
        initToolbar();
        status = getIntent().getStringExtra("status");
        communityId = getIntent().getStringExtra("communityId");

        mResultListAdapter = new SearchParkPlaceAdapter(this);
        // The base-class pager is linked to this adapter. Both result callbacks reset its loading
        // flag.
        setPager(mResultListAdapter);
        searchParkPlaceModel = new FloorModel(this);

        mResultListView.setAdapter(mResultListAdapter);
        // In both pull directions this single-argument listener goes to onRefresh, which reruns
        // the same keyword search.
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
                // This runs after every edit, so each keystroke sends a request. Clearing the box
                // shows a hint and sends nothing.
                if (StringUtils.isBlank(mSearchKeywordsTxt.getText().toString())) {
                    ToastOfJH.show(SearchParkPlaceActivity.this, "请先输入查找内容");
                    return;
                }
                isClearData = true;
                searchParkPlaceModel.getParkPlaceByName(communityId, status, mSearchKeywordsTxt.getText().toString());
            }
        });
        mSearchKeywordsTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action only hides the keyboard, since typing has already started the
                // search. Returning true consumes the action.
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
                // Position 0 is the refresh header, so adapter items start at list position 1.
                IParkPlaceModel.ParkPlaceInfo mHouseInfo = mResultListAdapter.getItem(position - 1);
                String json = new Gson().toJson(mHouseInfo);
                BelneViaApplication.H5STORAGE.put("parkPlaceInfo",json);
                Intent mToSelectCarIntent = new Intent(SearchParkPlaceActivity.this, SelectParkPlaceActivity.class);
                mToSelectCarIntent.putExtra("houseId", mHouseInfo.houseId);
                mToSelectCarIntent.putExtra("houseName", mHouseInfo.houseName);
                // This intent is never started. It only carries houseId and houseName back to the
                // caller under result code 100112.
                setResult(100112, mToSelectCarIntent);
                SearchParkPlaceActivity.this.finish();
            }
        });

        mResultListView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state, such as starting a fling, hides the keyboard.
                SearchParkPlaceActivity.this.hidenSoftKeyBoard();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @OnClick(R.id.search_cancel)
    public void searchCancel() {
        // Cancel finishes without setting a result.
        finish();
    }

    private void initToolbar() {
    }

    @Override
    public String getKeywords() {
        return mSearchKeywordsTxt.getText().toString();
    }

    @Override
    public void onSearchService(List<BelneviaService> services) {
    }

    @Override
    public void onSearchServiceError(BelneviaError error) {
    }

    @Override
    public void onGetParkPlace(List<IParkPlaceModel.ParkPlaceInfo> floors) {
        mResultListAdapter.showIndeterminateProgress(false);
        mPager.setLoadingState(false);
        mResultListView.onRefreshComplete();
        // An empty result hides the list and shows the no-content view, leaving the adapter's rows
        // untouched. A later non-empty result brings the list back.
        if (ListUtils.isEmpty(floors)) {
            mResultListView.setVisibility(View.GONE);
            mNoContentView.setVisibility(View.VISIBLE);
        } else {
            if (isClearData) {
                mResultListAdapter.replaceAll(floors);
            } else {
                mResultListAdapter.addAll(floors);
            }
            mResultListView.setVisibility(View.VISIBLE);
            mNoContentView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // With a blank keyword the pull is ended at once so the spinner stops, and no request is
        // sent.
        if (StringUtils.isBlank(mSearchKeywordsTxt.getText().toString())) {
            ToastOfJH.show(this, "请先输入查找内容");
            mResultListView.onRefreshComplete();
            return;
        }
        isClearData = true;
        searchParkPlaceModel.getParkPlaceByName(communityId,status, mSearchKeywordsTxt.getText().toString());
    }

    @Override
    public void onHouseInfoSearch(HouseInfo list) {

    }
}
