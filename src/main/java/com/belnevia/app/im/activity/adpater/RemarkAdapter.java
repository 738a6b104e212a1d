/*
 * Shows each remark as a text label whose text color and background switch between selected and
 * unselected styles, based on remark.isSelect(). Both branches set the color and the background,
 * so a reused row always reflects the current state.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.entity.Remark;
import com.belnevia.app.im.util.viewuitil.ResourceManger;

public class RemarkAdapter extends QuickAdapter<Remark> {

    private Context context;
    public RemarkAdapter(Context context, int curLayoutResId) {
        super(context, curLayoutResId);
        this.context = context;
    }
    @Override
    protected void convert(BaseAdapterHelper helper, Remark remark) {
        TextView remarkName = helper.getView(R.id.remark_tv);
        remarkName.setText(remark.getRemarkName());
        if (remark.isSelect()){
            remarkName.setTextColor(ResourceManger.getColor(context,R.color.app_main));
            remarkName.setBackgroundResource(R.drawable.btn_remark_select_bg);
        }else{
            remarkName.setTextColor(ResourceManger.getColor(context,R.color.text_color_hint));
            remarkName.setBackgroundResource(R.drawable.btn_remark_noselect_bg);
        }
    }
}
