/*
 * Extends ExpressBookingTime with a list of BelneviaExpress entries and two price amounts kept as
 * strings, all readable through getters only.
 */
package com.belnevia.app.im.entity;

import java.util.List;

public class ExpressOrderInfo extends ExpressBookingTime {
    private List<BelneviaExpress> pkgReceiveVO2s;
    private String realPrice;
    private String summoney;

    /**
     * Returns the stored list itself, so changes a caller makes alter this object.
     */
    public List<BelneviaExpress> getPkgReceiveVO2s() {
        return pkgReceiveVO2s;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getSummoney() {
        return summoney;
    }
}
