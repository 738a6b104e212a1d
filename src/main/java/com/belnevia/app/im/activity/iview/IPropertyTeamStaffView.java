/*
 * Paged staff list for one team: supplies the team and site ids, receives first and further pages
 * of TeamMember, and separately receives the result of a support action, whose success passes an
 * int named supportNum.
 */
package com.belnevia.app.im.activity.iview;

import android.widget.ListView;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.TeamMember;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public interface IPropertyTeamStaffView extends ILoadingView,PullToRefreshBase.OnRefreshListener<ListView>  {
    void onGetTeamStaff(List<TeamMember> members);
    void onGetTeamStaffMore(List<TeamMember> members);
    void onGetTeamStaffError(BelneviaError error);
    void onSupportStaffError(BelneviaError error);
    void onSupportStaffSuccess(int supportNum);

    String getTeamId();
    String getSiteId();

}
