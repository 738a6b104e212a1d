/*
 * Loads the user's key list by phone number through ZyRepository and passes the result to the
 * view. Results are delivered on the main thread and disposed through disposeOnDestroy. The view's
 * refresh indicator is stopped after success or failure. The presenter also listens for
 * RefreshMyKeysEvent on EventBus and asks the view to auto-refresh, which leads back into
 * getMyKeys.
 */
package com.belnevia.app.im.module.mykey;

import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.BasePresenter;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.ZyRepository;
import com.belnevia.app.im.data.bean.zy.door.HouseKey;
import com.belnevia.app.im.event.RefreshMyKeysEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyKeysPresenter extends BasePresenter<MyKeysContract.V> implements MyKeysContract.P {

    @Override
    public void attachView(MyKeysContract.V view) {
        super.attachView(view);
        // onEvent receives nothing unless the presenter is registered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getMyKeys() {
        ZyRepository.get().getMyKeyList(AppSetting.getInstance().getUserPhone())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(disposeOnDestroy())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().finishRefresh();
                    }
                })
                .subscribe(new BaseObserver<List<HouseKey>>() {
                    @Override
                    public void onNext(List<HouseKey> houseKeys) {
                        super.onNext(houseKeys);
                        getView().showData(houseKeys);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        getView().showError(e);
                    }
                });
    }

    /**
     * One runnable is reused for every refresh event, so no new object is made per event.
     */
    private Runnable mRefreshMyKeysRunnable = new Runnable() {
        @Override
        public void run() {
            getView().autoRefresh();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMyKeysEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, and the refresh is handed to
        // getResumedRunner rather than calling the view directly.
        getResumedRunner().run(mRefreshMyKeysRunnable);
    }
}
