/*
 * Builds the form fields for a new order, POSTs them to the order-add endpoint under BASE_URL_New,
 * and turns the reply into exactly one EventBus post that the booking activity listens for.
 */
package com.belnevia.app.im.newway.orders.detailed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.model.impl.BaseModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Submits a new order. The caller gets the outcome only through EventBus:
 * AppointmentDetailedEntity on success, BelneviaError when the body reports an error or cannot be
 * parsed, and VolleyError on transport failure.
 */
public class AppointmentDetailedModel extends BaseModel {

    /**
     * Built from BASE_URL_New when the instance is created; the activity creates a fresh model for
     * each order it submits.
     */
    public String url = BASE_URL_New + "/order/add";

    /**
     * 下单
     */
    public void orders(String customerPhone, String customerAddress, String customerName,
                       String customerRoomNo, String siteId, String serviceId, String serviceName,
                       String description, String bookingDate, String bookingTime, String customerCode, String price) {
        // Every value goes as a String form parameter, including empty strings passed in for
        // unused fields.
        HashMap<String, String> paramList = new HashMap<>();

        // Both creator fields are fixed to "CUSTOMER"; the other twelve parameters come from the
        // method arguments in the order received.
        paramList.put("createByPartyType","CUSTOMER");
        paramList.put("createByPartyCode","CUSTOMER");
        paramList.put("customerPhone", customerPhone);
        paramList.put("customerAddress", customerAddress);
        paramList.put("customerName", customerName);
        paramList.put("customerRoomNo", customerRoomNo);
        paramList.put("siteId", siteId);
        paramList.put("serviceId", serviceId);
        paramList.put("serviceName", serviceName);
        paramList.put("description", description);
        paramList.put("bookingDate", bookingDate);
        paramList.put("bookingTime", bookingTime);
        paramList.put("customerCode", customerCode);
        paramList.put("servicePrice", price);
        syncRequest(new BasePostRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An error reply posts getError(). Otherwise the body is parsed into
                // AppointmentDetailedEntity, and a failed parse returning null also posts
                // getError(), so every received reply yields either the entity or an error event.
                if (hasError(response)) {
                    EventBus.getDefault().post(getError());
                } else {
                    AppointmentDetailedEntity event = JsonUtil.parseJsonObj(response, AppointmentDetailedEntity.class);
                    if (event != null)
                        EventBus.getDefault().post(event);
                    else {
                        EventBus.getDefault().post(getError());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures are posted unchanged, so subscribers must listen for
                // VolleyError itself to see them.
                EventBus.getDefault().post(error);
            }
        }, paramList));
    }
}
