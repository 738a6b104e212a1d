package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

public interface ISelectCommunityModel {
    void selectCommunity(String communityId);

    /**
     * Success carries no data; failure carries a BelneviaError.
     */
    public interface SwitchCommunityListener {

        void onSwitchCommunitySuccess();
        void onSwitchCommunityFail(BelneviaError error);
    }
}
