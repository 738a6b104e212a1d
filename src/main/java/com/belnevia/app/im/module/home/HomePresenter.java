/*
 * Drives the home screen: it fetches the community's home page, splits its service list into
 * banner, function list and quick-entry services for the view, and then fans out follow-up
 * requests for property info, wyb bill state, messages, community notices and unprocessed door
 * applications. Each follow-up subscription joins mHomeDataDisposable, which every new home load
 * clears, so a reload cancels the previous round. EventBus events for owner verification, house
 * change and message refresh trigger reloads. Lifecycle callbacks pause and resume a timer that
 * retries a failed first load every three seconds. A failed load falls back to the cached home
 * data only when that data belongs to the current community.
 */
package com.belnevia.app.im.module.home;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import norrira.com.cn.deling.utils.NetUtil;

import cn.jpush.android.api.JPushInterface;

import com.belnevia.app.im.BelneViaApplication;
import com.belnevia.app.im.activity.SelectBuildingActivity;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.BasePresenter;
import com.belnevia.app.im.base.RxFunction;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.data.CloudRepository;
import com.belnevia.app.im.data.HttpRepo;
import com.belnevia.app.im.data.ZyRepository;
import com.belnevia.app.im.data.bean.cloud.InvestableBillInfoVO;
import com.belnevia.app.im.data.bean.zy.door.DoorApplyInfo;
import com.belnevia.app.im.entity.BelneviaServiceNew;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.MainEntity;
import com.belnevia.app.im.entity.MsgCenterListItem;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.entity.UserIdentity;
import com.belnevia.app.im.entity.event.OwnerVerifyEvent;
import com.belnevia.app.im.event.HouseChangeEvent;
import com.belnevia.app.im.event.PropertyInfoEvent;
import com.belnevia.app.im.event.RefreshHomeMsgEvent;
import com.belnevia.app.im.manager.AdManager;
import com.belnevia.app.im.util.CLog;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePresenter extends BasePresenter<HomeContract.V> implements HomeContract.P {

    private static final String TAG = "HomePresenter";
    /**
     * Keys under which one-off tasks are handed to getResumedRunner(); the door application list,
     * the two first-use tips, the wyb refresh, the home reload and the message refresh each use
     * their own key.
     */
    private static final String SHOW_DOOR_AUTH_LIST = "SHOW_DOOR_AUTH_LIST";
    private static final String SHOW_OPEN_DOOR_USE_TIP = "SHOW_OPEN_DOOR_USE_TIP";
    private static final String SHOW_BUTLER_USE_TIP = "SHOW_BUTLER_USE_TIP";
    private static final String REFRESH_WYB_INFO = "REFRESH_WYB_INFO";
    private static final String INIT_HOME_DATA = "INIT_HOME_DATA";
    private static final String REFRESH_MSG = "REFRESH_MSG";

    /**
     * Page size for both the latest messages request and the community notice request.
     */
    private static final int HOME_MSG_SIZE = 6;

    /**
     * Delay between auto-retry ticks, in milliseconds; the first tick also waits this long.
     */
    private static final long RETRY_INTERVAL = 3000;
    /**
     * Timeout in milliseconds applied only to the initial load; refreshes and retries wait without
     * limit.
     */
    private static final long POOR_TIMEOUT = 3000;
    /**
     * Subscription of the current retry timer, or null before the first start; it keeps its value
     * after being disposed.
     */
    private Disposable mAutoRetryDisposable;
    /**
     * Set by onPause when it stops a live retry timer, so that onResume restarts it; cleared
     * whenever the timer is stopped.
     */
    private boolean mShouldResumeAutoRetry = false;
    /**
     * Latest home data given to the view, either fresh from the server or taken from the cache.
     */
    private BelneviaServiceNew mHomeData;
    /**
     * Links read from the home config map and passed to the view together with the wyb bill info;
     * they keep their old values when a response has no config map.
     */
    private String mWybUrl;
    private String mZzbUrl;
    /**
     * True until the door application request succeeds once; a house change sets it again.
     */
    private boolean mNeedGetDoorApplyMsg = true;
    private boolean mHasNoticeConfig = false;
    /**
     * Holds the home load and its follow-up subscriptions; it is cleared at the start of each home
     * load, so stale requests are disposed before the new ones start.
     */
    private CompositeDisposable mHomeDataDisposable = new CompositeDisposable();

    @Override
    public void attachView(HomeContract.V view) {
        // Registering here lets the @Subscribe handlers below receive events on the main thread.
        super.attachView(view);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OwnerVerifyEvent verifyEvent) {
        // Both the owner result and the verify result reload the home data at once; any other
        // verify type is ignored.
        switch (verifyEvent.getVerifyType()) {
            case SelectBuildingActivity.VERIFY_TYPE_OWNER:
                initHomeData();
                break;
            case SelectBuildingActivity.VERIFY_TYPE_VERIFY:
                initHomeData();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HouseChangeEvent houseChangeEvent) {
        // Resetting the flag lets loadDoorApplyList query the new house's pending door
        // applications on the reload.
        mNeedGetDoorApplyMsg = true;
        getResumedRunner().run(INIT_HOME_DATA, this::initHomeData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshHomeMsgEvent refreshHomeMsgEvent){
        // Reloads messages and notices through the resumed runner under the REFRESH_MSG key.
        getResumedRunner().run(REFRESH_MSG, () -> loadMsgData(mHasNoticeConfig));
    }

    /**
     * Shared loader for three entry points: initHomeData passes (false, false, true),
     * refreshHomeData passes (false, true, false) and the retry timer passes (true, false, false).
     * initData adds the 3000 ms timeout, the loading state and, on failure, the poor-network
     * notice plus auto retry. refreshHomeData ends pull-to-refresh in doFinally. autoRetry keeps
     * failures silent.
     */
    private void loadData(boolean autoRetry, boolean refreshHomeData, boolean initData) {
        CLog.d(TAG, String.format("initHomeData invoke autoRetry:%s refreshHomeData:%s", autoRetry, refreshHomeData));
        // The community id is captured before the request, so the response is stamped with the
        // community it was requested for even if the setting changes meanwhile.
        final String communityId = AppSetting.getInstance().getCommunityId();
        // Long.MAX_VALUE in effect disables the timeout for refreshes and retries. For example, an
        // initial load that has not answered after 3000 ms errors with a timeout and falls into
        // handleError.
        HttpRepo.getHomePage(communityId).timeout(initData ? POOR_TIMEOUT : Long.MAX_VALUE, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs on completion, error or disposal, so the refresh indicator is
                    // stopped in every case.
                    if (refreshHomeData) {
                        getView().finishRefresh();
                    }
                })
                .compose(disposeOnDestroy())
                .subscribe(new BaseObserver<BelneviaServiceNew>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Dropping pending runner tasks and clearing the composite disposes the
                        // previous load's requests and queued UI actions before this load's
                        // follow-ups are added.
                        getResumedRunner().cancelAll();
                        mHomeDataDisposable.clear();
                        mHomeDataDisposable.add(d);
                        if (initData) {
                            getView().showLoadState();
                        }
                        // Community name, property info and door ad are refreshed when the request
                        // starts, not when it succeeds, so they update even if the home page
                        // request fails.
                        refreshCommunityName();
                        refreshPropertyInfo(communityId);
                        AdManager.get().refreshDoorAd();
                    }

                    @Override
                    public void onNext(BelneviaServiceNew data) {
                        // Stamping the community id lets handleError reject a cache that belongs
                        // to another community.
                        data.dataCommunityId = communityId;
                        AppSetting.getInstance().setHomeDataCache(data);
                        if (autoRetry) {
                            CLog.d(TAG, "auto retry success");
                            getView().showNetConnected();
                        }
                        // A success on any path stops the retry timer and clears the resume flag.
                        stopAutoRetryTask();
                        onHomeDataSuccess(data, false);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // Retry ticks fail silently; the timer simply tries again on its next
                        // tick.
                        if (autoRetry) {
                            return;
                        }
                        CLog.d(TAG, "load home data showError:\n" + Log.getStackTraceString(e));
                        BelneviaServiceNew cache = AppSetting.getInstance().getHomeDataCache();
                        if (cache != null) {
                            // A cache with no community id, or one from another community, is
                            // discarded and erased. Example: a cache stamped A while the current
                            // community is B leads to the error state on an initial load.
                            if (cache.dataCommunityId == null
                                    || !cache.dataCommunityId.equals(AppSetting.getInstance().getCommunityId())) {
                                AppSetting.getInstance().setHomeDataCache(null);
                                cache = null;
                            }
                        }
                        // Cached data is rendered with isCache set to true; when there is no
                        // usable cache, only an initial load switches the view to the error state.
                        if (cache != null) {
                            onHomeDataSuccess(cache, true);
                        } else {
                            if(initData){
                                getView().showErrorState();
                            }
                        }
                        // An initial failure shows the poor-network notice and starts retrying
                        // every 3000 ms; a failed refresh reports the error through showError
                        // instead.
                        if (initData) {
                            getView().showNetPoor();
                            startAutoRetryTask();

                        } else {
                            getView().showError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void initHomeData() {
        loadData(false, false, true);
    }

    /**
     * Clears the static property info and car park images before the request, so values from a
     * previous community are not read while the request is pending. The JPush registration id is
     * sent along with the community id.
     */
    private void refreshPropertyInfo(String communityId) {
        BelneViaApplication.sCarParkImgList = null;
        BelneViaApplication.sPropertyInfo = null;
        BossRepository.get().getPropertyInfo(communityId,
                JPushInterface.getRegistrationID(getView().getContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(disposeOnDestroy())
                .subscribe(new BaseObserver<MainEntity>() {
                    @Override
                    public void onNext(MainEntity entity) {
                        super.onNext(entity);
                        // On success the entity is stored, its contact phones and provider id are
                        // copied into AppSetting, and it is announced with a PropertyInfoEvent.
                        BelneViaApplication.sPropertyInfo = entity;
                        AppSetting.getInstance().setSitePhone(entity.getContactPhone());
                        AppSetting.getInstance().setExpressServicePhone(entity.getExpressServicePhone());
                        AppSetting.getInstance().setProviderId(entity.getProviderId());
                        EventBus.getDefault().post(new PropertyInfoEvent(entity));
                        BelneViaApplication.sCarParkImgList = entity.getCarbarnImgList();
                    }
                });
    }

    /**
     * Splits the home response for the view: banner leaves and function leaves go to showHomeData,
     * and the weather, open door, butler and notice entries are pulled out as separate quick-entry
     * services. The follow-up loads start after that. isCache is passed on so the view can tell
     * when data came from the cache.
     */
    private void onHomeDataSuccess(BelneviaServiceNew belneviaServiceNew, boolean isCache) {
        mHomeData = belneviaServiceNew;
        // Without a config map, the previous URLs stay in place.
        if (mHomeData.configMap != null) {
            mWybUrl = mHomeData.configMap.get("zqWybUrl");
            mZzbUrl = mHomeData.configMap.get("zqZzbUrl");
        }
        List<BelneviaServiceNew.BelneviaService> leaf = null;
        List<BelneviaServiceNew.BelneviaService> function = null;
        BelneviaServiceNew.BelneviaService weatherService = null;
        BelneviaServiceNew.BelneviaService openDoorService = null;
        BelneviaServiceNew.BelneviaService butlerService = null;
        BelneviaServiceNew.BelneviaService noticeService = null;

        BelneviaServiceNew.BelneviaService wybService = null;
        // Only BIG_BANNER and FUNCTION_LIST sections are read; if a layout type appears twice, the
        // later section's leaves win.
        for (BelneviaServiceNew.BelneviaService service : mHomeData.serviceList) {
            //  处理轮播图和功能列表
            if (!"BIG_BANNER".equals(service.getLayoutType())
                    && !"FUNCTION_LIST".equals(service.getLayoutType())) {
                continue;
            }

            if ("BIG_BANNER".equals(service.getLayoutType())) {
                leaf = service.getLeafList();
            } else {
                function = service.getLeafList();
            }
            //  处理快速服务入口
            if (service.getLeafList() != null) {
                // Quick-entry leaves are removed from the function list in place but kept in the
                // banner; when a kind appears more than once, the last one found is used. A wyb
                // leaf is only detected and stays in its list.
                Iterator<BelneviaServiceNew.BelneviaService> iterator = service.getLeafList().iterator();
                while (iterator.hasNext()) {
                    BelneviaServiceNew.BelneviaService leafService = iterator.next();
                    if (leafService.isOpenDoor()) {
                        if ("FUNCTION_LIST".equals(service.getLayoutType())) {
                            iterator.remove();
                        }
                        openDoorService = leafService;
                    } else if (leafService.isButler()) {
                        if ("FUNCTION_LIST".equals(service.getLayoutType())) {
                            iterator.remove();
                        }
                        butlerService = leafService;
                    } else if (leafService.isWeather()) {
                        if ("FUNCTION_LIST".equals(service.getLayoutType())) {
                            iterator.remove();
                        }
                        weatherService = leafService;
                    } else if (leafService.isCommunityNotice()) {
                        if ("FUNCTION_LIST".equals(service.getLayoutType())) {
                            iterator.remove();
                        }
                        noticeService = leafService;
                    } else if (leafService.isWyb()) {
                        wybService = leafService;
                    }
                }
            }
        }
        getView().showHomeData(belneviaServiceNew, leaf, function, weatherService, openDoorService,
                butlerService, noticeService, isCache);
        // The first-use flag is cleared inside the task, after the tip is shown, so a task that
        // never runs leaves the tip pending.
        if (openDoorService != null && AppSetting.getInstance().isFirstShowOpenDoorService()) {
            getResumedRunner().run(SHOW_OPEN_DOOR_USE_TIP, () -> {
                getView().showOpenDoorUseTip();
                AppSetting.getInstance().setFirstShowOpenDoorService(false);
            });
        }
        if (butlerService != null && AppSetting.getInstance().isFirstShowButlerService()) {
            getResumedRunner().run(SHOW_BUTLER_USE_TIP, () -> {
                getView().showButlerUseTip();
                AppSetting.getInstance().setFirstShowButlerService(false);
            });
        }
        // The follow-up loads run after the view has the data, and each one registers in
        // mHomeDataDisposable.
        loadDoorApplyList();
        loadMsgData(true);
        // The wyb panel is shown and loaded only when a section contains a wyb leaf.
        if (wybService != null) {
            getView().setWybVisible(true);
            loadWybState(true);
        } else {
            getView().setWybVisible(false);
        }

    }

    /**
     * Uncertified users get state -1 and an empty wyb panel without any request. Certified users
     * fetch the bill info for their phone and house; showState true binds the request to the wyb
     * state view, while false refreshes silently.
     */
    private void loadWybState(boolean showState) {
        if (!AppSetting.getInstance().isCertification()) {
            getView().getWybState().showState(-1);
            getView().showWybInfo(true, null, null, null);
        } else {
            CloudRepository.get().getInvestableBillInfo(AppSetting.getInstance().getUserPhone(), AppSetting.getInstance().getHouseId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(showState ? RxFunction.bindStateView(getView().getWybState()) : RxFunction.emptyTransformer())
                    .compose(disposeOnDestroy())
                    .subscribe(new BaseObserver<InvestableBillInfoVO>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // Joining the composite lets the next home load cancel this request.
                            mHomeDataDisposable.add(d);
                        }

                        @Override
                        public void onNext(InvestableBillInfoVO billInfoVO) {
                            super.onNext(billInfoVO);
                            getView().showWybInfo(false, billInfoVO, mZzbUrl, mWybUrl);
                        }
                    });
        }
    }

    /**
     * Fetches the latest HOME_MSG_SIZE messages and, for certified users, the first page of
     * HOME_MSG_SIZE community notices.
     */
    private void loadMsgData(boolean showState) {
        mHasNoticeConfig = true;
        HttpRepo.getHomeNewMsg(HOME_MSG_SIZE).observeOn(AndroidSchedulers.mainThread())
                .compose(disposeOnDestroy("getHomeNewMsg"))
                .subscribe(new BaseObserver<List<MsgCenterListItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mHomeDataDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<MsgCenterListItem> data) {
                        super.onNext(data);
                        getView().showMsgList(data);
                    }

                    @Override
                    public void handleError(Throwable t) {
                        super.handleError(t);
                        ToastOfJH.show(getErrorMessage(t, "未读消息获取失败"));
                    }
                });

        if (mHasNoticeConfig) {
            // Uncertified users get an empty notice list, and the notice request is skipped.
            if (!AppSetting.getInstance().isCertification()) {
                getView().showNoticeList(new ArrayList<>());
                return;
            }
            BossRepository.get().getCommunityNoticeLit(1, HOME_MSG_SIZE).observeOn(AndroidSchedulers.mainThread())
                    .compose(disposeOnDestroy("getCommunityNotice"))
                    .subscribe(new BaseObserver<List<MsgCenterListItem>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            mHomeDataDisposable.add(d);
                            // The view receives null when the notice request starts and the list
                            // itself on success.
                            getView().showNoticeList(null);
                        }

                        @Override
                        public void onNext(List<MsgCenterListItem> data) {
                            super.onNext(data);
                            getView().showNoticeList(data);
                        }

                        @Override
                        public void handleError(Throwable t) {
                            super.handleError(t);
                            ToastOfJH.show(getErrorMessage(t, "小区公告获取失败"));
                        }
                    });
        }
    }

    /**
     * Only an owner of the default house asks for unprocessed door applications, and only while
     * mNeedGetDoorApplyMsg is set. Any successful response clears the flag, even an empty list; a
     * failed request leaves it set, so the next home load asks again.
     */
    private void loadDoorApplyList() {
        HouseInfoObject house = AppSetting.getInstance().getDefaultHouse();
        if (house != null) {
            if (UserIdentity.OWNER.getCode().equals(house.userIdentity)) {
                if (mNeedGetDoorApplyMsg) {
                    ZyRepository.get().getUnprocessedDoorApply(house.assetId, AppSetting.getInstance().getUserPhone())
                            .map(list -> list)
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(disposeOnDestroy("getUnprocessedDoorApply"))
                            .subscribe(new BaseObserver<List<DoorApplyInfo>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    super.onSubscribe(d);
                                    mHomeDataDisposable.add(d);
                                }

                                @Override
                                public void onNext(List<DoorApplyInfo> doorApplyInfoList) {
                                    super.onNext(doorApplyInfoList);
                                    if (!doorApplyInfoList.isEmpty()) {
                                        // A non-empty list is handed to the view through the
                                        // resumed runner under SHOW_DOOR_AUTH_LIST.
                                        getResumedRunner().run(SHOW_DOOR_AUTH_LIST, () -> getView().showOpenDoorRequest(doorApplyInfoList));
                                    }
                                    mNeedGetDoorApplyMsg = false;
                                }
                            });
                }
            }
        }
    }

    @Override
    public void refreshCommunityName() {
        // The default house takes priority over the temporary address; with neither, the name is
        // left unchanged. An empty city name is dropped, so city "" and community "X" show "X".
        HouseInfoObject house = AppSetting.getInstance().getDefaultHouse();
        UserAddress address = AppSetting.getInstance().getTempAddress();
        if (house != null) {
            getView().setCommunityName((TextUtils.isEmpty(house.cityName) ? "" : house.cityName) + house.communityName);
        } else if (address != null) {
            getView().setCommunityName((TextUtils.isEmpty(address.cityName) ? "" : address.cityName) + address.communityName);
        }
    }

    @Override
    public void reloadWybInfo() {
        loadWybState(true);
    }

    @Override
    public void refreshWybOnNextResume() {
        // Queued under REFRESH_WYB_INFO; it reloads the wyb info without binding the state view.
        getResumedRunner().run(REFRESH_WYB_INFO, false, () -> loadWybState(false));
    }

    @Override
    public void refreshHomeData() {
        loadData(false, true, false);
    }

    /**
     * Disposing the timer and clearing the resume flag together mean that onResume will not
     * restart a stopped timer.
     */
    public void stopAutoRetryTask() {
        CLog.d(TAG, "stop auto retry");
        if (mAutoRetryDisposable != null) {
            mAutoRetryDisposable.dispose();
        }
        mShouldResumeAutoRetry = false;
    }

    public void startAutoRetryTask() {
        CLog.d(TAG, "start auto retry");
        // interval emits first after RETRY_INTERVAL and then every RETRY_INTERVAL ms, so a failed
        // load retries at 3000, 6000, 9000 ms and so on until one load succeeds.
        Observable.interval(RETRY_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(disposeOnDestroy())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposing the earlier timer keeps at most one retry timer running.
                        if (mAutoRetryDisposable != null) {
                            mAutoRetryDisposable.dispose();
                        }
                        mAutoRetryDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // A tick is skipped while the view is refreshing or the device has no
                        // network; otherwise it runs a silent retry load with no timeout.
                        if (!getView().isRefreshing() && NetUtil.isNetworkConnected(BelneViaApplication.getInstance())) {
                            loadData(true, false, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Unread personal message info is refreshed on every resume.
        HttpRepo.refreshUnreadPersonMsgInfo();
        if (mShouldResumeAutoRetry) {
            startAutoRetryTask();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Only a live timer is paused. stopAutoRetryTask clears the resume flag, so the flag must
        // be set after that call.
        if (mAutoRetryDisposable != null && !mAutoRetryDisposable.isDisposed()) {
            stopAutoRetryTask();
            mShouldResumeAutoRetry = true;
        }
    }
}
