/*
 * Lists RepairType names and can highlight rows by colour. The caller sets the base colour, the
 * highlight colour, and either a global highlight mode or a selected bizId. convert first paints
 * every row with the base colour, then overrides it with the highlight colour when that row
 * qualifies.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.RepairType;
import com.belnevia.app.im.util.StringUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

public class SimpleRepairTypeAdapter extends QuickAdapter<RepairType> {

    private boolean mHighlightMode = false;

    private int mBackgroundColor;
    private int mHighlightColor;
    Context mContext;
    private String mSelectedBizId;

    public SimpleRepairTypeAdapter(Context pContext) {
        super(pContext, R.layout.item_simple_list);
        // As Android ARGB ints, -1 is opaque white and 0 is fully transparent.
        mBackgroundColor = -1;
        mHighlightColor = 0;
        mContext = pContext;
    }

    /**
     * Unlike setSelectedBizId, this setter and the two colour setters do not call
     * notifyDataSetChanged. Their effect appears on the next bind.
     */
    public void setHighlightMode(boolean pHighlightMode) {
        this.mHighlightMode = pHighlightMode;
    }

    public void setSelectedBizId(String pSelectedBizId) {
        this.mSelectedBizId = pSelectedBizId;
        notifyDataSetChanged();
    }

    public void setBackgroundColor(int pBackgroundColor) {
        this.mBackgroundColor = pBackgroundColor;
    }

    public void setHighlightColor(int pHighlightColor) {
        this.mHighlightColor = pHighlightColor;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, RepairType item) {
        helper.setText(R.id.item_list_txtTitle, item.bizName);
        // The base colour is applied first so that a recycled row which was highlighted earlier
        // gets reset.
        helper.setBackgroundColor(R.id.item_list_container, mBackgroundColor);
        // Because && binds tighter than ||, a row is highlighted when highlight mode is on, or
        // when a non-blank selected id equals the row's bizId. item.bizId is only dereferenced
        // when a selected id is set.
        if (mHighlightMode || !StringUtils.isBlank(mSelectedBizId) && item.bizId.equals(mSelectedBizId)) {

            helper.setBackgroundColor(R.id.item_list_container, mHighlightColor);
        }
    }

}
