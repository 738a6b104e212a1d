/*
 * Requests stored packages and takes no arguments. OnGetStoredPkgsListener declares a success
 * callback that takes a StoredPkgsEntity and a failure callback that takes a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.StoredPkgsEntity;

/**
 * @类描述：获取寄存包裹
 */
public interface IGetStoredPkgsModel {

    void getStoredPkgs();

    interface OnGetStoredPkgsListener {

        void onGetStoredPkgsSuccess(StoredPkgsEntity entity);

        void onGetStoredPkgsFail(BelneviaError error);

    }

}
