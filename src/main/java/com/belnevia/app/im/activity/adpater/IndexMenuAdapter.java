/*
 * Renders each MenuInfo in the home menu grid as an icon and a title, using the item_main_menu
 * layout.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.MenuInfo;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

public class IndexMenuAdapter extends QuickAdapter<MenuInfo> {

    public IndexMenuAdapter(Context pContext) {
        super(pContext, R.layout.item_main_menu);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, MenuInfo item) {
        // item.resId must be a drawable resource id, because it is passed straight to
        // setImageResource.
        helper.setImageResource(R.id.main_menu_imageView, item.resId);
        helper.setText(R.id.main_menu_titleTxt, item.name);
    }

}
