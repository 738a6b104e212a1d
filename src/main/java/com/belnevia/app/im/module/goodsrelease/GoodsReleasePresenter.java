/*
 * Holds the goods rows for a release request, then validates and sends the request. The view's
 * adapter shares mGoodsList by reference, so each change here is followed by refreshList. initData
 * seeds one empty row and sends the user's name, the default house's asset name and a seven-day
 * date list. submit checks fields in a fixed order and stops at the first failure with a toast. On
 * success it passes the server's URL to the view.
 */
package com.belnevia.app.im.module.goodsrelease;

import android.text.TextUtils;

import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.BasePresenter;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.data.bean.boss.CreateGoodsReleaseResult;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.GoodsEntity;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.util.DateUtil;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GoodsReleasePresenter extends BasePresenter<GoodsReleaseContract.V> implements GoodsReleaseContract.P {
    /**
     * Created in the constructor and never replaced, so the reference handed out by getGoodsList
     * stays the one that every method here changes.
     */
    private List<GoodsEntity> mGoodsList;

    public GoodsReleasePresenter() {
        mGoodsList = new LinkedList<>();
    }


    @Override
    public void remove(int position) {
        mGoodsList.remove(position);
        getView().refreshList();
    }

    @Override
    public void initData() {
        // The first row is added before showInitData. addGoods calls refreshList, which the
        // adapter set up in initView can already handle.
        addGoods();
        HouseInfoObject houseInfoObject = AppSetting.getInstance().getDefaultHouse();
        BelneviaUser belneviaUser = AppSetting.getInstance().getBelneviaUser();
        // Empty names are sent as empty strings. Default index 0 selects today in the date list.
        getView().showInitData(TextUtils.isEmpty(houseInfoObject.getAssetName()) ? "" : houseInfoObject.getAssetName(),
                TextUtils.isEmpty(belneviaUser.getUserName()) ? "" : belneviaUser.getUserName(), getDateList(), 0);
    }

    @Override
    public void submit(String ownerName, String address, boolean self, String carrierName, String carrierPhone, String date, List<String> fileList) {
        String houseId = AppSetting.getInstance().getHouseId();
        if (TextUtils.isEmpty(houseId)) {
            ToastOfJH.show("无法获取房屋id");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastOfJH.show("房屋地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(ownerName)) {
            ToastOfJH.show("您的姓名不能为空");
            return;
        }
        // When the user carries the goods, the form's carrier name is replaced by the owner name
        // and the phone by the account mobile. If there is no user record, the typed phone is
        // kept.
        if (self) {
            carrierName = ownerName;
            BelneviaUser belneviaUser = AppSetting.getInstance().getBelneviaUser();
            if (belneviaUser != null) {
                carrierPhone = TextUtils.isEmpty(belneviaUser.getMobile()) ? "" : belneviaUser.getMobile();
            }
        }
        if (TextUtils.isEmpty(carrierName)) {
            ToastOfJH.show("携物人姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(carrierPhone)) {
            ToastOfJH.show("携物人电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(date)) {
            ToastOfJH.show("放行日期不能为空");
            return;
        }
        // Every row must have a name. Counts are not checked here.
        for (int i = 0; i < mGoodsList.size(); i++) {
            if (TextUtils.isEmpty(mGoodsList.get(i).getName())) {
                ToastOfJH.show("放行物品名称不能为空");
                return;
            }
        }
        // Results are observed on the main thread, so the view callbacks below run there. The
        // loading transformer wraps the request.
        BossRepository.get().createGoodsRelease(AppSetting.getInstance().getLoginToken(), houseId, address, ownerName, carrierPhone, carrierName, self, date, mGoodsList, fileList)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().showLoading(true))
                .compose(disposeOnDestroy())
                .subscribe(new BaseObserver<CreateGoodsReleaseResult>() {
                    @Override
                    public void onNext(CreateGoodsReleaseResult createGoodsReleaseResult) {
                        super.onNext(createGoodsReleaseResult);
                        getView().onSubmitOk(createGoodsReleaseResult.url);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                        ToastOfJH.show(getErrorMessage(e, "提交失败"));
                    }
                });
    }

    @Override
    public List<GoodsEntity> getGoodsList() {
        return mGoodsList;
    }

    public List<String> getDateList() {
        List<String> list = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        for (int i = 0; i < 7; i++) {
            // Day offsets are computed as int milliseconds and added to the current time. For i=6
            // the offset is 518,400,000, well inside int range, so the seven entries run from
            // today to six days ahead.
            String time = i * 24 * 60 * 60 * 1000 + currentTime + "";
            list.add(DateUtil.format(Long.parseLong(time), "yyyy-MM-dd"));
        }
        return list;
    }

    @Override
    public void changeNum(int position, int change) {
        GoodsEntity entity = mGoodsList.get(position);
        // A step that would reach zero leaves the count unchanged. For example, a count of 1 with
        // change -1 asks for delete confirmation when there is more than one row, and does nothing
        // on the last row, so this path never removes the final row.
        if (entity.getNum() + change == 0) {
            if (mGoodsList.size() > 1) {
                getView().showConfirmDelete(position);
            }
        } else {
            entity.setNum(entity.getNum() + change);
            getView().refreshList();
        }
    }

    @Override
    public void addGoods() {
        mGoodsList.add(new GoodsEntity());
        getView().refreshList();
    }
}
