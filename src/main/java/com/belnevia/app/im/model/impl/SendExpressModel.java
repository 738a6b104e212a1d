/*
 * Books a shipment pickup by posting the address, booking time and date, remark and contact
 * details to an endpoint on BASE_URL_New. It then passes the raw reply string or an error to the
 * listener.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.ISendExpressModel;
import com.belnevia.app.im.network.BasePostRequest;

import java.util.HashMap;
import java.util.Map;

public class SendExpressModel extends BaseModel implements ISendExpressModel {

    private static final String URL = BASE_URL_New + "/gtw/send/sendShippment";

    /**
     * The callbacks read this public, non-final field when the reply arrives, so replacing it
     * before then sends the outcome to the new listener.
     */
    public OnSendExpressListener listener;

    public SendExpressModel(OnSendExpressListener listener) {

        this.listener = listener;
    }

    @Override
    public void postExpress(String bookTime, String remark, String addressId, String bookDate, String contact, String contactPhone, String contactAddress) {

        Map<String, String> map = new HashMap<>();
        // All seven values are put in without checks, so null or empty arguments still produce
        // their keys.
        map.put("addressId", addressId);
        map.put("bookTime", bookTime);
        map.put("remark", remark);
        map.put("bookDate", bookDate);
        map.put("contact", contact);
        map.put("contactPhone", contactPhone);
        map.put("contactAddress", contactAddress);

        syncRequest(new BasePostRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (hasError(response)) {
                    listener.onPostExpressFail(getError());
                    return;
                }

                // The reply text is passed on unparsed.
                listener.onPostExpressSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                listener.onPostExpressFail(BelneviaError.getNetworkError());
            }
        }, map));
    }
}
