/*
 * Handles pull-to-refresh on a ListView, carries loading-state methods, and receives the first
 * repair list, further pages, or a BelneviaError on failure.
 */
package com.belnevia.app.im.activity.iview;

import android.widget.ListView;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.RepairListEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface IMyRepairView extends PullToRefreshBase.OnRefreshListener<ListView>, ILoadingView {

	void onGetRepair(RepairListEntity pEntity);

	void onGetRepairError(BelneviaError pError);

	void onGetRepairMore(RepairListEntity pEntity);

}
