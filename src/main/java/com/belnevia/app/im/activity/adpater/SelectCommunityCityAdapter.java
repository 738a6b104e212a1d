/*
 * Lists cities and draws the one at mSelectIndex as selected, with main-color text, a white
 * background and divider lines. Every other row gets gray text on a gray rectangle background with
 * both dividers hidden. Selection is set by position through setSelected, which does not redraw,
 * or by city id through setSelectedCity. setSelectedCity finds the first matching row, stores its
 * index and redraws.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.model.ICityModel;
import com.belnevia.app.im.util.StringUtils;

import java.util.List;

public class SelectCommunityCityAdapter extends QuickAdapter<ICityModel.CityInfo> {
    private Context mContext;

    /**当前选择的城市,默认为第0个城市*/
    private int mSelectIndex = 0;

    public SelectCommunityCityAdapter(Context context) {
        super(context, R.layout.item_select_community_city);
        mContext = context;
    }

    public SelectCommunityCityAdapter(Context context, List<ICityModel.CityInfo> data) {
        super(context, R.layout.item_select_community_city, data);
        mContext = context;
    }

    public void setSelected(int selectIndex){
        mSelectIndex = selectIndex;
    }

    public int getmSelectIndex(){
        return mSelectIndex;
    }

    /**
     * set当前选择的城市
     * @param cityId 之前保存的试图查看的城市ID
     * @return 返回选择的城市信息
     */
    public ICityModel.CityInfo setSelectedCity(String cityId){
        if(StringUtils.isBlank(cityId)){
            return null;
        }

        // Scans in list order and stops at the first cityId match. A blank id, or an id absent
        // from the list, returns null and leaves the previous index and the view as they were.
        int count = this.data.size();
        for(int i = 0; i < count; i++){
            ICityModel.CityInfo cityInfo = this.data.get(i);
            if(cityId.equals(cityInfo.cityId)){
                mSelectIndex = i;
                notifyDataSetChanged();
                return cityInfo;
            }
        }

        return null;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ICityModel.CityInfo item) {
        helper.setText(R.id.item_select_community_city_cityTxt, item.cityName);
        // Compares the row's position, not its city, so after the data list changes the same index
        // may point at a different city. For example, with mSelectIndex 2 only the third row takes
        // the selected style.
        boolean showIndicator = helper.getPosition() == mSelectIndex;
        Resources resources = mContext.getResources();
        if(showIndicator){
            helper.setTextColor(R.id.item_select_community_city_cityTxt, resources.getColor(R.color.app_main));
            helper.setBackgroundColor(R.id.item_select_community_city_layout, resources.getColor(R.color.white));
            // The first row has nothing above it, so its top divider stays hidden, while any other
            // selected row shows both dividers.
            if(helper.getPosition() != 0){
                helper.setVisible(R.id.item_select_community_city_divider_top, true);
            }else{
                View dividerView = helper.getView(R.id.item_select_community_city_divider_top);
                dividerView.setVisibility(View.INVISIBLE);  // 第一条记录的时候，GONE无法占据UI位置
            }
            helper.setVisible(R.id.item_select_community_city_divider_bottom, true);
        }else{
            helper.setTextColor(R.id.item_select_community_city_cityTxt, resources.getColor(R.color.text_title3));
            helper.setBackgroundRes(R.id.item_select_community_city_layout, R.drawable.gray_rectangele_bg);
            helper.getView(R.id.item_select_community_city_divider_top).setVisibility(View.INVISIBLE);
            helper.getView(R.id.item_select_community_city_divider_bottom).setVisibility(View.INVISIBLE);
        }
    }
}
