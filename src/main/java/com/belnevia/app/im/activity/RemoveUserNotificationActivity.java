/*
 * Shows a blocking full-screen notice that the user was removed from a house, identified by the
 * house id and address passed as extras. Back does nothing and a touch outside does not close it,
 * so confirmRemoveUser is the only exit. Confirming posts HouseMemberRemovedEvent. The user cache
 * is cleared and login opens when there is no default house or when the removed house is the
 * default one.
 */
package com.belnevia.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.event.HouseMemberRemovedEvent;
import com.belnevia.app.im.module.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public class RemoveUserNotificationActivity extends BaseActivity {


    public static final String PARAM_HOUSE_ID = "HOUSE_ID";
    public static final String PARAM_HOUSE_ADDRESS = "HOUSE_ADDRESS";

    // Back is disabled; the user must confirm the removal
    @Override
    public void onBackPressed() {
    }

    private String mHouseId;
    private String mHouseAddress;

    @Override
    public void createActivityView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remove_user_notification);
        setFinishOnTouchOutside(false);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mHouseId = getIntent().getStringExtra(PARAM_HOUSE_ID);
        mHouseAddress = getIntent().getStringExtra(PARAM_HOUSE_ADDRESS);


        // Only when a different house is the default does the title change to name the removed
        // address. Otherwise the layout's own title stays.
        if(null!= AppSetting.getInstance().getDefaultHouse()&&!AppSetting.getInstance().getDefaultHouse().assetId.equals(mHouseId)){
            TextView removeUserTitle = (TextView) findViewById(R.id.remove_user_title);
            removeUserTitle.setText("您有套房屋已被业主移除了，"+mHouseAddress);
        }

    }

    public void confirmRemoveUser(View view) {
        // The event goes out before the branch below, so listeners hear of every removal,
        // including those that keep the user logged in.
        EventBus.getDefault().post(new HouseMemberRemovedEvent());
        // This is the exact complement of the condition in createActivityView, so the login path
        // runs whenever the title was left unchanged.
        if(null==AppSetting.getInstance().getDefaultHouse()||AppSetting.getInstance().getDefaultHouse().assetId.equals(mHouseId)){
            AppSetting.getInstance().cleanUserCache();
            Intent loginIntent=new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
        }
        // The notice closes on every path, after login has been started if it was needed.
        finish();
    }
}
