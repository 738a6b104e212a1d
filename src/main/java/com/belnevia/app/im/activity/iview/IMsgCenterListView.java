/*
 * Supplies the business type to load, receives the first list result, further "more" pages or a
 * BelneviaError, and also handles pull-to-refresh on a ListView.
 */
package com.belnevia.app.im.activity.iview;

import android.widget.ListView;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MsgCenterListEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface IMsgCenterListView extends PullToRefreshBase.OnRefreshListener<ListView>{

	String getBizType();

	void onGetMsgCenterList(MsgCenterListEntity pMsgCenterListEntity);

	void onGetMsgCenterListMore(MsgCenterListEntity pMsgCenterListEntity);

	void onGetMsgCenterListFail(BelneviaError pError);
}
