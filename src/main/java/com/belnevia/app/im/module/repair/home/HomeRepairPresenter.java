/*
 * Runs a home repair request screen. getPageData loads the asset, the user's contact details and
 * the bookable date and time slots into the view. The repair type arrives through an EventBus
 * event and the time slot through onSelectedTime. preSubmit validates the form and stores it.
 * submit and submitContinue then send the stored fields through innerSubmit. preSubmit must
 * succeed first, because innerSubmit reads mSelectedRepairType.bizId and the content, name, phone
 * and images that only preSubmit stores.
 */
package com.belnevia.app.im.module.repair.home;

import com.belnevia.app.im.activity.SelectRepairTypeActivity;
import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.BasePresenter;
import com.belnevia.app.im.base.RxFunction;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.data.bean.boss.HomeRepairPageData;
import com.belnevia.app.im.data.exception.BossApiException;
import com.belnevia.app.im.entity.BookDateTimeEntry;
import com.belnevia.app.im.entity.RepairType;
import com.belnevia.app.im.util.StringUtils;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeRepairPresenter extends BasePresenter<HomeRepairContract.V> implements HomeRepairContract.P {

    @Override
    public void attachView(HomeRepairContract.V view) {
        super.attachView(view);
        // Registering here is what lets onEvent receive repair type choices made in
        // SelectRepairTypeActivity.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectRepairTypeActivity.RepairTypeChosenEvent event) {
        // Events carry a type tag, and only those tagged "HOME_REPAIR" are taken, so choices meant
        // for other screens leave this state alone.
        if ("HOME_REPAIR".equals(event.mType)) {
            mSelectedRepairType = event.mRepairType;
            getView().onSelectType(mSelectedRepairType.bizName);
        }

    }


    private String mAssetId;
    private String mAssetName;
    private String mSelectedDate;
    private String mSelectedTime;
    private String mName;
    private String mPhone;
    private String mContent;
    private List<String> mImgFilePathList;
    private RepairType mSelectedRepairType;

    @Override
    public void getPageData() {
        // The state view is bound to this request so it reflects loading and failure, and
        // disposeOnDestroy ties the subscription's lifetime to the presenter's.
        BossRepository.get()
                .getHomeRepairPageData()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxFunction.bindStateView(getView().getStateView()))
                .compose(disposeOnDestroy())
                .subscribe(new BaseObserver<HomeRepairPageData>() {
            @Override
            public void onNext(HomeRepairPageData data) {
                super.onNext(data);
                // mAssetId comes from houseId, and preSubmit blocks submission while it is blank.
                mAssetId = data.houseId;
                mAssetName = data.assetName;

                List<String> bookDateList = null;
                List<List<String>> bookTimeList = null;
                List<BookDateTimeEntry> timeEntryList = data.timeList;
                // Builds two index-aligned lists: for two entries, bookDateList holds both date
                // strings and bookTimeList holds their time lists in the same order. When timeList
                // is null or empty, both stay null and the view receives nulls.
                if (timeEntryList != null && data.timeList.size() > 0) {
                    bookDateList = new ArrayList<>();
                    bookTimeList = new ArrayList<>();
                    for (int i = 0; i < data.timeList.size(); i++) {
                        bookDateList.add(data.timeList.get(i).bookDateStr);
                        bookTimeList.add(data.timeList.get(i).bookTimeStrList);
                    }
                }

                getView().showPageData(data.userName, data.userPhone,
                        bookDateList, bookTimeList);
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                // Codes "0" and "-1" each route the server message to a dedicated view method and
                // return without a toast. Any other code, or a non-API exception, falls through to
                // a toast, with the given text as the fallback message.
                if (e instanceof BossApiException) {
                    BossApiException bossApiException = (BossApiException) e;
                    if ("0".equals(bossApiException.getCode())) {
                        getView().toRepairReportHolidayPage(bossApiException.getErrorMessage());
                        return;
                    } else if ("-1".equals(bossApiException.getCode())) {
                        getView().showCannotRepair(bossApiException.getErrorMessage());
                        return;
                    }
                }
                ToastOfJH.show(getErrorMessage(e, "请求失败"));
            }
        });
    }

    /**
     * Login token and community id are read from AppSetting at call time, while the other values
     * are those stored by preSubmit, onSelectedTime and getPageData. isContinue is passed straight
     * through to the repository.
     */
    private void innerSubmit(boolean isContinue) {
        BossRepository.get().submitHomeRepair(
                AppSetting.getInstance().getLoginToken(),
                AppSetting.getInstance().getCommunityId(),
                mAssetId,
                mName,
                mPhone,
                mSelectedRepairType.bizId,
                mContent,
                mSelectedDate,
                mSelectedTime,
                isContinue,
                mImgFilePathList)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().showLoading(true))
                .compose(disposeOnDestroy("submit"))
                .subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject object) {
                super.onNext(object);
                // A missing "url" key gives onSubmitSuccess an empty string rather than null.
                if (object.has("url")) {
                    getView().onSubmitSuccess(object.get("url").getAsString());
                } else {
                    getView().onSubmitSuccess("");
                }
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                // Only this code asks the view to offer continuing, which is the path to
                // submitContinue. Every other failure just shows a toast.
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
    public void onSelectedTime(String selectedDate, String selectedTime) {
        // Kept until preSubmit checks them and innerSubmit sends them.
        mSelectedDate = selectedDate;
        mSelectedTime = selectedTime;
    }

    @Override
    public String getCurrentType() {
        // Returns an empty string until a type has been chosen through onEvent.
        if (mSelectedRepairType == null) {
            return "";
        }
        return mSelectedRepairType.bizId;
    }

    @Override
    public void preSubmit(String content, String name, String contact, List<String> imageUrlList) {
        // Checks run in order: address, phone, contact name, date and time, repair type, content.
        // The first failure shows a toast and returns, so one message appears per call and nothing
        // is stored.
        if (TextUtils.isBlank(mAssetId)) {
            ToastOfJH.show("请选择地址");
            return;
        }
        if (TextUtils.isBlank(contact)) {
            ToastOfJH.show("请输入电话");
            return;
        }
        if (TextUtils.isBlank(name)) {
            ToastOfJH.show("请输入联系人");
            return;
        }
        if (TextUtils.isBlank(mSelectedDate) || TextUtils.isBlank(mSelectedTime)) {
            ToastOfJH.show("请选择上门时间");
            return;
        }
        if (mSelectedRepairType == null) {
            ToastOfJH.show("请选择报修类型");
            return;
        }
        if (StringUtils.isBlank(content)) {
            ToastOfJH.show("请描述所遇到的问题");
            return;
        }

        // Stored only after every check passes, since innerSubmit sends these fields as they are.
        mContent = content;
        mName = name;
        mPhone = contact;
        mImgFilePathList = imageUrlList;

        // The view is asked to confirm, and nothing is sent from here.
        getView().showConfirm();
    }

}
