/*
 * Logs into IM with a user ID and a token. Its OnLoginListener is a separate nested type from
 * IloginModel's listener of the same name.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

public interface ImloginModel {

    void loginIM(String userId,String token);

    interface OnLoginListener {
        void onLoginIMSuccess( );

        void onLoginIMFail(BelneviaError error);
    }

}
