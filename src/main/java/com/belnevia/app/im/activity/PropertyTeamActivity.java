/*
 * Lists the staff of one property team, passed in as a TeamInfo intent extra, with
 * pull-to-refresh, page-by-page loading and a like toggle for each member.
 * PropertyTeamStaffPresenter reads the site and team ids back through getSiteId and getTeamId. It
 * delivers results to onGetTeamStaff for a full load, onGetTeamStaffMore for a further page, or
 * onGetTeamStaffError. The pager set in init holds a loading flag that keeps a second page request
 * from starting while one is pending. mSupportedIndex remembers which row a like request belongs
 * to until its answer arrives.
 */
package com.belnevia.app.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.PropertyTeamStaffAdapter;
import com.belnevia.app.im.activity.iview.IPropertyTeamStaffView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.TeamInfo;
import com.belnevia.app.im.entity.TeamMember;
import com.belnevia.app.im.presenter.PropertyTeamStaffPresenter;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class PropertyTeamActivity extends BaseActivity implements IPropertyTeamStaffView, PropertyTeamStaffAdapter.OnOperatedListener {
    public static final String PARAM_TEAM = "TEAM";
    @BindView(R.id.property_team_staffListView)
    PullToRefreshListView mListView;
    PropertyTeamStaffAdapter mPropertyTeamStaffAdapter;
    PropertyTeamStaffPresenter mPropertyTeamStaffPresenter;
    private TeamInfo mTeamInfo;
    @BindView(R.id.id_no_data_ll)
    LinearLayout mNoDataLl;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_property_team);
        mTeamInfo = (TeamInfo) getIntent().getSerializableExtra(PARAM_TEAM);
        // Without a team there are no ids to query, so the screen closes before init and its views
        // are never bound.
        if (null == mTeamInfo) {
            ToastOfJH.show(getApplicationContext(), "null == mTeamInfo");
            finish();
            return;
        }
        init();
    }

    private void init() {
        ButterKnife.bind(this);
        setToolBarTitle(mTeamInfo.teamName);
        setToolBarCloseOnNevigationClick(true);
        mPropertyTeamStaffAdapter = new PropertyTeamStaffAdapter(this);
        mPropertyTeamStaffAdapter.setOnOperatedListener(this);
        mListView.setAdapter(mPropertyTeamStaffAdapter);
        setPager(mPropertyTeamStaffAdapter);
        mPropertyTeamStaffPresenter = new PropertyTeamStaffPresenter(this, this);
        mPropertyTeamStaffPresenter.getStaff();
        // Pulling to refresh reloads the whole list through onRefresh, and the new rows replace
        // the old ones in onGetTeamStaff.
        mListView.setOnRefreshListener(this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动停止在列表末尾时加载下一页
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    // The loading flag is raised along with the request and lowered in
                    // onGetTeamStaffMore or onGetTeamStaffError, so repeated idle scroll events at
                    // the end do not request the next page twice.
                    if (!mPager.isLoading()) {
                        mPropertyTeamStaffAdapter.showIndeterminateProgress(true);
                        mPropertyTeamStaffPresenter.getStaff(mPager.getNextPageWithHeader());
                        mPager.setLoadingState(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    public String getSiteId() {
        return mTeamInfo.siteId;
    }

    @Override
    public String getTeamId() {
        return mTeamInfo.teamId;
    }

    @Override
    public void onGetTeamStaff(List<TeamMember> teamMembers) {
        // A full load replaces all rows, while an empty or null list clears them and shows the
        // no-data view instead.
        mListView.onRefreshComplete();
        mPropertyTeamStaffAdapter.showIndeterminateProgress(false);
        if (null != teamMembers && teamMembers.size() > 0) {
            mPropertyTeamStaffAdapter.replaceAll(teamMembers);
            mNoDataLl.setVisibility(View.GONE);
        } else {
            mPropertyTeamStaffAdapter.clear();
            mNoDataLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetTeamStaffMore(List<TeamMember> teamMembers) {
        mPropertyTeamStaffAdapter.showIndeterminateProgress(false);
        mPager.setLoadingState(false);
        // A further page is appended, and a null page adds nothing but still ends the loading
        // state.
        if (null != teamMembers) {
            mPropertyTeamStaffAdapter.addAll(teamMembers);
        }
    }

    @Override
    public void onGetTeamStaffError(BelneviaError error) {
        mListView.onRefreshComplete();
        mPropertyTeamStaffAdapter.showIndeterminateProgress(false);
        mPager.setLoadingState(false);
        ToastOfJH.show(mActivity, error.message);
        // Existing rows stay on an error, and the no-data view appears only when the list is
        // empty.
        if (mPropertyTeamStaffAdapter.getCount() <= 0) {
            mNoDataLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the row of the pending like request, -1 until one is made; onSupport sets it before
     * the request starts.
     */
    int mSupportedIndex = -1;

    @Override
    public void onSupportStaffSuccess(int numberOfLike) {
        hiddenLoading();
        // The index is checked against the current row count because a refresh may have changed
        // the list in the meantime, so index 4 with 3 rows skips the update. Otherwise the like
        // flag is flipped and the count is replaced with the returned number.
        if (mSupportedIndex >= 0 && mSupportedIndex < mPropertyTeamStaffAdapter.getCount()) {
            ToastOfJH.show(this, "操作成功");
            TeamMember item = mPropertyTeamStaffAdapter.getItem(mSupportedIndex);
            item.numberOfLike = numberOfLike;
            item.isClickLike = !item.isClickLike;
            mPropertyTeamStaffAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSupportStaffError(BelneviaError error) {
        hiddenLoading();
        ToastOfJH.show(this, error.message);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPropertyTeamStaffPresenter.getStaff();
    }

    public static void showTeamActivity(Context context, TeamInfo teamInfo) {
        Intent intent = new Intent(context, PropertyTeamActivity.class);
        intent.putExtra(PARAM_TEAM, teamInfo);
        context.startActivity(intent);
    }

    @Override
    public void onSupport(int position, boolean toLike, TeamMember member) {
        // Loading stays visible until onSupportStaffSuccess or onSupportStaffError hides it.
        showLoading();
        mSupportedIndex = position;
        mPropertyTeamStaffPresenter.supportStaff(member.responserId, toLike);
    }
}
