package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.ICityModel;
import com.belnevia.app.im.model.ICommunityModel;

import java.util.List;

/**
 * Cities, then the communities of one city, and the result of switching community.
 */
public interface ISelectCommunityView {
    void onGetCity(List<ICityModel.CityInfo> cityInfos);

    void onGetCityError(BelneviaError error);

    void onGetCommunity(List<ICommunityModel.CommunityInfo> communityInfos);

    void onGetCommunityError(BelneviaError error);

    void onSwitchCommunityOk();

    void onSwitchCommunityFail(BelneviaError error);
}
