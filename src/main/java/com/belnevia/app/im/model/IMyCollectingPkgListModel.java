/*
 * Declares a paged fetch of the collecting-package list that takes a page number and a page size.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MyCollectingPkgListEntity;

public interface IMyCollectingPkgListModel {

    void getMyCollectingPkgList(int page, int pageSize);

    public interface GetMyCollectingPkgListListener {

        /**
         * The listener has one callback for a fresh list and one for more rows, and both carry a
         * MyCollectingPkgListEntity.
         */
        void onGetMyCollectingPkgList(MyCollectingPkgListEntity entity);
        void onGetMyCollectingPkgListMore(MyCollectingPkgListEntity entity);

        void onGetMyCollectingPkgListFail(BelneviaError error);

    }
}
