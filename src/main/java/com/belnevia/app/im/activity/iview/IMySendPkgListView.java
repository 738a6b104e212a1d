/*
 * Handles pull-to-refresh on a ListView and receives the sent-package list, each further page
 * loaded after it, or a BelneviaError on failure.
 */
package com.belnevia.app.im.activity.iview;

import android.widget.ListView;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MySendPkgListEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface IMySendPkgListView extends PullToRefreshBase.OnRefreshListener<ListView> {

	void onGetMySendPkgList(MySendPkgListEntity pMySendPkgListEntity);

	void onGetMySendPkgListMore(MySendPkgListEntity pMySendPkgListEntity);

	void onGetMySendPkgListFail(BelneviaError pError);
}
