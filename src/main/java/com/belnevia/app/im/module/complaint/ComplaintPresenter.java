/*
 * Drives the complaint form: the chosen type arrives through an EventBus event, preSubmit checks
 * the type and the text and keeps them, and submit or submitContinue sends everything to
 * BossRepository. attachView registers with EventBus and destroy unregisters, so the two calls
 * must stay paired. innerSubmit reads the fields that the event and preSubmit fill, so preSubmit
 * has to succeed before either submit call.
 */
package com.belnevia.app.im.module.complaint;

import com.belnevia.app.im.activity.SelectRepairTypeActivity;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.BasePresenter;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.data.bean.boss.CreateComplaintResult;
import com.belnevia.app.im.data.exception.BossApiException;
import com.belnevia.app.im.entity.RepairType;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.apache.http.util.TextUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComplaintPresenter extends BasePresenter<ComplaintContract.V> implements ComplaintContract.P {

    /**
     * Set only by the type-chosen event. It stays null until a matching event arrives, and
     * preSubmit rejects the form while it is null.
     */
    private RepairType mCurrentType;
    private String mContent;
    private List<String> mImgFilePathList;

    @Override
    public void attachView(ComplaintContract.V view) {
        super.attachView(view);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectRepairTypeActivity.RepairTypeChosenEvent event) {
        // Events with any other tag are ignored, so a type chosen for a different flow leaves this
        // form's selection unchanged.
        if ("COMMUNITY_COMPLAINT".equals(event.mType)) {
            mCurrentType = event.mRepairType;
            getView().showType(mCurrentType.bizName);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void preSubmit(String content, List<String> imgList) {
        if (mCurrentType == null || TextUtils.isBlank(mCurrentType.bizId)) {
            ToastOfJH.show("请选择诉求类型");
            return;
        }
        if (StringUtils.isBlank(content)) {
            ToastOfJH.show("请描述所要诉求的内容");
            return;
        }
        // Kept rather than sent now: the view shows a confirmation first, and submit reads these
        // fields later.
        this.mImgFilePathList = imgList;
        this.mContent = content;
        getView().showConfirm();
    }

    /**
     * dup goes to the server as given. It is false on a first attempt and true when the user
     * agrees to continue after the repeat-submission error.
     */
    private void innerSubmit(boolean dup) {
        // Results are handled on the main thread so the view calls in the observer are allowed.
        // disposeOnDestroy ties the request to the presenter's lifetime.
        BossRepository.get().
            submitComplaint(
                AppSetting.getInstance().getLoginToken(),
                AppSetting.getInstance().getCommunityId(),
                mCurrentType.bizId,
                mContent,
                dup,
                mImgFilePathList
            ).
            observeOn(AndroidSchedulers.mainThread())
            .compose(getView().showLoading(true))
            .compose(disposeOnDestroy())
            .subscribe(new BaseObserver<CreateComplaintResult>() {

                @Override
                public void onNext(CreateComplaintResult createComplaintResult) {
                    super.onNext(createComplaintResult);
                    getView().onSubmitOk(createComplaintResult.url);
                }

                @Override
                public void handleError(Throwable e) {
                    super.handleError(e);
                    //重复提交
                    if (e instanceof BossApiException && "113000".equals(((BossApiException) e).getCode())) {
                        // That one error code gets no toast. The view asks whether to go on, and
                        // agreeing leads to submitContinue.
                        getView().showContinue();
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
    public RepairType getCurrentType() {
        return mCurrentType;
    }
}
