/*
 * Defines the two sides of the goods-release edit screen. The presenter owns the goods list and
 * the record data and pushes results through the view methods, while the view forwards taps and
 * form values to the presenter.
 */
package com.belnevia.app.im.module.goodsrelease.modify;

import com.belnevia.app.im.base.IPresenter;
import com.belnevia.app.im.base.IView;
import com.belnevia.app.im.entity.GoodsEntity;
import com.belnevia.app.im.view.SelectPicAdapter;

import java.util.List;

public interface GoodsReleaseEditContract {
  interface V extends IView{

    void refreshGoodsList();

    void showConfirmDelete(int pos);

    /**
     * selectIndex is -1 when currentDate is not in dates.
     */
    void showInitData(String houseName, String stayInfo, String applyName, String applyPhone,
        boolean selfFlag, List<RemoteItem> items, String currentDate, List<String> dates,
        int selectIndex);

    void onSubmitOk(String url);
  }

  interface P extends IPresenter<V>{

    void remove(int pos);

    List<GoodsEntity> getGoodsList();

    /**
     * The screen's buttons pass diff as +1 or -1.
     */
    void changeNum(int position, int diff);

    void addGoods();

    void initData(String data);

    void submit(String houseName, String address, boolean self, String applyName, String applyPhone, String date,
        List<SelectPicAdapter.Item> items);
  }
}
