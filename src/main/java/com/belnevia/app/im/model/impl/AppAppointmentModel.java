/*
 * Sends a POST with no form fields to the appointment endpoint and reports the outcome to the
 * listener given at construction. A body that hasError flags becomes onAppAppointmentFail with
 * what getError returns. Any other body becomes onAppAppointmentSuccess, and a Volley transport
 * failure becomes onAppAppointmentFail with the shared network error.
 */
package com.belnevia.app.im.model.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.model.IAppAppointmentModel;
import com.belnevia.app.im.network.BasePostRequest;

public class AppAppointmentModel extends BaseModel implements IAppAppointmentModel {


    //预定接口
    private static final String APP_APPOINTMENT_URL = BASE_URL + "/express/client/appAppointment";

    private OnAppAppointmentListener mListener;

    public AppAppointmentModel(OnAppAppointmentListener pListener) {
        mListener = pListener;
    }

    @Override
    public void appAppointment() {

        // null is passed as the parameter map, so this request carries no community, user or other
        // identifiers.
        BasePostRequest request = new BasePostRequest(APP_APPOINTMENT_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (hasError(response)) {
                            mListener.onAppAppointmentFail(getError());
                        } else {
                            mListener.onAppAppointmentSuccess();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The Volley error's details are dropped here, so callers see only the
                        // generic network error whatever the cause.
                        mListener.onAppAppointmentFail(BelneviaError.getNetworkError());
                    }
                }, null);

        syncRequest(request);
    }
}
