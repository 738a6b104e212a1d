/*
 * Shows plain strings as rows, coloring the row whose text equals the selected string with the
 * app's main color and all others with the plain title color. setSelectedString stores the value
 * and redraws the whole list.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.util.StringUtils;

public class SimpleStringAdapter extends QuickAdapter<String> {
    private Context mContext;

    private String mSelectedString = "";

    public SimpleStringAdapter(Context context) {
        super(context, R.layout.item_simple_list);
        mContext = context;
    }

    public void setSelectedString(String selectedString){
        mSelectedString = selectedString;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {
        // With a blank selection every row gets the unselected text color, so no row keeps the
        // color from an earlier bind.
        if(!StringUtils.isBlank(mSelectedString)){
            // Uses whole-string equality, so if the list holds the same string twice both rows are
            // highlighted. For example, selecting "A" in ["A", "B", "A"] colors rows 0 and 2.
            if(mSelectedString.equals(item)){
                helper.setTextColor(R.id.item_list_txtTitle, mContext.getResources().getColor(R.color.app_main));
            }else{
                helper.setTextColor(R.id.item_list_txtTitle, mContext.getResources().getColor(R.color.text_title2));
            }
        }else{
            helper.setTextColor(R.id.item_list_txtTitle, mContext.getResources().getColor(R.color.text_title2));
        }
        helper.setText(R.id.item_list_txtTitle, item);
    }
}
