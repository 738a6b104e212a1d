/*
 * Declares a location lookup; success delivers a Baidu BDLocation, and failure carries no error
 * details.
 */
package com.belnevia.app.im.model;

import com.baidu.location.BDLocation;

/**
 * 获取当前地图中心点位置
 */
public interface IBDLocationModel {
    void getBDLocation();

    interface OnGetBDLocationListener {
        void onGetBDLocationSuccess(BDLocation location);

        void onGetBDLocationFail();
    }
}
