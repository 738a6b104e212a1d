/*
 * Takes a user ID, a nickname and a logo URL. OnGotoOpenimListener declares a success callback
 * with no data and a failure callback with a BelneviaError.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;

public interface IGotoOpenimModel {

    void gotoOpenim(String userId, String userNick, String logoUrl);

    interface OnGotoOpenimListener {

        void onGotoOpenimSuccess();

        void onGotoOpenimFail(BelneviaError error);

    }

}
