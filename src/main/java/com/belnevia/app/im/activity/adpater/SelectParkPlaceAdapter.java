/*
 * Lists parking places by resName, reusing the community selection layout. The row at mSelectIndex
 * gets text in the app's main color, and the others get the plain title color. The index is set by
 * position with setSelected, which does not redraw, or by houseId with setSelectedParkPlace, which
 * does.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.content.res.Resources;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.model.IParkPlaceModel;
import com.belnevia.app.im.util.StringUtils;

public class SelectParkPlaceAdapter extends QuickAdapter<IParkPlaceModel.ParkPlaceInfo> {
    private Context mContext;

    /**当前选择的停车地点，默认为-1*/
    private int mSelectIndex = -1;

    public SelectParkPlaceAdapter(Context context) {
        super(context, R.layout.item_select_community_community);
        mContext = context;
    }

    public void setSelected(int selectIndex){
        mSelectIndex = selectIndex;
    }

    public int getmSelectIndex(){
        return mSelectIndex;
    }

    /**
     * set当前选择的停车地点
     * @param houseId 之前保存的试图查看的停车地点ID
     * @return 返回选择的停车地点信息
     */
    public IParkPlaceModel.ParkPlaceInfo setSelectedParkPlace(String houseId){
        if(StringUtils.isBlank(houseId)){
            return null;
        }

        // Picks the first row whose houseId equals the argument. A blank argument or no match
        // returns null and the previous selection stays.
        int count = this.data.size();
        for(int i = 0; i < count; i++){
            IParkPlaceModel.ParkPlaceInfo placeInfo = this.data.get(i);
            if(houseId.equals(placeInfo.houseId)){
                mSelectIndex = i;
                notifyDataSetChanged();
                return placeInfo;
            }
        }

        return null;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, IParkPlaceModel.ParkPlaceInfo item) {
        helper.setText(R.id.item_select_community_communityTxt, item.resName);

        boolean showIndicator = helper.getPosition() == mSelectIndex;
        Resources resources = mContext.getResources();
        if(showIndicator){
            helper.setTextColor(R.id.item_select_community_communityTxt, resources.getColor(R.color.app_main));
        }else{
            helper.setTextColor(R.id.item_select_community_communityTxt, resources.getColor(R.color.text_title2));
        }
    }
}
