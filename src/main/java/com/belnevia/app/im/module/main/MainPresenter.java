/*
 * Keeps the main screen's account data current: on each resume it registers two push bindings,
 * refreshes the house list when needed and the user info, and sends a statistics call. It listens
 * on EventBus, registered in attachView, for house changes, per-community payment config and
 * owner-verification results, forwarding them to the view or to the push bindings. refreshHouse
 * stores the default house from the server and, when it differs, clears house-dependent settings
 * and posts PropertyInfoEvent and HouseChangeEvent, which this same presenter then receives.
 * attachView must precede resume, since onResume uses the bindings it creates.
 */
package com.belnevia.app.im.module.main;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.belnevia.app.im.activity.SelectBuildingActivity;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.BasePresenter;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.door.OpenDoorManager;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.MainEntity;
import com.belnevia.app.im.entity.event.OwnerVerifyEvent;
import com.belnevia.app.im.event.HouseChangeEvent;
import com.belnevia.app.im.event.PropertyInfoEvent;
import com.belnevia.app.im.newway.StatisticsModel;
import com.belnevia.app.im.presenter.BindBossPushPresenter;
import com.belnevia.app.im.presenter.BindZyPushPresenter;
import com.belnevia.app.im.receiver.JPushMessageReceiver;
import com.belnevia.app.im.util.CLog;
import com.belnevia.app.im.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPresenter extends BasePresenter<MainContract.V> implements MainContract.P {

    private BindZyPushPresenter mZyPushRegisterPresenter;
    private BindBossPushPresenter mBindBossPushPresenter;

    /**
     * True until a house fetch succeeds and set back on error, so a failed fetch is retried on the
     * next resume, while after a success only verification events trigger refreshHouse.
     */
    private boolean mRefreshHouseOnResume = true;

    private StatisticsModel mStatisticsModel = new StatisticsModel();

    @Override
    public void attachView(MainContract.V v) {
        super.attachView(v);
        EventBus.getDefault().register(this);
        // Both bindings are created here rather than at construction, so register, destroy and
        // tryResumeJPush need attachView to have run.
        mZyPushRegisterPresenter = new BindZyPushPresenter(this);
        mBindBossPushPresenter = new BindBossPushPresenter(this);
    }

    /**
     * Reached through MainPresenter_LifecycleAdapter on each ON_RESUME, so this work repeats every
     * time the screen returns to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        mZyPushRegisterPresenter.register();
        mBindBossPushPresenter.register();
        if (mRefreshHouseOnResume) {
            refreshHouse();
        }
        refreshUserInfo();
        mStatisticsModel.lineStatistics();
    }

    /**
     * 两个推送绑定都成功后，恢复极光推送的绑定信息
     */
    public void tryResumeJPush() {
        // Does nothing until both bindings report success; the stored phone and community id are
        // then handed to the push receiver.
        if (mBindBossPushPresenter.isSuccess() && mZyPushRegisterPresenter.isSuccess()) {
            JPushMessageReceiver.setBindPushInfo(AppSetting.getInstance().getUserPhone(),
                    AppSetting.getInstance().getCommunityId());
            CLog.d("PushPresenter", "恢复处理极光推送服务");
        }
    }

    @Override
    public void destroy() {
        // Bindings are torn down before super.destroy runs.
        mZyPushRegisterPresenter.destroy();
        mBindBossPushPresenter.destroy();
        super.destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HouseChangeEvent event) {
        // 房屋变更,刷新绑定极光推送
        mBindBossPushPresenter.rebind();
    }

    /**
     * 当前小区是否支持缴费的配置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PropertyInfoEvent event) {
        MainEntity mainEntity = event.getMainEntity();
        // A null entity, as posted by refreshHouse after a house change, counts as payable and
        // resets the flag to true for the new house; otherwise the entity's canPay decides.
        boolean canPayment = mainEntity == null || mainEntity.canPay;
        getView().setCanPay(canPayment);
    }

    /**
     * 业主认证信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OwnerVerifyEvent event) {
        // The certification dialog closes for any verify type, including unmatched ones, which
        // then do nothing else.
        getView().dismissCertificationDlg();

        int verifyType = event.getVerifyType();
        switch (verifyType) {
            case SelectBuildingActivity.VERIFY_TYPE_OWNER://通过手机认证
                getView().showPhoneSuccessDialog();
                refreshHouse();
                break;
            case SelectBuildingActivity.VERIFY_TYPE_VERIFY://通过权证认证
                getView().showVerifySuccessDialog();
                refreshHouse();
                break;
        }

    }

    // 刷新房屋列表
    public void refreshHouse() {
        // Fetches houses for the stored phone, delivers results on the main thread and ties the
        // subscription to this presenter's lifetime under the "refreshHouse" key.
        BossRepository.get().getMyHouseList(AppSetting.getInstance().getUserPhone())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(disposeOnDestroy("refreshHouse"))
                .subscribe(new BaseObserver<List<HouseInfoObject>>() {
                    @Override
                    public void onNext(List<HouseInfoObject> houseInfoObjectList) {
                        super.onNext(houseInfoObjectList);
                        mRefreshHouseOnResume = false;

                        // The old id must be read before setDefaultHouse overwrites the stored
                        // default; comparing the two decides whether house-dependent data is
                        // stale.
                        String oldHouseId = AppSetting.getInstance().getHouseId();
                        AppSetting.getInstance().setDefaultHouse(houseInfoObjectList);

                        if (!StringUtils.isEquals(oldHouseId, AppSetting.getInstance().getHouseId())) {
                            // 默认房屋已变更，清除旧房屋相关信息
                            AppSetting.getInstance().setSitePhone(null);
                            AppSetting.getInstance().setExpressServicePhone(null);
                            AppSetting.getInstance().setProviderId(null);
                            // Both events are also handled by this presenter: the first resets
                            // can-pay to true, the second rebinds the push binding.
                            EventBus.getDefault().post(new PropertyInfoEvent(null));
                            EventBus.getDefault().post(new HouseChangeEvent());
                            OpenDoorManager.clearOpenInfo();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        mRefreshHouseOnResume = true;
                    }
                });
    }

    @Override
    public void paymentReport() {
        // One-off report with no main-thread observation or lifetime binding; its result is not
        // used.
        BossRepository.get().eventReport("物业缴费", "PROPERTY_FEE", "")
                .subscribe(new BaseObserver<Object>() {
                });
    }

    @Override
    public void refreshUserInfo() {
        BelneviaUser belneviaUser = AppSetting.getInstance().getBelneviaUser();
        // Fetches only when there is no cached user or the cached one was built from login info;
        // the server result then replaces it through setCacheUser.
        if (belneviaUser == null || belneviaUser.fromLoginInfo) {
            BossRepository.get().getUserInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(disposeOnDestroy("refreshUserInfo"))
                    .subscribe(new BaseObserver<BelneviaUser>() {
                        @Override
                        public void onNext(BelneviaUser user) {
                            super.onNext(user);
                            AppSetting.getInstance().setCacheUser(user);
                        }
                    });
        }
    }
}
