/*
 * Loads the user center data: a cached user first, then four separate requests for the user, key
 * count, coupon count and unpaid amount, each delivered to the view on the main thread. It
 * registers with EventBus when a view attaches, and user-info, owner-verification and house-change
 * events trigger the reload through the runner returned by getResumedRunner. The house name is
 * read from the stored default house, and binding an invite code reloads the user info once it
 * succeeds.
 */
package com.belnevia.app.im.module.usercenter;

import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.BasePresenter;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.data.ZyRepository;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.event.OwnerVerifyEvent;
import com.belnevia.app.im.entity.event.UpdateUserInfoEvent;
import com.belnevia.app.im.event.HouseChangeEvent;
import com.belnevia.app.im.util.ClientInfo;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterPresenter extends BasePresenter<UserCenterContract.V> implements UserCenterContract.P {

    @Override
    public void attachView(UserCenterContract.V view) {
        super.attachView(view);
        // Registration happens only here, so events are received only after a view has attached.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUserInfoEvent event) {
        getResumedRunner().run(mRunGetUserInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OwnerVerifyEvent event) {
        getResumedRunner().run(mRunGetUserInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HouseChangeEvent event) {
        // A house change also refreshes the house name directly, not only through the runner.
        getResumedRunner().run(mRunGetUserInfo);
        refreshHouseName();
    }

    @Override
    public void refreshHouseName() {
        HouseInfoObject houseInfo = AppSetting.getInstance().getDefaultHouse();
        if (houseInfo != null) {
            getView().showHouseName(houseInfo.getFullAddress());
        } else {
            // With no default house the view still gets a call, with null, so an old name can be
            // cleared.
            getView().showHouseName(null);
        }
    }

    /**
     * A single Runnable instance, so every event hands the same object to the runner.
     */
    private Runnable mRunGetUserInfo = this::getUserInfo;

    @Override
    public void getUserInfo() {
        BelneviaUser belneviaUser = AppSetting.getInstance().getBelneviaUser();
        // Cached data is shown right away unless it was built from login info (fromLoginInfo), so
        // the screen is not empty while the requests run.
        if (belneviaUser != null && !belneviaUser.fromLoginInfo) {
            //有缓存数据
            getView().showUserInfo(belneviaUser);
        }
        // The four requests are independent and each is tied to its own tag in disposeOnDestroy;
        // one failing does not stop the others.
        BossRepository.get()
                .getUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(disposeOnDestroy("getUserInfo"))
                .subscribe(new BaseObserver<BelneviaUser>() {
                    @Override
                    public void onNext(BelneviaUser data) {
                        super.onNext(data);
                        //缓存用户信息
                        AppSetting.getInstance()
                                .setCacheUser(data);
                        getView().showUserInfo(data);
                    }
                });
        // The key count is requested for the stored user phone number.
        ZyRepository.get()
                .getMyKeyCount(AppSetting.getInstance()
                        .getUserPhone())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(disposeOnDestroy("getMyKeyCount"))
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        super.onNext(count);
                        getView().showKeyCount(count);
                    }
                });
        // The coupon count is scoped to the stored community ID.
        BossRepository.get()
                .getAvailableCouponCount(AppSetting.getInstance()
                        .getCommunityId())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(disposeOnDestroy("getCouponCount"))
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        super.onNext(count);
                        getView().showCouponCount(count);
                    }
                });

        BossRepository.get()
                .getUnpaidBillAmount()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(disposeOnDestroy("getUnpaidAmount"))
                .subscribe(new BaseObserver<Double>() {
                    @Override
                    public void onNext(Double data) {
                        super.onNext(data);
                        getView().showUnpaidAmount(data);
                    }
                });
    }

    @Override
    public void bindInviteCode(String code) {
        BossRepository.get()
                .bindInviteCode(code, ClientInfo.getUniqueId(getView().getContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().showLoading(true))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        getView().showBindSuccess();
                        // A successful bind reloads all user center data, so values that depend on
                        // the bind are refreshed.
                        getUserInfo();
                    }

                    @Override
                    public void handleError(Throwable th) {
                        super.handleError(th);
                        // The toast falls back to the given default text when no message can be
                        // read from the error.
                        ToastOfJH.show(getErrorMessage(th, "绑定失败"));
                    }
                });
    }
}
