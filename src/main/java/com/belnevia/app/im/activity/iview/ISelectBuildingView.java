package com.belnevia.app.im.activity.iview;

import android.widget.ListView;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.SelectBuildingResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Receives one page of the buildings/houses under a parent, or the error; the list's pull refresh
 * comes to the same view.
 */
public interface ISelectBuildingView extends PullToRefreshBase.OnRefreshListener<ListView> {
    void onSelectResultSuccess(SelectBuildingResult result);

    void onSelectResultFail(BelneviaError error);
}
