/*
 * Supplies the house id and receives the member list or the result of removing a member, each
 * success paired with its own BelneviaError callback.
 */
package com.belnevia.app.im.activity.iview;

import com.belnevia.app.im.entity.BelneviaError;
import com.belnevia.app.im.entity.HouseMemberInfo;

import java.util.List;

public interface IHouseMemberView extends ILoadingView {
    void onGetHouseMembers(List<HouseMemberInfo> members);

    void onGetHouseMembersError(BelneviaError error);

    void onRemoveMember();
    void onRemoveMemberError(BelneviaError error);

    String getHouseId();
}
