/*
 * Appointment request contract: appAppointment takes no arguments and returns nothing.
 * OnAppAppointmentListener declares a success callback with no data and a failure callback with a
 * BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

public interface IAppAppointmentModel {

    void appAppointment();

    interface OnAppAppointmentListener {

        void onAppAppointmentSuccess();

        void onAppAppointmentFail(BelneviaError error);

    }

}
