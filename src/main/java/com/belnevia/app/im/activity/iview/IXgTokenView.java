/*
 * Reports whether setting the Xg token succeeded or failed with a BelneviaError.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;

public interface IXgTokenView {

	void onSetXgToken();

	void onSetXgTokenError(BelneviaError pError);
}
