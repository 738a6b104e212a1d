/*
 * Lists the members of one house and lets the user remove them. The house comes from the
 * HOUSE_INFO extra; without it the screen shows a toast and closes before any views are bound.
 * HouseMemberPresenter loads the members using the id from getHouseId and reports back through
 * onGetHouseMembers or its error callback, both of which also end the pull-to-refresh animation.
 * The toolbar's right text toggles the adapter's remove mode. A row's remove button asks for
 * confirmation before the presenter removes that member, and success reloads the list and posts
 * HouseMemberRemovedEvent.
 */
package com.belnevia.app.im.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.HouseMemberListAdapter;
import com.belnevia.app.im.activity.iview.IHouseMemberView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.HouseMemberInfo;
import com.belnevia.app.im.entity.event.HouseMemberRemovedEvent;
import com.belnevia.app.im.presenter.HouseMemberPresenter;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HouseMemberInfoActivity extends BaseActivity implements IHouseMemberView, PullToRefreshBase.OnRefreshListener<ListView> {
    @BindView(R.id.house_member_addressTxt)
    TextView mAddressTxt;
    @BindView(R.id.house_member_memberListView)
    PullToRefreshListView mMemberListView;
    HouseMemberPresenter mHouseMemberPresenter;
    HouseMemberListAdapter mHouseMemberListAdapter;
    private HouseInfoObject mHouseInfoObject;
    /**
     * Intent key for the serializable HouseInfoObject that this screen requires.
     */
    public static final String PARAM_HOUSE_INFO = "HOUSE_INFO";

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_member_info);
        init();
    }

    private void init() {
        mHouseInfoObject = (HouseInfoObject) getIntent().getSerializableExtra(PARAM_HOUSE_INFO);
        if (mHouseInfoObject == null) {
            ToastOfJH.show(this, "没有房屋信息");
            finish();
            return;
        }

        // Binding happens only after the house check, so the early-return path leaves the view
        // fields null.
        ButterKnife.bind(this);
        initToolbar();
        initShowHouseInfo();
        mHouseMemberPresenter = new HouseMemberPresenter(this);
        mHouseMemberPresenter.getHouseMemberInfo();

        mHouseMemberListAdapter = new HouseMemberListAdapter(this);
        mHouseMemberListAdapter.setOnRemoveButtonClickListener(new HouseMemberListAdapter.OnRemoveButtonClickListener() {
            @Override
            public void onRemoveButtonClick(final HouseMemberInfo memberInfo) {
                DialogUtil.showDialog(HouseMemberInfoActivity.this, "确定从本房屋移除此人吗?\r\n删除后将不能再次加入本房屋", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The member is identified by its houseUserId, not by its list position.
                        mHouseMemberPresenter.removeMember(memberInfo.houseUserId);
                    }
                }, new DialogInterface.OnClickListener() {
                    // Choosing cancel triggers nothing further here.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });
        mMemberListView.setAdapter(mHouseMemberListAdapter);
        mMemberListView.setOnRefreshListener(this);
    }

    private void initToolbar() {
        setToolBarTitle("当前房屋人员");
        setToolBarCloseOnNevigationClick(true);

        setRightTv("移除");
        setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new mode is the inverse of the adapter's current one. The label reads 完成
                // while in remove mode and 移除 otherwise.
                boolean isRemoveMode = !mHouseMemberListAdapter.getRemoveMode();
                HouseMemberInfoActivity.this.setRightTv(isRemoveMode ? "完成" : "移除");
                mHouseMemberListAdapter.setRemoveMode(isRemoveMode);
            }
        });
    }

    private void initShowHouseInfo() {
        mAddressTxt.setText(mHouseInfoObject.getFullAddress());
    }


    @Override
    public String getHouseId() {
        return mHouseInfoObject.assetId;
    }

    @Override
    public void onGetHouseMembers(List<HouseMemberInfo> infoList) {
        mMemberListView.onRefreshComplete();
        // Each load, including one from pull-to-refresh, replaces the adapter's whole contents.
        mHouseMemberListAdapter.replaceAll(infoList);
    }

    @Override
    public void onGetHouseMembersError(BelneviaError error) {
        mMemberListView.onRefreshComplete();
        ToastOfJH.show(this, error.message);
    }

    @Override
    public void onRemoveMember() {
        // After a removal the list is reloaded from the presenter instead of being edited locally.
        mHouseMemberPresenter.getHouseMemberInfo();
        ToastOfJH.show(this, "移除成功");
        EventBus.getDefault().post(new HouseMemberRemovedEvent());
    }

    @Override
    public void onRemoveMemberError(BelneviaError error) {
        ToastOfJH.show(this, error.message);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mHouseMemberPresenter.getHouseMemberInfo();
    }
}
