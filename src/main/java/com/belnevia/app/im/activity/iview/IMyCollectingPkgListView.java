/*
 * Callback contract that MyCollectingPkgListSignedFragment implements: it is the pull-to-refresh
 * listener, gets first and further pages separately, and has a single failure callback with no
 * page distinction.
 */
package com.belnevia.app.im.activity.iview;

import android.widget.ListView;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.MyCollectingPkgListEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface IMyCollectingPkgListView extends PullToRefreshBase.OnRefreshListener<ListView> {

    void onGetMyCollectingPkgList(MyCollectingPkgListEntity info);

    void onGetMyCollectingPkgListMore(MyCollectingPkgListEntity info);

    void onGetMyCollectingPkgListFail(BelneviaError error);
}
