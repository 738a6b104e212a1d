/*
 * Hosts a complaint form and a confirmation view, both fragments declared in the layout. The
 * confirmation fragment starts hidden; showConfirmWindow shows or hides it and swaps the toolbar
 * title, setConfirmData passes it the form's parameters, and the back key closes the confirmation
 * before it leaves the activity.
 */
package com.belnevia.app.im.activity;

import android.os.Bundle;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.fragment.CommunityComplaintConfirmFragment;
import com.belnevia.app.im.activity.fragment.CommunityComplaintFragment;
import com.belnevia.app.im.entity.CommunityComplaintParameter;

/**
 * 社区投诉
 *
 */
public class CommunityComplaintActivity extends BaseActivity {

    CommunityComplaintConfirmFragment mCommunityComplaintConfirmFragment;
    CommunityComplaintFragment mCommunityComplaintFragment;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_complaint);

        setToolBarTitle("社区投诉");
        setToolBarCloseOnNevigationClick(true);

        mCommunityComplaintFragment = (CommunityComplaintFragment) getSupportFragmentManager().findFragmentById(R.id.community_complaint_fragment);
        mCommunityComplaintConfirmFragment = (CommunityComplaintConfirmFragment) getSupportFragmentManager().findFragmentById(R.id.community_complaint_confirm_fragment);
        // commitAllowingStateLoss lets the hide go through even after state has been saved, at the
        // risk of the change being lost on restore.
        getSupportFragmentManager().beginTransaction().hide(mCommunityComplaintConfirmFragment).commitAllowingStateLoss();

    }

    public void setConfirmData(CommunityComplaintParameter parameter){
        mCommunityComplaintConfirmFragment.setData(parameter);
    }

    public void showConfirmWindow(boolean pShow){
        if(pShow){
            setToolBarTitle("投诉信息核对");
            getSupportFragmentManager().beginTransaction().show(mCommunityComplaintConfirmFragment).commitAllowingStateLoss();
        }else{
            setToolBarTitle("社区投诉");
            getSupportFragmentManager().beginTransaction().hide(mCommunityComplaintConfirmFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first returns from the confirmation to the form; only when the confirmation is
        // already hidden does it finish the usual way.
        if(mCommunityComplaintConfirmFragment.isHidden()){
            super.onBackPressed();
        }else{
            showConfirmWindow(false);
        }
    }
}
