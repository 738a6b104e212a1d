/*
 * Binds house entries to rows showing an identity title, community, full address, member count and
 * a default-house flag. The edit button opens DeliveryAddressEditActivity with the item attached.
 * Outside select mode, the set-default checkbox asks HouseSetDefaultPresenter to make the house
 * default and then reverts its own check state. The box therefore reflects item.isDefault only
 * when the row is bound again. Select mode and the presenter are read during binding, so they
 * should be set before rows are drawn or refreshed.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.DeliveryAddressEditActivity;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.entity.UserIdentity;
import com.belnevia.app.im.presenter.HouseSetDefaultPresenter;

public class MyHousesListAdapter extends QuickAdapter<HouseInfoObject> {
    /**
     * In select mode the set-default box and the delimiter are hidden, and no check listener is
     * attached.
     */
    private boolean mIsSelectMode;
    private Context mContext;
    private String mSelectedAddress;
    private HouseSetDefaultPresenter mHouseSetDefaultPresenter;

    public MyHousesListAdapter(
            Context context) {
        super(context, R.layout.item_my_house);

        mContext = context;
    }

    public void setHouseSetDefaultPresenter(HouseSetDefaultPresenter presenter) {
        mHouseSetDefaultPresenter = presenter;
    }

    public void setSelectMode(boolean yes) {
        mIsSelectMode = yes;
    }

    public void setSelectedAddress(String selectedAddress) {
        mSelectedAddress = selectedAddress;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final HouseInfoObject item) {

        String userIdentityTitle = UserIdentity.getByCode(item.userIdentity).getTitle();
        // The set-default button is made visible twice. The later call wins, so its visibility
        // follows both select mode and item.isHouse.
        helper.setText(R.id.item_house_userIdentityFlag, userIdentityTitle)
                .setText(R.id.item_house_communityNameTxt, item.communityName)
                .setText(R.id.item_my_house_detailAddressTxt, item.getFullAddress())
                .setText(R.id.item_house_memberCountTxt, item.personNum + "人")
                .setVisible(R.id.item_my_house_defaultAddressFlag, item.isDefault)
                .setVisible(R.id.item_house_setDefaultHouseBtn, !mIsSelectMode)
                .setVisible(R.id.item_house_setDefaultHouseBtn, !mIsSelectMode && item.isHouse)
                .setVisible(R.id.item_house_operatorDelimiter, !mIsSelectMode)
                .setOnClickListener(R.id.item_my_house_editBtn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DeliveryAddressEditActivity.class);
                        // The whole item travels as an extra, which compiles only because
                        // HouseInfoObject is Serializable or Parcelable.
                        intent.putExtra("ORIGIN_ADDRESS", item);
                        mContext.startActivity(intent);
                    }
                });

        CheckBox setdefaultCheckBtn = helper.getView(R.id.item_house_setDefaultHouseBtn);
        // The listener is detached before setChecked, so binding the default state does not send a
        // set-default request.
        setdefaultCheckBtn.setOnCheckedChangeListener(null);
        setdefaultCheckBtn.setChecked(item.isDefault);

        // In select mode the box is hidden and left without a listener, so the detach above is all
        // it gets.
        if (!mIsSelectMode) {
            setdefaultCheckBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change to checked sends a request. Unchecking just reverts below, and
                    // with no presenter set nothing is sent at all.
                    if (isChecked && mHouseSetDefaultPresenter != null) {
                        mHouseSetDefaultPresenter.setDefaultHouse(item);
                    }

                    // revert the check state; it follows the data once the presenter updates it
                    buttonView.setOnCheckedChangeListener(null);
                    // Example: tapping an unchecked box gives isChecked true, which sends the
                    // request and sets the box back to false. The listener is detached around this
                    // call so the revert does not re-enter it.
                    buttonView.setChecked(!isChecked);
                    // Here this is the anonymous listener itself, reattached for the next tap.
                    buttonView.setOnCheckedChangeListener(this);
                }
            });
        }
    }
}
