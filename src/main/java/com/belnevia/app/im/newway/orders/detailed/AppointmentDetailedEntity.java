package com.belnevia.app.im.newway.orders.detailed;

/**
 * The result of /order/add: the order page, relative to BASE_URL_New.
 */
public class AppointmentDetailedEntity {
    private String detailUrl;

    public String getDetailUrl() {
        return detailUrl;
    }
}
