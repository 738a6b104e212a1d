/*
 * Shows the signed-in user's house keys in a pull-to-refresh list. onCreate sets up the title bar,
 * refresh listener and adapter, then starts a refresh. The refresh listener asks MyKeysPresenter
 * for the keys, and the presenter calls showData or showError and then finishRefresh. Tapping an
 * owner's key that has other keys opens ChildKeyActivity. The right title button adds an open-door
 * shortcut to the home screen and shows a dialog.
 */
package com.belnevia.app.im.module.mykey;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.MvpActivity;
import com.belnevia.app.im.base.adapter.CBaseAdapter;
import com.belnevia.app.im.base.adapter.EmptyView;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.bean.zy.door.HouseKey;
import com.belnevia.app.im.module.mykey.childkey.ChildKeyActivity;
import com.belnevia.app.im.util.AppUtil;
import com.belnevia.app.im.util.DensityUtil;
import com.belnevia.app.im.util.DialogUtil;
import com.belnevia.app.im.util.PhoneUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.TitleBar;
import com.belnevia.app.im.view.widget.CedarRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.List;

/**
 * 钥匙列表的Activity
 */
public class MyKeyListActivity extends MvpActivity<MyKeysContract.P> implements MyKeysContract.V {

    private final int REQUEST_CODE = 0X1001;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    CedarRefreshLayout mRefreshLayout;

    /**
     * Created in initView. showData and showError both use it, so it must exist before any refresh
     * result arrives.
     */
    private KeyAdapter mAdapter;

    @Override
    protected MyKeysContract.P createPresenter() {
        return new MyKeysPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: initData starts a refresh whose results go into mAdapter and
        // the views set up there.
        initView();
        initData();
    }

    private void initData() {
        // Starts the refresh animation and fires the OnRefreshListener set in initView, so the
        // first load goes through the same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    private void initView() {
        mTitleBar.setOnNavigationClickListener(v -> finish());
        mTitleBar.setTitle("我的钥匙");
        mTitleBar.setRightButtonVisible(true);
        mTitleBar.setRightText("添加到桌面");
        mTitleBar.setOnRightButtonClickListener(v -> createShortCut());

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getMyKeys();
            }
        });

        // Kept hidden until the first result or error arrives, so the empty view does not flash
        // before loading ends; showData and showError make it visible again.
        mRecyclerView.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(mActivity)
                .color(ContextCompat.getColor(mActivity, R.color.app_main))
                .size(DensityUtil.dip2px(mActivity, 0.5f))
                .build();
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new KeyAdapter();
        EmptyView emptyView = new EmptyView(getContext(), mRecyclerView);
        emptyView.setMsg("暂时还没有任何钥匙");
        emptyView.setIcon(R.drawable.no_key_icon);
        // The adapter shows this view whenever its data is empty, for example after
        // setNewData(null).
        mAdapter.setEmptyView(emptyView.getView());
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HouseKey houseKey = mAdapter.getItem(position);

                // Only keys with userIdentity "1" and at least one entry in otherKeyList open the
                // child key screen; taps on any other item do nothing. Calling "1".equals also
                // handles a null identity without throwing.
                if ("1".equals(houseKey.userIdentity) && houseKey.otherKeyList != null && houseKey.otherKeyList.size() > 0) {
                    Intent intent = ChildKeyActivity.intent(mActivity, houseKey);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showData(List<HouseKey> list) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // With no keys, the shortcut button is hidden and the adapter is cleared so the empty view
        // shows. Otherwise the button comes back, because an earlier empty result may have hidden
        // it.
        if (list.size() == 0) {
            mTitleBar.setRightButtonVisible(false);
            mAdapter.setNewData(null);
        } else {
            mTitleBar.setRightButtonVisible(true);
            mAdapter.setNewData(list);
        }
    }

    @Override
    public void showError(Throwable e) {
        // Passes a default text to BaseObserver.getErrorMessage for the toast, then clears the
        // list so the empty view replaces any stale keys.
        ToastOfJH.show(BaseObserver.getErrorMessage(e, "获取数据失败"));
        mRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.setNewData(null);
    }

    @Override
    public void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void autoRefresh() {
        mRefreshLayout.autoRefresh();
    }

    private void createShortCut() {
        // The dialog asks the user to check the home screen. The first button only dismisses it;
        // the second dismisses it and dials the site phone from AppSetting.
        DialogUtil.showDialog(mActivity, "", "请返回手机桌面查看是否添加成功，如添加失败请联系客服中心或再次尝试", "知道了", "联系客服"
                , (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
                    dialog.dismiss();
                    callPhone(AppSetting.getInstance().getSitePhone());
                });
        // The shortcut request runs right after the dialog is shown, whichever button the user
        // later picks.
        AppUtil.createOpenDoorShortcut(getApplicationContext());
    }

    private void callPhone(String phone) {
        PhoneUtils.dial(mActivity, phone);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_keys;
    }


    /**
     * Binds each HouseKey to one item_key_info row.
     */
    private static class KeyAdapter extends CBaseAdapter<HouseKey, BaseViewHolder> {

        KeyAdapter() {
            super(R.layout.item_key_info);
        }

        @Override
        protected void convert(BaseViewHolder helper, HouseKey item) {
            // Both branches set the text, so a reused row never keeps the previous item's name;
            // the same pattern is used for the fields below.
            if (!TextUtils.isEmpty(item.communityName)) {
                helper.setText(R.id.tv_communityName, item.communityName);
            } else {
                helper.setText(R.id.tv_communityName, "");
            }
            // The count badge shows only for a positive countOtherKey, e.g. 3 shows "3"; zero or a
            // negative value hides it.
            if (item.countOtherKey > 0) {
                helper.setVisible(R.id.tv_countKey, true);
                helper.setText(R.id.tv_countKey, item.countOtherKey + "");
            } else {
                helper.setVisible(R.id.tv_countKey, false);
                helper.setText(R.id.tv_countKey, "");
            }
            if (!TextUtils.isEmpty(item.houseName)) {
                // Removes every "->" from the house name, so "A->B" is shown as "AB".
                helper.setText(R.id.tv_houseName, item.houseName.replaceAll("->", ""));
            } else {
                helper.setText(R.id.tv_houseName, "");
            }
            //"1"：业主 "2":家属 "3":租户

            switch (item.userIdentity) {
                case "1":
                    helper.setText(R.id.item_house_member_memberInfoTxt, "业主");
                    break;
                case "2":
                    helper.setText(R.id.item_house_member_memberInfoTxt, "家属");
                    break;
                case "3":
                    helper.setText(R.id.item_house_member_memberInfoTxt, "租户");
                    break;
                // Any identity code other than "1", "2" or "3" gets the fallback label.
                default:
                    helper.setText(R.id.item_house_member_memberInfoTxt, "其他");
                    break;
            }
        }
    }

}
