/*
 * Lists nearby communities by name and by "距离" followed by the item's distances value, using a row
 * layout chosen by the caller.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.entity.UserAddress;

public class LocationCommunitiesListAdapter extends QuickAdapter<UserAddress> {

    public LocationCommunitiesListAdapter(Context context,int layoutResId){
        // The given layout must contain both TextView ids that convert fills.
        super(context,layoutResId);

    }

    @Override
    protected void convert(BaseAdapterHelper helper, UserAddress item) {
        //小区名称
        helper.setText(R.id.item_location_communities_name_tv,item.communityName);

        //距离
        helper.setText(R.id.item_location_communities_distances_tv,"距离"+item.distances);
    }
}
