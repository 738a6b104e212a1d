/*
 * Finds the communities near a coordinate by delegating to LocationCommunitiesModel and relaying
 * its result to the ILocationCommunitiesView. The constructor registers this presenter as the
 * model's listener, so each success or failure the model reports passes unchanged to the matching
 * view method.
 */
package com.belnevia.app.im.presenter;

import com.belnevia.app.im.activity.iview.ILocationCommunitiesView;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.UserAddress;
import com.belnevia.app.im.model.ILocationCommunitiesModel;
import com.belnevia.app.im.model.impl.LocationCommunitiesModel;

import java.util.List;

public class LocationCommunitiesPresenter implements ILocationCommunitiesModel.OnLocationCommunitiesListener {
	
	ILocationCommunitiesView mView;
	ILocationCommunitiesModel mModel;
	
	public LocationCommunitiesPresenter(ILocationCommunitiesView pView){
		this.mView = pView;
		mModel = new LocationCommunitiesModel(this);
    }
	
	public void locationCommunities(double longtitude, double latitude) {
        // Longitude comes first, then latitude.
        mModel.locationCommunities(longtitude, latitude);
    }

	@Override
	public void onLocationCommunitiesSuccess(List<UserAddress> communities) {
		mView.onLocationCommunitiesSuccess(communities);
	}

	@Override
	public void onLocationCommunitiesFail(BelneviaError error) {
		mView.onLocationCommunitiesFail(error);
	}

}
