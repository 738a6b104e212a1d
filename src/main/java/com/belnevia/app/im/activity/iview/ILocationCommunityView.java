package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.UserAddress;

/**
 * Receives the result of locating the community: a UserAddress on success, a BelneviaError on
 * failure.
 */
public interface ILocationCommunityView {

	void onLocationCommunitySuccess(UserAddress pUserAddress);
	void onLocationCommunityFail(BelneviaError pError);
}
