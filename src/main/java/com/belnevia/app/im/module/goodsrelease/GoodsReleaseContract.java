/*
 * Pairs the goods release screen with its presenter. V is what the presenter calls back to redraw
 * the list, ask for delete confirmation, fill the initial fields and report a submit URL. P
 * receives the user's actions and owns the goods list that the view's adapter displays.
 */
package com.belnevia.app.im.module.goodsrelease;

import com.belnevia.app.im.base.IPresenter;
import com.belnevia.app.im.base.IView;
import com.belnevia.app.im.entity.GoodsEntity;

import java.util.List;

public interface GoodsReleaseContract {
    interface V extends IView {
        void refreshList();

        void showConfirmDelete(int position);

        void showInitData(String address, String name, List<String> date, int defaultId);

        void onSubmitOk(String url);
    }

    interface P extends IPresenter<V> {
        void changeNum(int position, int change);

        void addGoods();

        void remove(int position);

        void initData();

        void submit(String ownerName, String address, boolean self, String carrierName, String carrierPhone, String date, List<String> fileList);

        List<GoodsEntity> getGoodsList();
    }
}
