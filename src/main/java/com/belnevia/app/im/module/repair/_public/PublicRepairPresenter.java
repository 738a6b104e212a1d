/*
 * Keeps the state of one public repair request: the chosen type, the description and the image
 * paths. The type arrives by EventBus once attachView has registered the presenter. preSubmit
 * checks the input, stores it and asks the view to confirm. submit and submitContinue both send
 * the stored values through innerSubmit with a different continue flag. The network result is
 * routed back to the view as success, a continue prompt or a toast.
 */
package com.belnevia.app.im.module.repair._public;

import com.belnevia.app.im.activity.SelectRepairTypeActivity;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.BasePresenter;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.data.exception.BossApiException;
import com.belnevia.app.im.entity.RepairType;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublicRepairPresenter extends BasePresenter<PublicRepairContract.V> implements PublicRepairContract.P {
    /**
     * Stays null until a "PUBLIC_REPAIR" event arrives. preSubmit refuses while it is null, so the
     * confirmation page, and with it submit, is reached only with a type set.
     */
    private RepairType mSelectedRepairType;
    private String mContent;
    private List<String> mImgFilePathList;

    @Override
    public void attachView(PublicRepairContract.V view) {
        super.attachView(view);
        // Registering here is what lets onEvent receive the picker's type choice.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectRepairTypeActivity.RepairTypeChosenEvent event) {
        // Other screens post the same event type with their own key, so only events carrying the
        // key this activity passes to the picker are taken.
        if ("PUBLIC_REPAIR".equals(event.mType)) {
            mSelectedRepairType = event.mRepairType;
            getView().onSelectType(mSelectedRepairType.bizName);
        }
    }

    /**
     * observeOn main keeps the view callbacks on the UI thread. The showLoading transformer wraps
     * the request in the view's loading state, and disposeOnDestroy ties it to the "submit" tag.
     */
    private void innerSubmit(boolean continueIfNoWorker) {
        BossRepository.get().submitPublicRepair(
                AppSetting.getInstance().getLoginToken(),
                AppSetting.getInstance().getCommunityId(),
                mSelectedRepairType.bizId,
                mContent,
                continueIfNoWorker,
                mImgFilePathList
        )
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().showLoading(true))
                .compose(disposeOnDestroy("submit"))
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        super.onNext(jsonObject);
                        // A response without a url field still counts as success and passes "" to
                        // the view.
                        if (jsonObject.has("url")) {
                            getView().onSubmitSuccess(jsonObject.get("url").getAsString());
                        } else {
                            getView().onSubmitSuccess("");
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // Only a BossApiException with code 113000 turns into the continue prompt.
                        // Accepting it calls submitContinue, which resends with the flag set to
                        // true. Any other error shows its message, falling back to "提交失败".
                        if (e instanceof BossApiException && "113000".equals(((BossApiException) e).getCode())) {
                            getView().showNeedContinue();
                        } else {
                            ToastOfJH.show(getErrorMessage(e, "提交失败"));
                        }
                    }
                });
    }

    @Override
    public void submit() {
        innerSubmit(false);
    }

    @Override
    public void submitContinue() {
        innerSubmit(true);
    }

    @Override
    public String getCurrentType() {
        return mSelectedRepairType == null ? "" : mSelectedRepairType.bizId;
    }

    @Override
    public void preSubmit(String content, List<String> imgFilePathList) {
        // The type is checked before the description, so when both are missing only the type
        // message appears. The image list is not checked and may be empty.
        if (mSelectedRepairType == null) {
            ToastOfJH.show("请选择报修类型");
            return;
        }
        if (StringUtils.isBlank(content)) {
            ToastOfJH.show("请描述所遇到的问题");
            return;
        }
        // Values are stored only after both checks pass, so a rejected call leaves the earlier
        // stored values unchanged.
        mContent = content;
        mImgFilePathList = imgFilePathList;
        getView().showConfirm();
    }
}
