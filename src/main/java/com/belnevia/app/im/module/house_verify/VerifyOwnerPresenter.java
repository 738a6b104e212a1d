/*
 * Loads the owners recorded for a house, keeps their non-empty phone numbers, and has the view
 * show one number's first seven characters at a time beside a hotline number. changePhone steps
 * through that list in a loop, and submit validates the form before sending the displayed prefix
 * plus the typed suffix for verification. The phone list and position are shared across these
 * calls, so owner data must have loaded before changePhone can pick a number.
 */
package com.belnevia.app.im.module.house_verify;

import android.text.TextUtils;

import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.BasePresenter;
import com.belnevia.app.im.base.RxFunction;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.data.exception.BossApiException;
import com.belnevia.app.im.entity.BuildOwner;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class VerifyOwnerPresenter extends BasePresenter<VerifyOwnerContact.V> implements VerifyOwnerContact.P {

    private List<String> mOwnerPhoneList;
    /**
     * Index into mOwnerPhoneList of the number on display, -1 before any is shown.
     */
    private int mCurrentShowPhonePos;
    private String mCurrentShowPhone;
    /**
     * First non-empty contact phone among the owners, shown as the hotline.
     */
    private String mSitePhone;

    public VerifyOwnerPresenter() {
        mOwnerPhoneList = new ArrayList<>();
        mCurrentShowPhonePos = -1;
        mCurrentShowPhone = "";
        mSitePhone = "";
    }

    @Override
    public void getHouseOwnerInfo(String houseId) {
        BossRepository.get().getOwnerInfo(houseId)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxFunction.bindStateView(getView().getStateView()))
                .compose(disposeOnDestroy())
                .subscribe(new BaseObserver<List<BuildOwner>>() {
                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        ToastOfJH.show(getErrorMessage(e, "获取房屋数据失败"));
                    }

                    @Override
                    public void onNext(List<BuildOwner> buildOwners) {
                        super.onNext(buildOwners);
                        // State is reset on each result, so a reload replaces the list rather than
                        // extending it.
                        mSitePhone = "";
                        mOwnerPhoneList.clear();
                        // Example: owners [contact "", user "13800001111"] and [contact "4001",
                        // user ""] give mSitePhone "4001" and a list holding only "13800001111".
                        for (BuildOwner owner : buildOwners) {
                            if (TextUtils.isEmpty(mSitePhone)) {
                                mSitePhone = owner.getContactPhone();
                            }
                            if (!TextUtils.isEmpty(owner.getUserPhone())) {
                                mOwnerPhoneList.add(owner.getUserPhone());
                            }
                        }
                        getView().showSitePhone(mSitePhone);
                        // No usable owner phone leaves nothing to verify against, so the view
                        // shows its empty-owner prompt instead of a prefix.
                        if (mOwnerPhoneList.isEmpty()) {
                            //显示空提示
                            getView().showEmptyOwner(mSitePhone);
                        } else {
                            showPhone(0);
                            getView().setMoreEnable(mOwnerPhoneList.size() > 1);
                        }
                    }
                });
    }

    @Override
    public void changePhone() {
        // Wraps to the start: with three numbers, position 2 becomes (2 + 1) % 3 = 0. The view
        // shows the button that calls this only when the list holds more than one number.
        int newPos = (mCurrentShowPhonePos + 1) % mOwnerPhoneList.size();
        showPhone(newPos);
    }

    @Override
    public void submit(String houseId, String userName, String phonePrefix, String phoneSuffix, String identityCode) {

        // Checks run in this order and stop at the first empty value; the suffix is checked for
        // emptiness only.
        if (TextUtils.isEmpty(identityCode)) {
            ToastOfJH.show("请选择您的身份");
            return;
        } else if (TextUtils.isEmpty(userName)) {
            ToastOfJH.show("请输入您的姓名");
            return;
        } else if (TextUtils.isEmpty(phoneSuffix)) {
            ToastOfJH.show("请输入手机号后四位");
            return;
        }
        String userPhone = AppSetting.getInstance().getUserPhone();
        // Example: shown prefix "1380000" and typed "1111" give "13800001111".
        String bindPhone = phonePrefix + phoneSuffix;

        BossRepository.get().verifyHouse(houseId, userPhone, userName, identityCode, bindPhone)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().showLoading(true))
                .compose(disposeOnDestroy())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        getView().onVerifySuccess();
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        // A BossApiException's message goes to the view's dialog; any other
                        // failure gets a toast built by getErrorMessage with a fallback text.
                        if (e instanceof BossApiException) {
                            BossApiException bossApiException = (BossApiException) e;
                            getView().showVerifyFailMsg(bossApiException.getErrorMessage());
                        } else {
                            ToastOfJH.show(getErrorMessage(e, "请求失败"));
                        }
                    }
                });
    }

    private void showPhone(int pos) {
        mCurrentShowPhonePos = pos;
        mCurrentShowPhone = mOwnerPhoneList.get(pos);

        // Example: "13800001111" shows "1380000"; a number of seven characters or fewer shows an
        // empty prefix.
        if (mCurrentShowPhone.length() > 7) {
            getView().showOwnerPhone(mCurrentShowPhone.substring(0, 7));
        } else {
            getView().showOwnerPhone("");
        }
    }
}
