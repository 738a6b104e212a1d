/*
 * Lets the user walk down a community's building tree one level at a time and then check owner
 * status for a chosen leaf house. A tapped non-leaf row loads its children through the presenter,
 * or replays a cached result from mBuildMap, while mBuildParentIdMap records each child's parent
 * so back navigation can walk up again. Results arrive in onSelectResultSuccess or
 * onSelectResultFail and flow into handBuildData, which fills mRecordList and the adapter,
 * appending only past page 1. A leaf triggers refreshOwner, whose callback either finishes with an
 * OwnerVerifyEvent, opens a wait or verify screen, or shows the empty-owner dialog.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.SelectBuildingAdapter;
import com.belnevia.app.im.activity.iview.IRefreshOwnerView;
import com.belnevia.app.im.activity.iview.ISelectBuildingView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.OwnerIdentity;
import com.belnevia.app.im.entity.Pager;
import com.belnevia.app.im.entity.SelectBuildingRecord;
import com.belnevia.app.im.entity.SelectBuildingResult;
import com.belnevia.app.im.entity.event.ChangeCommunityEvent;
import com.belnevia.app.im.entity.event.FinishEvent;
import com.belnevia.app.im.entity.event.OwnerVerifyEvent;
import com.belnevia.app.im.module.house_verify.VerifyOwnerActivity;
import com.belnevia.app.im.presenter.SelectBuildingPresenter;
import com.belnevia.app.im.util.CollectionUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.OwnerEmptyDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the list view and the owner-refresh view for a single presenter, which receives
 * this activity for all three of its constructor arguments.
 */
public class SelectBuildingActivity extends BaseActivity implements ISelectBuildingView, IRefreshOwnerView {

    /**
     * Result codes carried by OwnerVerifyEvent from verifyFinish: EMPTY after the no-owner dialog
     * closes, OWNER when the owner phone equals the logged-in phone, VERIFY when the user identity
     * is anything other than OTHER.
     */
    public static final int VERIFY_TYPE_EMPTY = 102030;
    public static final int VERIFY_TYPE_OWNER = 102031;
    public static final int VERIFY_TYPE_VERIFY = 102032;
    /**
     * Request code for the search screen; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    public static final int HOUSE_SEARCH_CODE = 1;
    @BindView(R.id.sb_select_building_tv)
    TextView mSelectBuildingTv;
    @BindView(R.id.sb_afresh_select_btn)
    TextView mAfreshSelectBtn;
    @BindView(R.id.sb_building_lv)
    PullToRefreshListView mBuildingListView;
    @BindView(R.id.address_search_bar)
    TextView mSearchTextView;

    private SelectBuildingAdapter mAdapter;
    private SelectBuildingPresenter mPresenter;
    private String mCommunityId;
    /**
     * Id of the node whose children are listed; after each non-empty load it is reset to the first
     * record's parent id, and it equals mCommunityId at the top level.
     */
    private String mSelectHouseId;
    private String mUserPhone;

    /**
     * Page of the current level, starting at 1; every new level, back step or refresh resets it to
     * 1 so handBuildData replaces the rows rather than appending.
     */
    private int mCurrentPage = 1;
    private ArrayList<SelectBuildingRecord> mRecordList = new ArrayList<>();
    private SelectBuildingResult mSelectBuilding = null;
    /**
     * Caches the first result shown for each level, keyed by parent id, so revisiting a level
     * forward or back skips the network; later pages are never merged into the cached entry.
     */
    private HashMap<String, SelectBuildingResult> mBuildMap = new HashMap<>();
    /**
     * Maps a child node id to the node that was listed when it was tapped; reBackEvent uses it to
     * go up one level.
     */
    private HashMap<String, String> mBuildParentIdMap = new HashMap<>();

    private String mOwnerHouseId;
    private String mOwnerHouseName;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_building);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initToolbar();
        mPresenter = new SelectBuildingPresenter(this, this, this);
        mAdapter = new SelectBuildingAdapter(this, R.layout.item_select_building);
        // The pull-to-refresh list puts a header row first, so the click position is shifted by
        // one to index mRecordList: list position 1 maps to record 0.
        mBuildingListView.setOnItemClickListener((parent, view, position, id) -> handBuildEnevt(position - 1));
        mBuildingListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        mBuildingListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        mBuildingListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
        mBuildingListView.setOnRefreshListener(this);
        mBuildingListView.setAdapter(mAdapter);
        // The pager's loading flag is shared by the scroll listener and both list callbacks, which
        // clear it after each answer.
        mPager = new Pager(mAdapter);
        mBuildingListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load the next page only when scrolling stops on the last row, no load is already
                // running and the last page came back full (15 rows, as the model asks for). The
                // pre-increment requests page 2 after page 1.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && !mPager.isLoading()
                        && mSelectBuilding != null && mSelectBuilding.getRecordList().size() == 15) {
                    mAdapter.showIndeterminateProgress(true);
                    mPager.setHasExtra(true);
                    mPresenter.loadMore(mSelectHouseId, ++mCurrentPage);
                    // Marked as loading once the request is issued; the success and fail callbacks
                    // reset it and hide the progress row.
                    mPager.setLoadingState(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Without a chosen temporary address there is no community to list, so the screen closes
        // before any request is made.
        if (AppSetting.getInstance().getTempAddress() == null) {
            finish();
            return;
        }
        mCommunityId = AppSetting.getInstance().getTempAddress().communityId;
        mUserPhone = AppSetting.getInstance().getLoginInfo().getUserPhone();
        loadBuild(mCommunityId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in createActivityView; the early finish there still leaves
        // the activity registered until this point.
        EventBus.getDefault().unregister(this);
    }

    private void initToolbar() {
        mSearchTextView.setVisibility(View.VISIBLE);
        getToolBar().setNavigationOnClickListener(v -> reBackEvent());
    }

    @Override
    public void onBackPressed() {
        reBackEvent();
    }

    /**
     * Back steps up one level instead of leaving. With no records, or when already at the
     * community root, it finishes; otherwise it restores the parent level from the cache through
     * handBuildData. Example: in community C the user tapped building B and now sees B's children;
     * back looks up B's parent C and redraws the cached C list.
     */
    private void reBackEvent() {
        if (mBuildingListView.isRefreshing()) {
            // A pending pull refresh is closed so its spinner does not stay on the restored level.
            mBuildingListView.onRefreshComplete();
        }
        if (mRecordList.isEmpty()) {
            finish();
            return;
        } else {
            if (mSelectHouseId.equals(mCommunityId)) {
                finish();
                return;
            } else {
                String parentId = mBuildParentIdMap.get(mSelectHouseId);
                mSelectHouseId = parentId;
                mCurrentPage = 1;
                // Null when the parent level never loaded; handBuildData then shows the empty
                // message.
                SelectBuildingResult cacheBuild = mBuildMap.get(parentId);
                handBuildData(cacheBuild);
            }
        }
    }

    /**
     * Starts a fresh level load: records the target id, shows the loading overlay and asks for
     * page 1.
     */
    private void loadBuild(String houseId) {
        mSelectHouseId = houseId;
        showLoading();
        mCurrentPage = 1;
        mPresenter.selectBuilding(mSelectHouseId);
    }

    /**
     * Pull-to-refresh reloads page 1 of the current level; the labels are reset because loadMore
     * swaps them to its loading text.
     */
    private void refreshBuild() {
        mBuildingListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        mBuildingListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        mBuildingListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
        mCurrentPage = 1;
        mPresenter.selectBuilding(mSelectHouseId);
    }

    /**
     * Requests a further page only when the current result held exactly 10 rows; otherwise it
     * closes the refresh after one second and shows a toast.
     */
    private void loadMore() {
        if (mSelectBuilding.getRecordList().isEmpty() || mSelectBuilding.getRecordList().size() != 10) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBuildingListView.onRefreshComplete();
                    ToastOfJH.show(mActivity, "没有更多数据了");
                }
            }, 1000);
            return;
        }
        mBuildingListView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        mBuildingListView.getLoadingLayoutProxy().setPullLabel("加载更多");
        mBuildingListView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
        mCurrentPage += 1;
        mPresenter.loadMore(mSelectHouseId, mCurrentPage);
    }

    /**
     * Asks the presenter for the owner of a leaf house using the user's phone; the answer arrives
     * in onOwnerRefreshSuccess, and mOwnerHouseId stays set for verifyOwner.
     */
    private void refreshOwner(String houseId) {
        mOwnerHouseId = houseId;
        showLoading();
        mPresenter.refreshOwner(mOwnerHouseId, mUserPhone);
    }

    /**
     * Routes a tapped row: a leaf starts the owner check and any other row descends one level.
     * Positions with no record, such as the header, end at the null check.
     */
    private void handBuildEnevt(int position) {
        if (mRecordList.isEmpty()) {
            return;
        }
        SelectBuildingRecord result = CollectionUtil.get(mRecordList, position);
        if (result == null) {
            return;
        }
        String houseId = result.getHouseId();
        if (result.isIsLeaf()) {
            // 选中
            refreshOwner(houseId);
            // Stored for verifyOwner, which passes the name together with the id to the verify
            // screen.
            mOwnerHouseName = result.getHouseName();
        } else {
            //搜索下级楼栋
            loadNextBuild(houseId);
        }
    }

    private void loadNextBuild(String houseId) {
        // The parent link is recorded before descending so reBackEvent can return, whether the
        // child level comes from the cache or the network.
        mBuildParentIdMap.put(houseId, mSelectHouseId);
        if (mBuildMap.containsKey(houseId)) {
            // A cached level is shown directly at page 1, with no request and no loading overlay.
            mSelectHouseId = houseId;
            mCurrentPage = 1;
            handBuildData(mBuildMap.get(houseId));
        } else {
            loadBuild(houseId);
        }
    }

    /**
     * Shows one level result: updates the header, reports an empty level, replaces the list on
     * page 1 or appends on later pages, and caches a level the first time it appears.
     */
    private void handBuildData(SelectBuildingResult result) {
        if (result != null) {
            mSelectBuilding = null;
            mSelectBuilding = result;
            // The header is updated before the empty check, so an empty level still shows its
            // parent name and the correct root-button state.
            setBuildData();
            if (result.getRecordList().isEmpty()) {
                emptyData("没有查到相关楼栋数据");
                return;
            }
            if (mCurrentPage <= 1) {
                mAdapter.clear();
                mRecordList.clear();
            }
            mRecordList.addAll(result.getRecordList());
            // The current id is taken from the data itself, so mSelectHouseId matches the key used
            // for caching and for the parent links.
            mSelectHouseId = mRecordList.get(0).getParentId();
            if (!mBuildMap.containsKey(mSelectHouseId)) {
                mBuildMap.put(mSelectHouseId, mSelectBuilding);
            }
            mAdapter.addAll(result.getRecordList());
            mAdapter.notifyDataSetChanged();
        } else {
            emptyData("没有查到相关楼栋数据");
        }
    }

    private void setBuildData() {
        // The reselect-community button appears only at the root level.
        if (mSelectHouseId.equals(mCommunityId)) {
            mAfreshSelectBtn.setVisibility(View.VISIBLE);
        } else {
            mAfreshSelectBtn.setVisibility(View.GONE);
        }
        if (mSelectBuilding != null) {
            String name = mSelectBuilding.getCountResultMap().getParentName();
            mSelectBuildingTv.setText(name);
        }
    }

    @OnClick(R.id.sb_afresh_select_btn)
    public void afreshCommunity() {
        Intent intent = new Intent(mActivity, SelectCommunityActivity.class);
        intent.putExtra("changeActivity", 1);
        startActivity(intent);
    }

    @OnClick(R.id.address_search_bar)
    public void roomSearch() {
        startActivityForResult(new Intent(mActivity, SearchServiceActivity.class), HOUSE_SEARCH_CODE);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshBuild();
    }

    /**
     * Handles page 1, refreshes and further pages alike; mCurrentPage decides in handBuildData
     * whether the rows replace or append.
     */
    @Override
    public void onSelectResultSuccess(SelectBuildingResult result) {
        hiddenLoading();
        mBuildingListView.onRefreshComplete();
        handBuildData(result);
        mAdapter.showIndeterminateProgress(false);
        mPager.setLoadingState(false);
    }

    @Override
    public void onSelectResultFail(BelneviaError error) {
        hiddenLoading();
        mBuildingListView.onRefreshComplete();
        emptyData(error.getError());
        // A failed further page rolls the counter back so the next scroll asks for the same page
        // again: page 3 fails, the counter returns to 2, and the next load requests 3.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        mAdapter.showIndeterminateProgress(false);
        mPager.setLoadingState(false);
    }

    /**
     * Decision order: an owner phone equal to the logged-in phone finishes as OWNER; otherwise
     * identity OTHER with status VERIFY opens the waiting screen, identity OTHER with any other
     * status opens owner verification, and any other identity finishes as VERIFY. A null result
     * shows the empty-owner dialog.
     */
    @Override
    public void onOwnerRefreshSuccess(OwnerIdentity ownerIdentity) {
        hiddenLoading();
        if (ownerIdentity != null) {
            if (ownerIdentity.getOwnerPhone() != null && ownerIdentity.getOwnerPhone().equals(mUserPhone)) {
                verifyFinish(VERIFY_TYPE_OWNER);
            } else {
                if (ownerIdentity.getUserIdentity().equals("OTHER")) {
                    if (ownerIdentity.getStatus().equals("VERIFY")) {
                        Intent intent = new Intent(this, WaitVerifyActivity.class);
                        intent.putExtra("owner_phone", ownerIdentity.getOwnerPhone());
                        intent.putExtra("house_id", ownerIdentity.getHouseId());
                        startActivity(intent);
                    } else {
                        verifyOwner();
                    }
                } else {
                    verifyFinish(VERIFY_TYPE_VERIFY);
                }
            }
        } else {
            showEmptyOwner();
        }
    }

    @Override
    public void onOwnerRefreshFail(BelneviaError error) {
        hiddenLoading();
    }

    private void showEmptyOwner() {
        OwnerEmptyDialog ownerEmptyDialog = new OwnerEmptyDialog(this, AppSetting.getInstance().getSitePhone());
        // Closing the dialog in any way finishes the flow as EMPTY.
        ownerEmptyDialog.setOnDismissListener(dialog -> {
            verifyFinish(VERIFY_TYPE_EMPTY);
        });
        ownerEmptyDialog.show();
    }

    private void verifyOwner() {
        Intent intent = new Intent(this, VerifyOwnerActivity.class);
        intent.putExtra("owner_house_id", mOwnerHouseId);
        intent.putExtra("owner_house_name", mOwnerHouseName);
        startActivity(intent);
    }

    /**
     * Posts the verify type first, then a FinishEvent that this activity's own
     * onEvent(FinishEvent) subscriber also receives, and then finishes.
     */
    private void verifyFinish(int type) {
        OwnerVerifyEvent verifyEvent = new OwnerVerifyEvent(type);
        EventBus.getDefault().post(verifyEvent);
        EventBus.getDefault().post(new FinishEvent());
        finish();
    }

    /**
     * Clears the list and shows the toast only on page 1; an empty or failed later page leaves the
     * rows already shown.
     */
    private void emptyData(String error) {
        if (mCurrentPage > 1) {
            return;
        }
        ToastOfJH.show(error);
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A house picked on the search screen skips the tree and goes straight to the owner check
        // with the id and name it returns.
        if (requestCode == HOUSE_SEARCH_CODE && resultCode == RESULT_OK) {
            String houseId = data.getStringExtra("owner_house_id");
            mOwnerHouseName = data.getStringExtra("owner_house_name");
            refreshOwner(houseId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishEvent finishEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeCommunityEvent changeCommunityEvent) {
        mCommunityId = AppSetting.getInstance().getTempAddress().communityId;
        loadBuild(mCommunityId);
    }

}
