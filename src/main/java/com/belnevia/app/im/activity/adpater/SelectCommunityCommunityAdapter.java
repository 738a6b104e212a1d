/*
 * Lists communities by name, coloring the text of the row at mSelectIndex with the app's main
 * color and every other row with the plain title color. The index is set by position through
 * setSelected, which does not redraw, or by id through setSelectedCommunity, which does redraw.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.content.res.Resources;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.model.ICommunityModel;
import com.belnevia.app.im.util.StringUtils;

public class SelectCommunityCommunityAdapter extends QuickAdapter<ICommunityModel.CommunityInfo> {
    private Context mContext;

    /**当前选择的小区，默认为-1*/
    private int mSelectIndex = -1;

    public SelectCommunityCommunityAdapter(Context context) {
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
     * set当前选择的小区
     * @param communityId 之前保存的试图查看的小区ID
     * @return 返回选择的小区信息
     */
    public ICommunityModel.CommunityInfo setSelectedCommunity(String communityId){
        if(StringUtils.isBlank(communityId)){
            return null;
        }

        // Selects and returns the first row whose communityId equals the given id. A blank id or
        // no match returns null and leaves the selection unchanged.
        int count = this.data.size();
        for(int i = 0; i < count; i++){
            ICommunityModel.CommunityInfo cityInfo = this.data.get(i);
            if(communityId.equals(cityInfo.communityId)){
                mSelectIndex = i;
                notifyDataSetChanged();
                return cityInfo;
            }
        }

        return null;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ICommunityModel.CommunityInfo item) {
        helper.setText(R.id.item_select_community_communityTxt, item.communityName);

        boolean showIndicator = helper.getPosition() == mSelectIndex;
        Resources resources = mContext.getResources();
        if(showIndicator){
            helper.setTextColor(R.id.item_select_community_communityTxt, resources.getColor(R.color.app_main));
        }else{
            helper.setTextColor(R.id.item_select_community_communityTxt, resources.getColor(R.color.text_title2));
        }
    }
}
