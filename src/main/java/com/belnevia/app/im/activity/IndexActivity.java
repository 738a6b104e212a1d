/*
 * Runs the signed-in home screen: it loads the user's houses, the community name and the property
 * data, fills a menu adapter, and shows red-dot badges. On a refresh, either a pull or onStart,
 * MyHousesPresenter is asked for delivery addresses first. Its callback onGetMyHouses then
 * triggers mainPresenter.refresh. The IBaseView callback receives the name and property results,
 * and onLoadProperty finally requests red-point data. Most menu actions require login and then
 * owner certification, and they show the shared certification dialog when certification is
 * missing. EventBus events can force a refresh, a logout or the dialog.
 */
package com.belnevia.app.im.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.IndexActivityAdapter;
import com.belnevia.app.im.activity.iview.IMyHousesView;
import com.belnevia.app.im.activity.iview.IRedPointView;
import com.belnevia.app.im.activity.iview.IXgTokenView;
import com.belnevia.app.im.common.EventType;
import com.belnevia.app.im.common.IBaseView;
import com.belnevia.app.im.common.Result;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.db.MessageDao;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.MainEntity;
import com.belnevia.app.im.entity.RedPointInfo;
import com.belnevia.app.im.entity.event.DeliveryInfoUpdatedEvent;
import com.belnevia.app.im.entity.event.OwnerVerifyEvent;
import com.belnevia.app.im.entity.event.ShowCertificationDialogEvent;
import com.belnevia.app.im.entity.event.TokenOutOfDateEvent;
import com.belnevia.app.im.entity.event.UpdateRedPointEvent;
import com.belnevia.app.im.presenter.MainPresenter;
import com.belnevia.app.im.presenter.MyHousesPresenter;
import com.belnevia.app.im.presenter.RedPointPresenter;
import com.belnevia.app.im.presenter.UpdatePresenter;
import com.belnevia.app.im.presenter.XgTokenPresenter;
import com.belnevia.app.im.util.BelneviaNavUtils;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.OwnerCertificationDialog;
import com.belnevia.app.im.view.widget.BadgeView;
import com.belnevia.app.im.view.widget.HomePageScrollView;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IndexActivity extends BaseActivity implements IMyHousesView, IXgTokenView, IndexActivityAdapter.OnMenuClickedListener, View.OnClickListener, IRedPointView {
    @Bind(R.id.main_titleTxt)
    TextView mMainTitleTxt;
    @Bind(R.id.main_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.main_sv_home_page)
    HomePageScrollView mHomePageScrollView;

    private MainPresenter mainPresenter;
    private Toolbar toolbar;
    /**
     * Static, so the pending-exit flag is shared by every instance of this activity and outlives
     * any one of them.
     */
    private static Boolean isExit = false;
    private AppSetting mAppSetting;
    private IndexActivityAdapter mAdapter;
    /**
     * Stays false until a successful property load sets it from MainEntity.canPay; a failed load
     * leaves the previous value in place.
     */
    private boolean mCanPayBill = false;
    private XgTokenPresenter mXgTokenPresenter;
    RedPointPresenter mRedPointPresenter;
    private MyHousesPresenter mMyHousesPresenter;
    /**
     * Created on first need and then reused, so repeated requests show the same dialog instead of
     * stacking new ones.
     */
    private OwnerCertificationDialog mCertificationDialog;
    /**
     * Both badges are built lazily in onGetRedPointInfo and kept for reuse on later updates.
     */
    BadgeView mBadgeViewMessage;
    BadgeView mBadgeViewCommunityBulletin;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        initJPush();
        new UpdatePresenter(this).checkAppVesion(false);
        setContentView(R.layout.activity_main);

        EventBus.getDefault().register(this);
        mAppSetting = AppSetting.getInstance();
        initView();
        initWindow();

        checkCertification();
    }

    @TargetApi(19)
    private void initWindow() {
    }

    public void initView() {
        // ButterKnife.bind must come first, because the pull-to-refresh setup below reads
        // mPtrFrame and mHomePageScrollView.
        ButterKnife.bind(this);

        LinearLayout lContainner = (LinearLayout) findViewById(R.id.main_home_content_ll);

        mRedPointPresenter = new RedPointPresenter(this);
        mRedPointPresenter.attachView(this);

        mMyHousesPresenter = new MyHousesPresenter(this);
        mAdapter = new IndexActivityAdapter(this, this);
        mAdapter.setViewContainer(lContainner);


        // Keeps the refresh header visible for at least 200 ms, even when the result arrives
        // sooner.
        mPtrFrame.setLoadingMinTime(200);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is tested against the home scroll view rather than the frame's content
                // view, so a refresh starts only when that scroll view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mHomePageScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshMyHouse();
            }
        });

        initData();

    }

    /**
     * The callback passed to bind receives every MainPresenter result; refresh here starts the
     * first community-name and property load.
     */
    private void initData() {
        mainPresenter = new MainPresenter(this);
        mainPresenter.bind(new IBaseView() {
            @Override
            public void onAction(EventType type, Result result) {

                // Returns early once the frame field is null, so a late result does not touch
                // cleared views.
                if (mPtrFrame == null) {
                    return;
                }

                // Runs before the success check, so the refresh header closes on failures as well.
                mPtrFrame.refreshComplete();
                if (!result.isSuccess()) {
                    // A failed property fetch still reaches onLoadProperty with null, so the
                    // adapter is reset and red points are fetched anyway.
                    if (type.equals(EventType.SITE_GET_PROPERTY_DATE)) {
                        onLoadProperty(null);
                    }
                    return;
                }

                // Results whose data has an unexpected type, or whose event type is not listed,
                // are silently ignored.
                switch (type) {
                    case SITE_GET_COMMUNITY_NAME:
                        if (result.getData() instanceof String) {
                            onCommunityName((String) result.getData());
                        }
                        break;
                    case SITE_GET_PROPERTY_DATE:
                        if (result.getData() instanceof MainEntity) {
                            onLoadProperty((MainEntity) result.getData());
                        }
                        break;
                }

            }
        });
        mainPresenter.refresh();

    }

    @Override
    protected void onStart() {
        // A logged-out user never sees this screen; otherwise every start, including a return from
        // another screen, reloads the houses through mMyHousesPresenter created in initView.
        super.onStart();
        if (!AppSetting.getInstance().isLogin()) {
            finish();
        } else {
            refreshMyHouse();
        }
    }

    private void onLoadProperty(MainEntity propertyData) {
        // With null data the contact phone and the pay flag keep their old values, but the adapter
        // is still given null.
        if (propertyData != null) {
            mCanPayBill = propertyData.canPay;
            AppSetting.getInstance().setSitePhone(propertyData.getContactPhone());
        }
        mAdapter.setPropertyData(propertyData);
        mRedPointPresenter.getRedPointInfo();
    }

    // 返回小区名称
    private void onCommunityName(String name) {
        mMainTitleTxt.setText(name);
    }

    // 注册信鸽推送并上报token
    public void initXingGePush() {
        // Registration is skipped when there is no user or the user id is empty, because the push
        // service is registered under that id.
        if (AppSetting.getInstance().getBelneviaUser() == null || TextUtils.isEmpty(AppSetting.getInstance().getBelneviaUser().getUserId())) {
            return;
        }
        mXgTokenPresenter = new XgTokenPresenter(this);

        Log.e("IndexActivity", "id:" + AppSetting.getInstance().getBelneviaUser().getUserId());

        XGPushManager.registerPush(getApplicationContext(), AppSetting.getInstance().getBelneviaUser().getUserId(),
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        // The token from a successful registration is sent to the server only
                        // while a login token exists; a failed registration is ignored.
                        if (!StringUtils.isBlank(AppSetting.getInstance().getLoginToken())) {
                            mXgTokenPresenter.setXgToken(String.valueOf(data));
                        }
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {

                    }
                });
    }

    /**
     * Turns off debug logging, initialises the push SDK and resumes push in case it was stopped
     * earlier.
     */
    private void initJPush() {
        //        注册推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JPushInterface.resumePush(this);
    }

    @Override
    @OnClick({R.id.main_messageBtn, R.id.main_mineBtn})
    public void onClick(View view) {

        // Message and community selection require certification, while the personal centre opens
        // with no check.
        switch (view.getId()) {
            case R.id.main_messageBtn://跳转到消息中心
                if (mAppSetting.isCertification()) {
                    BelneviaNavUtils.navigateToPage(mActivity, -65532);
                } else {
                    showCertificationDialog();
                }
                break;
            case R.id.main_mineBtn://跳转到个人中心
                BelneviaNavUtils.navigateToPage(mActivity, -65524);
                break;
            case R.id.main_choose_community_ll: {
                if (mAppSetting.isCertification()) {
                    // The IS_SELECT_MODE extra opens the house list for choosing a house rather
                    // than only viewing it.
                    Intent intent = new Intent(mActivity, MyHousesActivity.class);
                    intent.putExtra("IS_SELECT_MODE", true);
                    startActivity(intent);
                } else {
                    showCertificationDialog();
                }
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            exitBy2Click();
        }
        return false;
    }

    /**
     * The first press sets isExit, shows a tip, and schedules a reset after 2000 ms. For example,
     * presses at 0 s and 1.5 s send the "finish" broadcast, but presses at 0 s and 2.5 s only show
     * the tip twice.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, R.string.app_exit_tips, Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            mActivity.getApplication().sendBroadcast(new Intent("finish"));
        }
    }

    /**
     * Closes any open certification prompt, then reloads houses and shows the success dialog that
     * matches the verification type; any other type only closes the prompt.
     */
    public void onEvent(OwnerVerifyEvent event) {
        if (mCertificationDialog != null) {
            mCertificationDialog.hide();
        }

        switch (event.getVerifyType()) {
            case SelectBuildingActivity.VERIFY_TYPE_OWNER: {
                refreshMyHouse();
                showPhoneSuccessDialog();
            }
            break;
            case SelectBuildingActivity.VERIFY_TYPE_VERIFY: {
               refreshMyHouse();
                showVerifySuccessDialog();
            }
            break;
            default:
                break;
        }
    }

    /**
     * An expired token ends the session through the same path as an explicit logout.
     */
    public void onEvent(TokenOutOfDateEvent event) {
        loginOut();
    }

    public void onEvent(DeliveryInfoUpdatedEvent event) {
        refreshMyHouse();
    }

    public void onEvent(UpdateRedPointEvent event) {
        if (mRedPointPresenter != null) {
            mRedPointPresenter.getRedPointInfo();
        }
    }

    public void onEvent(ShowCertificationDialogEvent event) {
        showCertificationDialog();
    }

    /**
     * Called once at creation, so an uncertified user sees the prompt right away.
     */
    private void checkCertification() {
        if (!mAppSetting.isCertification()) {
            showCertificationDialog();
        }
    }

    /**
     * The result arrives in onGetMyHouses or onGetMyHousesError, which then close the refresh
     * header or continue the load chain.
     */
    private void refreshMyHouse() {
        //拉取配送地址
        mMyHousesPresenter.getDeliveryAddresses();
    }

    private void showCertificationDialog() {
        // Pressing OK in the prompt opens SelectBuildingActivity to start verification.
        if (mCertificationDialog == null) {
            mCertificationDialog = new OwnerCertificationDialog(mActivity, new OwnerCertificationDialog.OnOkClickListener() {
                @Override
                public void onOkListener() {
                    selectBuilding();
                }
            });
        }
        mCertificationDialog.show();
    }

    private void showVerifySuccessDialog() {
        // A new dialog with an empty OK handler each time, so OK only dismisses it if the dialog
        // closes itself on OK.
        OwnerCertificationDialog mVerifySuccessDialog = new OwnerCertificationDialog(mActivity, new OwnerCertificationDialog.OnOkClickListener() {
            @Override
            public void onOkListener() {

            }
        });
        mVerifySuccessDialog.setTitle(getString(R.string.owner_dialog_title_2));
        mVerifySuccessDialog.setTip(getString(R.string.owner_profit_tip_2));
        mVerifySuccessDialog.setButtonText(getString(R.string.confirm_text_2));
        mVerifySuccessDialog.showCloseBtn(false);
        mVerifySuccessDialog.show();
    }

    private void showPhoneSuccessDialog() {
        // Same as the verify dialog, but with a larger title and the phone-verification text.
        OwnerCertificationDialog mPhoneSuccessDialog = new OwnerCertificationDialog(mActivity, new OwnerCertificationDialog.OnOkClickListener() {
            @Override
            public void onOkListener() {
            }
        });
        mPhoneSuccessDialog.setTitle(getString(R.string.owner_dialog_title_3));
        mPhoneSuccessDialog.setTitleSize(18.0f);
        mPhoneSuccessDialog.setTip(getString(R.string.owner_profit_tip_1));
        mPhoneSuccessDialog.setButtonText(getString(R.string.confirm_text_2));
        mPhoneSuccessDialog.showCloseBtn(false);
        mPhoneSuccessDialog.show();
    }


    private void selectBuilding() {
        Intent i = new Intent(this, SelectBuildingActivity.class);
        startActivity(i);
    }

    private void loginOut() {
        // The "finish" broadcast goes out first, then cached user data, push registration and
        // stored messages are cleared before navigating away.
        mActivity.getApplication().sendBroadcast(new Intent("finish"));
        AppSetting.getInstance().cleanUserCache();
        XGPushManager.unregisterPush(mActivity);
        MessageDao.getInstance().deleteAllMessage();
        BelneviaNavUtils.navigateToPage(mActivity, -65534);
    }

    @Override
    protected void onResume() {
        // The adapter may not exist yet if creation ended early, hence the null check before the
        // banner rotation restarts.
        super.onResume();
        if (mAdapter != null) {
            mAdapter.beginAD();
        }

    }


    @Override
    protected void onPause() {
        // Banner rotation is paused before the superclass pause, so it does not run while the
        // screen is hidden.
        if (mAdapter != null) {
            mAdapter.pauseAD();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from calling handlers on a destroyed activity.
        EventBus.getDefault().unregister(this);
        mainPresenter.unbind();
        if (mAdapter != null) {
            mAdapter.pauseAD();
        }
        super.onDestroy();
    }


    @Override
    public void onSetXgToken() {

    }

    @Override
    public void onSetXgTokenError(BelneviaError pError) {

    }

    @Override
    public void onButtonClicked(int bizId) {
        // Login is checked before the bizId switch, so a logged-out user is sent away whatever
        // button was tapped.
        if (!mAppSetting.isLogin()) {
            BelneviaNavUtils.navigateToPage(mActivity, -65534);
            return;
        }

        switch (bizId) {
            case 65537:
                // For bill payment the pay flag is checked before certification, so an uncertified
                // user of a site without billing gets the in-development toast, not the prompt.
                if (!mCanPayBill) {
                    ToastOfJH.showToast(this, "此功能正在开发中，敬请期待...");
                } else if (mAppSetting.isCertification()) {
                    startActivity(new Intent(this, PropertyPayBillActivity.class));
                } else {
                    showCertificationDialog();
                }
                break;

            case 65538:
                if (mAppSetting.isCertification()) {
                    startActivity(new Intent(this, RepairReportActivity.class));
                } else {
                    showCertificationDialog();
                }

                break;

            case 65539:
                if (mAppSetting.isCertification()) {
                    startActivity(new Intent(this, CommunityComplaintActivity.class));
                } else {
                    showCertificationDialog();
                }
                break;

            case 65540:
                // The bulletin and property-team screens open without any certification check.
                startActivity(new Intent(this, CommunityBulletinActivity.class));
                break;

            case 65541: {

                // The page URL is filled with the login token and the temporary address's
                // community id; with no temporary address only a toast is shown.
                if (AppSetting.getInstance().getTempAddress() != null) {
                    String url = String.format(AppSetting.getFullUrl("/imapi/h5/index.html?login=%s&communityId=%s#!/convenient"), AppSetting.getInstance().getLoginToken(), AppSetting.getInstance().getTempAddress().communityId);
                    WebViewActivity.openUrl(this, url);
                } else {
                    ToastOfJH.showToast(this, "没有地址信息");
                }
            }
            break;

            case 65542: {
                startActivity(new Intent(this, PropertyTeamListActivity.class));
            }
            break;

            default:
                // Any bizId not listed above gets the in-development toast.
                ToastOfJH.showToast(this, "此功能正在开发中，敬请期待...");
                break;
        }
    }

    @Override
    public void onNoteClicked(String webUrl) {
        // Order of checks: login, then certification, then a non-blank URL; a blank URL from a
        // certified user does nothing.
        if (!mAppSetting.isLogin()) {
            BelneviaNavUtils.navigateToPage(mActivity, -65534);
            return;
        }

        if (mAppSetting.isCertification()) {
            if (!StringUtils.isBlank(webUrl)) {
                Intent suggestIntent = new Intent(this, WebViewActivity.class);
                // The note's address is passed through getFullUrl before it goes to
                // WebViewActivity as HTML_URL.
                suggestIntent.putExtra("HTML_URL", AppSetting.getFullUrl(webUrl));
                startActivity(suggestIntent);
            }
        } else {
            showCertificationDialog();
        }
    }

    @Override
    public void onGetMyHouses(List<HouseInfoObject> pAddresses) {
        // An empty or null house list sends the user to another page, but the property refresh
        // below still runs in both cases.
        if (pAddresses == null || pAddresses.size() <= 0) {
            BelneviaNavUtils.navigateToPage(this, -65530);
        }

        //更新房产信息后更新界面
        mainPresenter.refresh();
    }

    @Override
    public void onGetMyHousesError(BelneviaError pError) {
        // Closes the refresh header, because a failed house fetch never reaches mainPresenter and
        // its callback.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        ToastOfJH.showToast(this, pError.message);
    }

    /**
     * 获取红点信息
     */
    @Override
    public void onGetRedPointInfo(List<RedPointInfo> redPointInfos) {
        // A null list leaves the badges as they are; entries with any other pointType are skipped
        // because badgeView stays null.
        if(redPointInfos != null){
            for(RedPointInfo redPointInfo : redPointInfos){
                View targetView = null;
                BadgeView badgeView = null;

                if("MESSAGE".equals(redPointInfo.pointType)){
                    // The message badge is anchored to the button container, with a margin of 3 on
                    // the top and right.
                    targetView = findViewById(R.id.main_messageBtnContainer);
                    if(mBadgeViewMessage == null) {
                        mBadgeViewMessage = new BadgeView(this);
                        mBadgeViewMessage.showNumber(false, 8);
                        mBadgeViewMessage.setBadgeMargin(0, 3, 3, 0);
                    }
                    badgeView = mBadgeViewMessage;
                }else if("COMMUNITY_BULLETIN".equals(redPointInfo.pointType) ){
                    // The bulletin badge goes on the image of the grid's fourth child (index 3);
                    // if the grid has not created that child yet, the entry is skipped.
                    targetView = ((GridView)findViewById(R.id.main_menuGridView)).getChildAt(3);
                    if(targetView == null){
                        continue;
                    }
                    targetView = targetView.findViewById(R.id.main_menu_imageView);
                    if(mBadgeViewCommunityBulletin==null) {
                        mBadgeViewCommunityBulletin = new BadgeView(this);
                        mBadgeViewCommunityBulletin.setBadgeMargin(0, 1, 1, 0);
                    }
                    badgeView = mBadgeViewCommunityBulletin;
                }

                if(badgeView != null){
                    badgeView.showNumber(false);
                    badgeView.setTargetView(targetView);
                    // A used entry sets the count to 0 and a new one sets it to 1, and
                    // showNumber(false) draws the badge as a dot, not a number.
                    badgeView.setBadgeCount(redPointInfo.used ? 0: 1);
                }
            }
        }
    }

    @Override
    public void onGetRedPointInfoError(BelneviaError pError) {
        ToastOfJH.showToast(this, pError.message);
    }
}
