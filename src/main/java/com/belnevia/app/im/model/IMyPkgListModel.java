/*
 * Fetches received packages given a start value and a row count. FindUserPkgReceiveListener
 * declares a plain callback and a More callback, both taking a MyPkgListEntity, alongside a
 * failure callback that takes a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MyPkgListEntity;

/**
 * @类描述：我的包裹列表
 */
public interface IMyPkgListModel {

    void findUserPkgReceive(int start, int rows);

    interface FindUserPkgReceiveListener {

        void onFindUserPkgReceive(MyPkgListEntity entity);

        void onFindUserPkgReceiveMore(MyPkgListEntity entity);

        void onFindUserPkgReceiveFail(BelneviaError error);

    }

}
