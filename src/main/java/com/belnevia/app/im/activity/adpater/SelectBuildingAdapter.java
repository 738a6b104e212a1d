/*
 * Shows each building record's resName in a row whose layout the caller chooses, and that layout
 * must hold the sb_item_building_name_tv view.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.entity.SelectBuildingRecord;

public class SelectBuildingAdapter extends QuickAdapter<SelectBuildingRecord> {
    /**
     * Overwritten on every bind, so it only ever refers to the text view of the row bound last.
     */
    private TextView mBuildingNameTv;
    public SelectBuildingAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, SelectBuildingRecord item) {
        mBuildingNameTv = helper.getView(R.id.sb_item_building_name_tv);
        mBuildingNameTv.setText(item.getResName());
    }
}
