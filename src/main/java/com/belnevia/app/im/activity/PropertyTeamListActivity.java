/*
 * Lists the property teams of the current community in a pull-to-refresh list and opens a team's
 * page on tap. createActivityView inflates the layout, and init then binds views, wires the
 * adapter and pager, and asks the presenter for the list. The presenter reports back through
 * onGetTeamList, onGetTeamListMore or onGetTeamListError, and these share the adapter, the
 * inherited mPager and the empty-state layout. A pull on the list reruns the same first-page
 * request.
 */
package com.belnevia.app.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.PropertyTeamListAdapter;
import com.belnevia.app.im.activity.iview.IPropertyTeamListView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.TeamInfo;
import com.belnevia.app.im.presenter.PropertyTeamListPresenter;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class PropertyTeamListActivity extends BaseActivity implements IPropertyTeamListView, AdapterView.OnItemClickListener {


    @BindView(R.id.property_team_list_listView)
    PullToRefreshListView mListView;
    @BindView(R.id.id_no_data_ll)
    LinearLayout mNoDataLl;

    PropertyTeamListAdapter mPropertyTeamListAdapter;
    PropertyTeamListPresenter mPropertyTeamListPresenter;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_property_team_list);
        init();
    }

    private void init(){
        // Binding must follow setContentView, because the required views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        setToolBarTitle("物业团队");
        setToolBarCloseOnNevigationClick(true);
        ((TextView)mNoDataLl.findViewById(R.id.id_no_data_tips)).setText("目前暂无物业团队");

        mPropertyTeamListAdapter = new PropertyTeamListAdapter(this);
        mListView.setAdapter(mPropertyTeamListAdapter);
        // This hands the adapter to the base class's pager, and the more-results and error
        // callbacks later reset that pager's loading flag.
        setPager(mPropertyTeamListAdapter);
        mPropertyTeamListPresenter = new PropertyTeamListPresenter(this,this);
        // The first fetch starts only after the adapter and presenter exist, since its callbacks
        // write into the adapter.
        mPropertyTeamListPresenter.getTeamList();

        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);

    }


    @Override
    public String getCommunityId() {
        // This is read on every call, so a request made after the temporary address changes uses
        // the new community.
        return AppSetting.getInstance().getTempAddress().communityId;
    }

    @Override
    public void onGetTeamList(List<TeamInfo> infos) {
        mListView.onRefreshComplete();
        mPropertyTeamListAdapter.showIndeterminateProgress(false);
        // A null or empty result is treated as no teams. For example, a refresh that returns 0
        // teams after 5 were shown clears all 5 and shows the empty layout.
        if(null==infos||infos.size()<=0){
            mPropertyTeamListAdapter.clear();
            mNoDataLl.setVisibility(View.VISIBLE);
        }else{
            mPropertyTeamListAdapter.replaceAll(infos);
            mNoDataLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetTeamListMore(List<TeamInfo> infos) {
        mPropertyTeamListAdapter.showIndeterminateProgress(false);
        mPager.setLoadingState(false);
        // Extra pages are appended, and the empty layout is left as it was.
        mPropertyTeamListAdapter.addAll(infos);
    }

    @Override
    public void onGetTeamListError(BelneviaError error) {
        mListView.onRefreshComplete();
        mPropertyTeamListAdapter.showIndeterminateProgress(false);
        mPager.setLoadingState(false);
        ToastOfJH.show(mActivity,error.message);
        // The empty layout is shown only when nothing is listed, so a failed refresh keeps rows
        // that were already loaded.
        if(mPropertyTeamListAdapter.getCount()<=0){
            mNoDataLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPropertyTeamListPresenter.getTeamList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The refresh header takes list position 0, so a tap on position 1 opens adapter item 0.
        PropertyTeamActivity.showTeamActivity(this,mPropertyTeamListAdapter.getItem(position-1));
    }
}
