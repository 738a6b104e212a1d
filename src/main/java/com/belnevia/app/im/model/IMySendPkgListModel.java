/*
 * Fetches sent-package records by page number and an int type. The listener declares a plain
 * callback and a More callback, both taking a MySendPkgListEntity, plus a failure callback that
 * takes a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MySendPkgListEntity;

/**
 * @类描述：我的寄件信息
 */
public interface IMySendPkgListModel {

    void getMySendPkgList(int curPages, int type);

    interface GetMySendPkgListListener {

        void onGetMySendPkgList(MySendPkgListEntity entity);

        void onGetMySendPkgListMore(MySendPkgListEntity entity);

        void onGetMySendPkgListFail(BelneviaError error);

    }

}
