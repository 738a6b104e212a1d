/*
 * Declares two operations, adding a UserAddress and fetching one, and each is followed by its own
 * listener. addAddress's success callback carries no data, while getAddress's success callback
 * carries the UserAddress.
 */
package com.belnevia.app.im.model;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.UserAddress;

public interface IMyAddressModel {

    void addAddress(UserAddress addAddress);

    interface OnAddAddressListener{
        void onAddAddress();

        void onAddAddressError(BelneviaError error);
    }

    void getAddress();

    interface OnGetAddressListener{
        void onGetAddress(UserAddress address);

        void onGetAddressError(BelneviaError error);
    }


}
