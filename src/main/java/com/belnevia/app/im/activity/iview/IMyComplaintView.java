/*
 * Paged complaint list contract: first and further pages arrive through separate callbacks, one
 * error callback has no page distinction, and refresh and loading methods are inherited.
 */
package com.belnevia.app.im.activity.iview;

import android.widget.ListView;

import com.belnevia.app.im.entity.ComplaintListEntity;
import com.belnevia.app.im.entity.BelneviaError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public interface IMyComplaintView extends PullToRefreshBase.OnRefreshListener<ListView>, ILoadingView {

    void onGetComplaint(ComplaintListEntity info);

    void onGetComplaintMore(ComplaintListEntity info);

    void onGetComplaintError(BelneviaError error);
}
