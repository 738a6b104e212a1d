/*
 * Holds the record being edited and the goods list, and validates and sends the edited form.
 * initData parses the JSON record, copies its goods into the shared list, turns stored pictures
 * into RemoteItem entries, and offers the next seven days as date choices. submit checks the
 * fields in a fixed order and stops with a toast at the first failure. It then sends the existing
 * attachment ids and new local file paths in one modify request, and passes the returned link to
 * the view on the main thread. remove, changeNum and addGoods change the list in place and call
 * refreshGoodsList.
 */
package com.belnevia.app.im.module.goodsrelease.modify;

import android.text.TextUtils;

import com.belnevia.app.im.base.BaseObserver;
import com.belnevia.app.im.base.BasePresenter;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.data.BossRepository;
import com.belnevia.app.im.data.bean.boss.CreateGoodsReleaseResult;
import com.belnevia.app.im.entity.BelneviaUser;
import com.belnevia.app.im.entity.GoodsEntity;
import com.belnevia.app.im.entity.GoodsImage;
import com.belnevia.app.im.entity.ModifyGoodsEntity;
import com.belnevia.app.im.util.DateUtil;
import com.belnevia.app.im.util.JsonTool;
import com.belnevia.app.im.util.viewuitil.ToastOfJH;
import com.belnevia.app.im.view.SelectPicAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class GoodsReleaseEditPresenter extends BasePresenter<GoodsReleaseEditContract.V>
    implements GoodsReleaseEditContract.P {
  private ModifyGoodsEntity mOriginData;
  /**
   * The same instance is handed to the adapter via getGoodsList, so it is only changed in place,
   * never reassigned.
   */
  private List<GoodsEntity> mGoodsList = new LinkedList<>();

  @Override public void remove(int pos) {
    mGoodsList.remove(pos);
    getView().refreshGoodsList();
  }

  /**
   * Example: a usage date three days from now, stored as "yyyy-MM-dd HH:mm:ss", yields currentDate
   * in yyyy-MM-dd form and index 3. An unparsable date gives "" and index -1.
   */
  @Override public void initData(String data) {
    mOriginData = JsonTool.fromJson(data, ModifyGoodsEntity.class);
    mGoodsList.addAll(mOriginData.getBaggageList());
    getView().refreshGoodsList();
    List<RemoteItem> imageList = new ArrayList<>();
    if (mOriginData.getImageList() != null) {
      for (GoodsImage goodsImage : mOriginData.getImageList()) {
        imageList.add(new RemoteItem(goodsImage.getFileAttachmentId(), goodsImage.getFileUrl()));
      }
    }
    Date dateValue = DateUtil.parse(mOriginData.getUsageDate(), "yyyy-MM-dd HH:mm:ss");
    String currentDate = dateValue != null ? DateUtil.format(dateValue, "yyyy-MM-dd") : "";
    List<String> dates = getDateList();
    getView().showInitData(mOriginData.getHouseName(), mOriginData.getCreateByName(),
        mOriginData.getApplyerName(), mOriginData.getApplyerPhone(), mOriginData.isSelfFlag(),
        imageList, currentDate, dates, dates.indexOf(currentDate));
  }

  @Override public void submit(String houseName, String address, boolean self, String applyName,
      String applyPhone, String date, List<SelectPicAdapter.Item> mPicListItems) {
    if (TextUtils.isEmpty(address)) {
      ToastOfJH.show("房屋地址不能为空");
      return;
    }
    if (TextUtils.isEmpty(houseName)) {
      ToastOfJH.show("您的姓名不能为空");
      return;
    }
    // For a self-release, the applicant becomes the entered name and the logged-in user's mobile,
    // replacing whatever the hidden fields held. With no user stored, the phone that was passed in
    // is kept.
    if (self) {
      applyName = houseName;
      BelneviaUser belneviaUser = AppSetting.getInstance().getBelneviaUser();
      if (belneviaUser != null) {
        applyPhone = TextUtils.isEmpty(belneviaUser.getMobile()) ? "" : belneviaUser.getMobile();
      }
    }
    if (TextUtils.isEmpty(applyName)) {
      ToastOfJH.show("携物人姓名不能为空");
      return;
    }
    if (TextUtils.isEmpty(applyPhone)) {
      ToastOfJH.show("携物人电话不能为空");
      return;
    }
    if (TextUtils.isEmpty(date)) {
      ToastOfJH.show("放行日期不能为空");
      return;
    }
    // Every goods row needs a name; a single unnamed row blocks the whole submission.
    for (int i = 0; i < mGoodsList.size(); i++) {
      if (TextUtils.isEmpty(mGoodsList.get(i).getName())) {
        ToastOfJH.show("放行物品名称不能为空");
        return;
      }
    }

    List<String> uriList = new ArrayList<>();
    List<String> localFileList = new ArrayList<>();
    for (SelectPicAdapter.Item item : mPicListItems) {
      if (item instanceof RemoteItem) {
        uriList.add(((RemoteItem) item).getAttachmentId());
        continue;
      }
      if (item.getUri().startsWith("file://")) {
        localFileList.add(item.getUri().replace("file://", ""));
      }
    }
    // Example: remote items with ids "a" and "b" give "a,b"; no remote items give "".
    String attachmentIds = TextUtils.join(",", uriList);
    // The request uses the slip and house ids from mOriginData, so initData must have run before
    // submit. Results are observed on the main thread because both callbacks touch the view or
    // show toasts.
    BossRepository.get()
        .modifyGoodsRelease(AppSetting.getInstance().getLoginToken(), mOriginData.getEntrySlipId(),
            mOriginData.getHouseId(), address, houseName, applyPhone, applyName, self, date,
            mGoodsList, attachmentIds, localFileList)
        .observeOn(AndroidSchedulers.mainThread())
        .compose(getView().showLoading(true))
        .compose(disposeOnDestroy())
        .subscribe(new BaseObserver<CreateGoodsReleaseResult>() {
          @Override public void onNext(CreateGoodsReleaseResult entity) {
            super.onNext(entity);
            GoodsReleaseEditPresenter.this.getView().onSubmitOk(entity.url);
          }

          @Override public void handleError(Throwable e) {
            super.handleError(e);
            ToastOfJH.show(getErrorMessage(e, "提交失败"));
          }
        });
  }

  @Override public List<GoodsEntity> getGoodsList() {
    return mGoodsList;
  }

  /**
   * Returns seven yyyy-MM-dd strings from today onward, each 86,400,000 ms (one day) after the
   * previous, so index 0 is today and index 6 is six days later.
   */
  private List<String> getDateList() {
    List<String> dates = new ArrayList<>();
    long current = System.currentTimeMillis();
    for (int i = 0; i < 7; i++) {
      long millis = current + 86400000L * i;
      dates.add(DateUtil.format(Long.valueOf(millis), "yyyy-MM-dd"));
    }
    return dates;
  }

  /**
   * Example: a count of 1 with diff -1 would reach 0, so instead of storing 0 it asks the view to
   * confirm deletion, and only when another row remains; the last row can't be removed this way. A
   * count of 3 with +1 becomes 4 and the list is redrawn.
   */
  @Override public void changeNum(int i, int diff) {
    GoodsEntity goodsEntity = mGoodsList.get(i);
    if (goodsEntity.getNum() + diff == 0) {
      if (mGoodsList.size() > 1) {
        getView().showConfirmDelete(i);
      }
      return;
    }
    goodsEntity.setNum(goodsEntity.getNum() + diff);
    getView().refreshGoodsList();
  }

  @Override public void addGoods() {
    // Appends a blank row at the end, which the view shows after the refresh.
    mGoodsList.add(new GoodsEntity());
    getView().refreshGoodsList();
  }
}
