/*
 * Receives a TeamMember list or an error, also serves as refresh listener for a pull-to-refresh
 * ListView, and inherits the loading indicators.
 */
package com.belnevia.app.im.activity.iview;

import android.widget.ListView;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.TeamMember;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public interface IRepairReportHolidayView extends ILoadingView,PullToRefreshBase.OnRefreshListener<ListView>{
    void onGetStaff(List<TeamMember> members);

    void onGetStaffError(BelneviaError error);
}
