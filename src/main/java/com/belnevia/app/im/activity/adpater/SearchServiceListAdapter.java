/*
 * Shows each house record as one row with its house name. It reuses the same search-result layout
 * and text view id as the parking place search list. One constructor takes an initial list and the
 * other takes only the context.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.entity.HouseInfo;

import java.util.List;

public class SearchServiceListAdapter extends QuickAdapter<HouseInfo.RecordListBean> {

    public SearchServiceListAdapter(Context context) {
        super(context, R.layout.item_search_service);
    }

    public SearchServiceListAdapter(Context context, List<HouseInfo.RecordListBean> data) {
        super(context, R.layout.item_search_service, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, HouseInfo.RecordListBean item) {
        helper.setText(R.id.item_search_service_serviceNameTxt,item.getHouseName());
    }
}
