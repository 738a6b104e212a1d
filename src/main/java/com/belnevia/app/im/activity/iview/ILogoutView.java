/*
 * Receives logout success or failure, and inherits its loading-state methods from ILoadingView.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;

public interface ILogoutView extends ILoadingView {

	void onLogout();

	void onLogoutFail(BelneviaError pError);
}
