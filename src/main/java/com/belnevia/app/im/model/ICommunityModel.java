/*
 * Declares a lookup of the communities in one city, answered with a list of CommunityInfo records
 * or a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

import java.util.List;

public interface ICommunityModel {

    void getCommunitiesByCity(String cityId);

    interface OnGetCommunityListener {
        void onGetCommunity(List<CommunityInfo> communityInfos);

        void onGetCommunityError(BelneviaError error);
    }

    /**
     * Repeats the city id and name next to the community's own id, name and district id.
     */
    class CommunityInfo {
        public String communityId;
        public String communityName;
        public String districtId;
        public String cityId;
        public String cityName;
    }
}
