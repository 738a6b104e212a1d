/*
 * Lists parking floors by houseName and draws the floor at mSelectIndex as selected, reusing the
 * city selection layout. The selected row gets main-color text, a white background and dividers,
 * and the rest get gray text on a gray rectangle with dividers hidden. setSelected moves the
 * selection by position without a redraw, while setSelectedFloor looks up a row by its parentId
 * and redraws.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.model.IFloorModel;
import com.belnevia.app.im.util.StringUtils;

import java.util.List;

public class SelectParkFloorAdapter extends QuickAdapter<IFloorModel.FloorInfo> {
    private Context mContext;

    /**当前选择的停车地楼层,默认为第0个*/
    private int mSelectIndex = 0;

    public SelectParkFloorAdapter(Context context) {
        super(context, R.layout.item_select_community_city);
        mContext = context;
    }

    public SelectParkFloorAdapter(Context context, List<IFloorModel.FloorInfo> data) {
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
     * set当前选择的楼层
     * @param parentId 之前保存的试图查看的楼层ID
     * @return 返回选择的楼层信息
     */
    public IFloorModel.FloorInfo setSelectedFloor(String parentId){
        if(StringUtils.isBlank(parentId)){
            return null;
        }

        // Matches against parentId and stops at the first hit, so when several floors share a
        // parentId the earliest one is chosen. Blank input or no match returns null and keeps the
        // current index.
        int count = this.data.size();
        for(int i = 0; i < count; i++){
            IFloorModel.FloorInfo floorInfo = this.data.get(i);
            if(parentId.equals(floorInfo.parentId)){
                mSelectIndex = i;
                notifyDataSetChanged();
                return floorInfo;
            }
        }

        return null;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, IFloorModel.FloorInfo item) {
        helper.setText(R.id.item_select_community_city_cityTxt, item.houseName);
        // Selection is by position only. With mSelectIndex at its default of 0, the first row is
        // drawn as selected even before any lookup.
        boolean showIndicator = helper.getPosition() == mSelectIndex;
        Resources resources = mContext.getResources();
        if(showIndicator){
            helper.setTextColor(R.id.item_select_community_city_cityTxt, resources.getColor(R.color.app_main));
            helper.setBackgroundColor(R.id.item_select_community_city_layout, resources.getColor(R.color.white));
            // Row 0 keeps its top divider hidden since nothing sits above it, while other selected
            // rows show both dividers.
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
