/*
 * Shows each parking place as a single row holding only its resName, using the search-result
 * layout. The second constructor starts the adapter with a given list, while the first takes only
 * the context and leaves the data to be supplied through QuickAdapter.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.model.IParkPlaceModel;

import java.util.List;

public class SearchParkPlaceAdapter extends QuickAdapter<IParkPlaceModel.ParkPlaceInfo> {

    public SearchParkPlaceAdapter(Context context) {
        super(context, R.layout.item_search_service);
    }

    public SearchParkPlaceAdapter(Context context, List<IParkPlaceModel.ParkPlaceInfo> data) {
        super(context, R.layout.item_search_service, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, IParkPlaceModel.ParkPlaceInfo item) {
        helper.setText(R.id.item_search_service_serviceNameTxt,item.resName);
    }
}
