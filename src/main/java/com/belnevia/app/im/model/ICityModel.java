/*
 * Declares a fetch of all cities, which takes no arguments and is answered with a list of CityInfo
 * records or a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

import java.util.List;

public interface ICityModel {

    void getAllCities();

    interface OnGetAllCitiesListener {
        void onGetCity(List<CityInfo> cityInfos);

        void onGetCityError(BelneviaError error);
    }

    /**
     * Each record pairs a city with its province, both by id and by name.
     */
    class CityInfo {
        public String cityId;
        public String cityName;
        public String provinceId;
        public String provinceName;
    }
}
