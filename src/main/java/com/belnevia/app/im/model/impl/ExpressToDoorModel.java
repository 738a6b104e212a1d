/*
 * Drives express door pickup: getExpressDoorInfo fetches order details for the selected send
 * packages, and requestBookingExpress books a pickup slot for them, both reporting to one
 * onExpressToDoorListener. Each posts form fields to a gateway endpoint under BASE_URL_New and
 * checks the body with hasError. On transport failure the Volley error's message is wrapped in a
 * BelneviaError. The two calls share the listener and the response field that hasError saves for
 * getError.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.ExpressOrderInfo;
import com.belnevia.app.im.model.IExpressToDoorModel;
import com.belnevia.app.im.network.BasePostRequest;
import com.belnevia.app.im.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class ExpressToDoorModel extends BaseModel implements IExpressToDoorModel {

    /**
     * Public and non-final, built per instance from BASE_URL_New; url_info serves
     * getExpressDoorInfo and url serves requestBookingExpress.
     */
    public String url_info = BASE_URL_New + "/gtw/express/client/getOrderInfo";


    public String url = BASE_URL_New + "/gtw/express/client/generatePkgBookOrder";

    private onExpressToDoorListener listener;

    public ExpressToDoorModel(onExpressToDoorListener listener) {
        this.listener = listener;
    }


    @Override
    public void requestBookingExpress(String bookTimeLine, String bookDate, String sendPkgIdArr) {
        Map<String, String> params = new HashMap<>();

        // All three values are passed through unchanged; sendPkgIdArr travels as one string value.
        params.put("bookTimeLine", bookTimeLine);
        params.put("bookDate", bookDate);
        params.put("sendPkgIdArr", sendPkgIdArr);

        BasePostRequest request = new BasePostRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (hasError(response)) {
                    listener.onBookingDoorFail(getError());
                } else {

                    // Only the orderId field is read, with an empty string passed as the fallback,
                    // and that value is what onBookingDoorSuccess receives.
                    String orderNo = JsonUtil.getString(response, "orderId", "");
                    listener.onBookingDoorSuccess(orderNo);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getMessage can return null, so the wrapped error may carry no text.
                listener.onBookingDoorFail(new BelneviaError(error.getMessage()));
            }
        }, params);

        syncRequest(request);

    }

    @Override
    public void getExpressDoorInfo(boolean isJyz, String sendPkgIdArr) {
        Map<String, String> params = new HashMap<>();

        // The boolean is sent as the literal text true or false under the key selected.
        params.put("selected", isJyz ? "true" : "false");
        params.put("sendPkgIdArr", sendPkgIdArr);

        BasePostRequest request = new BasePostRequest(url_info, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (hasError(response)) {
                    listener.onGetExpressUpDoorFail(getError());
                } else {
                    // The whole body is parsed into ExpressOrderInfo and handed to the listener as
                    // it is.
                    ExpressOrderInfo expressOrderInfo = JsonUtil.parseJsonObj(response, ExpressOrderInfo.class);

                    listener.onGetExpressUpDoorSuccess(expressOrderInfo);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As in requestBookingExpress, the wrapped message comes from Volley and may be
                // null.
                listener.onGetExpressUpDoorFail(new BelneviaError(error.getMessage()));
            }
        }, params);

        syncRequest(request);
    }
}
