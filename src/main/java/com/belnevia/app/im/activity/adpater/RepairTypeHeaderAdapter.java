/*
 * Renders repair types by bizName and marks the one whose bizId equals the selected id. That row
 * gets the app's main text color and, when indicator mode is on, the highlight background and a
 * visible indicator. setSelectedBizId redraws the list, while the other setters only change fields
 * and take effect on the next bind.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.view.View;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.entity.RepairType;
import com.belnevia.app.im.util.StringUtils;

/**
 * <p>
 *      报修类型选择列表
 * </p>
 */
public class RepairTypeHeaderAdapter extends QuickAdapter<RepairType> {
    Context mContext;

    /**高亮显示模式*/
    private boolean mHighlightMode = false;

    /**选择状态是否显示选择图标*/
    private boolean mHasIndicator = false;

    private String mSelectedBizId;

    /**
     * Opaque white in ARGB. mHighlightColor stays 0, a fully transparent color, until
     * setHighlightColor is called.
     */
    private int mBackgroundColor = 0xFFFFFFFF;
    private int mHighlightColor = 0;

    public RepairTypeHeaderAdapter(Context context) {
        super(context, R.layout.item_repair_type_list);
        mContext = context;
    }

    public void setHighlightMode(boolean highlightMode){
        mHighlightMode = highlightMode;
    }

    public void setHasIndicator(boolean hasIndicator){
        mHasIndicator = hasIndicator;
    }

    public void setSelectedBizId(String bizId){
        mSelectedBizId = bizId;
        notifyDataSetChanged();
    }

    public void setBackgroundColor(int color){
        mBackgroundColor = color;
    }

    public void setHighlightColor(int color){
        mHighlightColor = color;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final RepairType item) {
        helper.setText(R.id.item_list_txtTitle, item.bizName);
        // Each bind first resets the background and text color to the defaults. Rows are recycled,
        // so a row that was selected earlier would otherwise keep its highlight.
        helper.setBackgroundColor(R.id.item_list_container, mBackgroundColor);
        // With highlight mode on, every row gets the highlight color, not only the selected one.
        if(mHighlightMode){
            helper.setBackgroundColor(R.id.item_list_container, mHighlightColor);
        }
        helper.setTextColor(R.id.item_list_txtTitle, mContext.getResources().getColor(R.color.text_title2));

        // 当前选中的设置为高亮
        if(!StringUtils.isBlank(mSelectedBizId) && item.bizId.equals(mSelectedBizId)){
            helper.setTextColor(R.id.item_list_txtTitle, mContext.getResources().getColor(R.color.app_main));
        }

        if(mHasIndicator){
            View indicator = helper.getView(R.id.item_list_selectedIndicator);
            // The indicator is hidden first for the same recycling reason, and only the row whose
            // bizId matches is made visible.
            indicator.setVisibility(View.INVISIBLE);
            if(!StringUtils.isBlank(mSelectedBizId)){
                if(item.bizId.equals(mSelectedBizId)){
                    helper.setBackgroundColor(R.id.item_list_container, mHighlightColor);
                    indicator.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
