/*
 * Receives a list of UserAddress entries for located communities or an error, and is itself the
 * refresh listener for a pull-to-refresh ListView.
 */
package com.belnevia.app.im.activity.iview;

import android.widget.ListView;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.UserAddress;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public interface ILocationCommunitiesView extends PullToRefreshBase.OnRefreshListener<ListView> {

    void onLocationCommunitiesSuccess(List<UserAddress> list);
    void onLocationCommunitiesFail(BelneviaError error);
}
