/*
 * Wraps one HouseInfoObject in a public field that the constructor sets and any caller can
 * reassign later.
 */
package com.belnevia.app.im.entity.event;

import com.belnevia.app.im.entity.HouseInfoObject;

public class HouseChoseEvent {
    public HouseInfoObject mHouseInfo ;

    public HouseChoseEvent(HouseInfoObject houseInfo) {
        mHouseInfo = houseInfo;
    }
}
