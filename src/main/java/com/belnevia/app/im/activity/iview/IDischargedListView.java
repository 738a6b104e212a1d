/*
 * Paged-list view contract: pull-to-refresh and loading-overlay methods are inherited, while
 * results arrive as a first page, a further page, or a BelneviaError shared by both.
 */
package com.belnevia.app.im.activity.iview;

import android.widget.ListView;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.DischardgedListResult;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface IDischargedListView extends PullToRefreshBase.OnRefreshListener<ListView>, ILoadingView {

    void onGetComplaint(DischardgedListResult result);

    void onGetComplaintMore(DischardgedListResult result);

    void onGetComplaintError(BelneviaError error);
}
