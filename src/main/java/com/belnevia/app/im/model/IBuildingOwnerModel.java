/*
 * Declares an owner-identity refresh for one house in one community, reported to a listener as an
 * OwnerIdentity or a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.OwnerIdentity;

/**
 * 业主标记的选房
 */
public interface IBuildingOwnerModel {
    void refreshOwner(String communityId, String houseId);

    interface OnOwnerResultListener {
        void onOwnerRefreshSuccess(OwnerIdentity ownerIdentity);
        void onOwnerRefreshFail(BelneviaError error);
    }
}
