/*
 * Supplies an address to add, and receives the result of fetching the user's address and of adding
 * one.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.UserAddress;

public interface IMyAddressView {

	UserAddress getAddress();

	void onGetAddress(UserAddress pMyAddress);

	void onGetAddressError(BelneviaError pError);

	void onAddAddressSuccess();

	void onAddAddressError(BelneviaError pError);
}
