/*
 * Contract between the owner-verification screen and its presenter: P loads owner data, cycles the
 * shown phone and submits, and V receives the results, the state view used during loading and the
 * success or failure outcome.
 */
package com.belnevia.app.im.module.house_verify;

import com.belnevia.app.im.base.IPresenter;
import com.belnevia.app.im.base.IView;
import com.belnevia.app.im.base.state.StateView;

public interface VerifyOwnerContact {
    public interface V extends IView {

        void showSitePhone(String sitePhone);

        void showEmptyOwner(String sitePhone);

        void showOwnerPhone(String ownerPhone);

        void setMoreEnable(boolean isEnable);

        void showVerifyFailMsg(String errorMsg);

        StateView getStateView();

        void onVerifySuccess();
    }

    public interface P extends IPresenter<V> {
        void getHouseOwnerInfo(String houseId);

        void changePhone();

        void submit(String houseId, String userName, String phonePrefix, String phoneSuffix, String identityCode);
    }
}
