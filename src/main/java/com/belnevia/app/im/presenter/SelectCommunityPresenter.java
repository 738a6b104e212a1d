/*
 * Drives two models, both reporting to this presenter. CityModel loads all cities, and
 * CommunityModel loads the communities of one city id. Every success list or error is forwarded
 * unchanged to the same view. Nothing here makes getCities run before getCommunitiesByCity, and
 * the presenter keeps no state.
 */
package com.belnevia.app.im.presenter;

import com.belnevia.app.im.activity.iview.ISelectCommunityView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.ICityModel;
import com.belnevia.app.im.model.ICommunityModel;
import com.belnevia.app.im.model.impl.CityModel;
import com.belnevia.app.im.model.impl.CommunityModel;

import java.util.List;

/**
 * Loads the cities, then the communities of the chosen city.
 */
public class SelectCommunityPresenter implements ICityModel.OnGetAllCitiesListener,
        ICommunityModel.OnGetCommunityListener {

    private ISelectCommunityView mView;
    private ICityModel mCityModel;
    private ICommunityModel mCommunityModel;

    public SelectCommunityPresenter(ISelectCommunityView view) {
        mView = view;
        // Both models take this presenter as their listener, so their results come back through
        // the on-methods below.
        mCityModel = new CityModel(this);
        mCommunityModel = new CommunityModel(this);
    }

    public void getCities() {
        mCityModel.getAllCities();
    }

    public void getCommunitiesByCity(String cityId) {
        // cityId is passed through unchecked. Its result arrives through onGetCommunity or
        // onGetCommunityError.
        mCommunityModel.getCommunitiesByCity(cityId);
    }

    @Override
    public void onGetCity(List<ICityModel.CityInfo> cityInfos) {
        mView.onGetCity(cityInfos);
    }

    @Override
    public void onGetCityError(BelneviaError error) {
        // Each step has its own error callback, so the view can tell a failed city load from a
        // failed community load.
        mView.onGetCityError(error);
    }

    @Override
    public void onGetCommunity(List<ICommunityModel.CommunityInfo> communityInfos) {
        mView.onGetCommunity(communityInfos);
    }

    @Override
    public void onGetCommunityError(BelneviaError error) {
        mView.onGetCommunityError(error);
    }
}
