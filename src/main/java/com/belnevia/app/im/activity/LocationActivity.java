/*
 * Lets the user pick a community after a location fix. On creation it asks for the location
 * permission group; once granted, BDLocationModel fetches a position, and its success callback
 * passes longitude and latitude to LocationCommunitiesPresenter. The presenter answers through
 * onLocationCommunitiesSuccess or onLocationCommunitiesFail, which stop both spinners, update the
 * status text and fill the list. Tapping a row stores that address as the temporary address in
 * AppSetting, opens MainActivity and closes this screen. The toolbar's right text opens
 * SelectCommunityActivity for a manual choice instead, and pull-to-refresh repeats the location
 * request only when the network check passes.
 */
package com.belnevia.app.im.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.LocationCommunitiesListAdapter;
import com.belnevia.app.im.activity.iview.ILocationCommunitiesView;
import com.belnevia.app.im.base.BaseAlertDialogBuilder;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.model.IBDLocationModel;
import com.belnevia.app.im.model.impl.BDLocationModel;
import com.belnevia.app.im.module.main.MainActivity;
import com.belnevia.app.im.presenter.LocationCommunitiesPresenter;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class LocationActivity extends BaseActivity implements ILocationCommunitiesView,
        IBDLocationModel.OnGetBDLocationListener {

    private PullToRefreshListView mLocationLv;
    private TextView mLocationTv;


    private BDLocationModel bdLocationModel;
    private LocationCommunitiesPresenter locationCommunitiesPresenter;

    private LocationCommunitiesListAdapter mLocationCommunitiesListAdapter;
    /**
     * Holds the item id of the last tapped row, which is then used as the adapter index.
     */
    private int mSelectedIndex;

    /**
     * Request code for the manual selection screen; onActivityResult acts only on this code.
     */
    private static final int CODE_SEL_COMMUNITY = 1;
    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location);

        findViews();
        init();
    }

    private void findViews() {
        mLocationTv = findViewById(R.id.location_tv);
        mLocationLv = findViewById(R.id.location_lv);
    }

    private void initToolbar() {
        setToolBarTitle("选择小区");

        setRightTv("手动选择");
        setRightTvClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToSelectCommunity();
            }
        });


        // With the navigation icon removed, the toolbar has no back arrow, so the user leaves by
        // tapping a row or by finishing the manual selection.
        getToolBar().setNavigationIcon(null);
    }


    private void init() {
        initToolbar();

        // The activity is passed both as the context and as the listener that receives the
        // location success and failure callbacks.
        bdLocationModel = new BDLocationModel(this, this);

        locationCommunitiesPresenter = new LocationCommunitiesPresenter(this);

        mLocationCommunitiesListAdapter = new LocationCommunitiesListAdapter(this, R.layout.item_location_communities_list);
        setPager(mLocationCommunitiesListAdapter);

        mLocationLv.setAdapter(mLocationCommunitiesListAdapter);
        // The activity itself handles pulls through onRefresh.
        mLocationLv.setOnRefreshListener(this);

        mLocationLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, not the list position, is used as the index into the adapter, so
                // this relies on the adapter's item id matching its index.
                mSelectedIndex = (int) id;

                AppSetting.getInstance().setTempAddress(mLocationCommunitiesListAdapter.getItem(mSelectedIndex));
                // MainActivity is started before finish, so Back from the main screen does not
                // return to this list.
                startActivity(new Intent(mActivity, MainActivity.class));

                finish();
            }
        });

        // The first location request runs at once on creation, without waiting for a pull.
        requestLocation();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void goToSelectCommunity() {
        Intent intent = new Intent(this, SelectCommunityActivity.class);
        // SelectCommunityActivity reads this key; MyHousesActivity sends 3 for the same key.
        intent.putExtra("changeActivity", 0);
        startActivityForResult(intent, CODE_SEL_COMMUNITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the manual selection closes this screen; a cancelled selection
        // leaves the list open.
        if (CODE_SEL_COMMUNITY == requestCode && Activity.RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    public void onGetBDLocationSuccess(BDLocation location) {
        // Longitude is passed before latitude.
        locationCommunitiesPresenter.locationCommunities(location.getLongitude(), location.getLatitude());
    }

    @Override
    public void onGetBDLocationFail() {
        // Also called when permission is denied. It stops both the pull spinner and the adapter's
        // progress indicator, so neither keeps spinning.
        mLocationLv.onRefreshComplete();
        mLocationCommunitiesListAdapter.showIndeterminateProgress(false);

        mLocationTv.setText("无法定位到小区，请手动选择");
    }

    @Override
    public void onLocationCommunitiesSuccess(List<UserAddress> entities) {
        mLocationLv.onRefreshComplete();
        mLocationCommunitiesListAdapter.showIndeterminateProgress(false);

        // A null list is treated as a network error. An empty list shows the manual-choice prompt
        // and still clears the adapter through replaceAll.
        if(null!=entities){//定位到了小区
            if(entities.size()>0) {
                mLocationTv.setText("定位成功，请选择您的小区");
            }else{
                mLocationTv.setText("无法定位到小区，请手动选择");
            }
            mLocationCommunitiesListAdapter.replaceAll(entities);

        }else{
            // On a null list the adapter keeps its previous items.
            ToastOfJH.show(this, "网络错误");
        }
    }

    @Override
    public void onLocationCommunitiesFail(BelneviaError error) {
        mLocationLv.onRefreshComplete();
        mLocationCommunitiesListAdapter.showIndeterminateProgress(false);

        mLocationTv.setText("无法定位到小区，请手动选择");

        // The server's error text is toasted in addition to the status message.
        ToastOfJH.show(this, error.getError());
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // When the network is unavailable, no location request is made, and the spinner is closed
        // after 1000 ms rather than at once.
        if(!ClientInfo.isNetOk(this)){
            ToastOfJH.show(R.string.net_error);

            mLocationLv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLocationLv.onRefreshComplete();
                }
            }, 1000);

            return;
        }

        // The status text changes before the request, so it shows progress until a callback
        // replaces it.
        mLocationTv.setText("正在定位小区...");
        requestLocation();
    }

    /**
     * When permission is granted, a location fetch starts. When it is denied, the failure UI is
     * shown first, then either a settings dialog or a toast.
     */
    public void requestLocation(){
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        bdLocationModel.getBDLocation();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        onGetBDLocationFail();

                        // Permanently refused permission can only be granted in system settings,
                        // so a dialog offers to open them; an ordinary refusal only gets a toast.
                        if(AndPermission.hasAlwaysDeniedPermission(mActivity, Permission.Group.LOCATION)){//打开设置一直拒绝的页面

                            Dialog dialog =  new BaseAlertDialogBuilder(mActivity)
                                    .setMessage("需要定位权限才能正常定位，请进入应用设置授予应用权限")
                                    .setPositiveButton("进入设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                            // The settings page is opened with request code 0,
                                            // which onActivityResult does not act on, so returning
                                            // from settings does not retry the location.
                                            AndPermission.with(mActivity)
                                                    .runtime()
                                                    .setting()
                                                    .start(0);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .create();
                            // The dialog cannot be cancelled with Back or an outside touch, so one
                            // of its two buttons must be pressed.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }else {
                            ToastOfJH.show("您已拒绝授予应用定位权限，无法定位当前位置");
                        }
                    }
                })
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        // The request goes ahead at once, without first showing the user an
                        // explanation.
                        executor.execute();
                    }
                })
                .start();
    }


}
