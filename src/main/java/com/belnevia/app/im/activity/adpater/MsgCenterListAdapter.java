/*
 * Binds message-center rows, taking the layout from the caller, and shows each message's title,
 * creation time and unread marker.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.MsgCenterListItem;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

public class MsgCenterListAdapter extends QuickAdapter<MsgCenterListItem> {

    public MsgCenterListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, MsgCenterListItem item) {
        // The unread marker is visible only while isUsed() is false. Setting it on every bind
        // resets views that are recycled between read and unread rows.
        helper.setVisible(R.id.item_msg_center_unReadFlagImg, !item.isUsed());
        helper.setText(R.id.item_msg_center_msg_tv, item.getTitle());
        helper.setText(R.id.item_msg_center_time_tv, item.getCreateTimeStr());
    }

}
