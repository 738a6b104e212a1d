/*
 * Paged team list contract: it supplies the community id, receives first and further pages of
 * TeamInfo separately with one error callback, and inherits refresh and loading methods.
 */
package com.belnevia.app.im.activity.iview;

import android.widget.ListView;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.TeamInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

/**
 * 物业团队列表
 */
public interface IPropertyTeamListView extends PullToRefreshBase.OnRefreshListener<ListView>, ILoadingView{
    void onGetTeamList(List<TeamInfo> teamInfos);

    void onGetTeamListMore(List<TeamInfo> teamInfos);

    void onGetTeamListError(BelneviaError error);

    String getCommunityId();
}
