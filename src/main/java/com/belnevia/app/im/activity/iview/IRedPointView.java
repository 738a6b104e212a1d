/*
 * Receives the list of RedPointInfo entries, or a BelneviaError when fetching them fails.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.RedPointInfo;

import java.util.List;

public interface IRedPointView {

	void onGetRedPointInfo(List<RedPointInfo> pInfoList);

	void onGetRedPointInfoError(BelneviaError pError);
}
