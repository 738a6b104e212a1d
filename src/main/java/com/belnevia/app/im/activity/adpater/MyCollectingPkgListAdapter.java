/*
 * Binds collecting-package items to list rows. Each row shows a logo, a selection checkbox,
 * express name and bill, explanation, time and a status label. The checkbox appears only for items
 * whose status is "STORAGE". Selection is kept on the item itself: the checkbox listener writes it
 * back and then notifies the optional OnPKGCheckChangeListener. The status label's color is picked
 * by whether the status is "SIGNED", and dividers are shown or hidden by row position.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belnevia.app.im.R;
import com.belnevia.app.im.adapterhelper.BaseAdapterHelper;
import com.belnevia.app.im.adapterhelper.QuickAdapter;
import com.belnevia.app.im.config.AppSetting;
import com.belnevia.app.im.entity.MyCollectingPkgListItem;
import com.belnevia.app.im.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyCollectingPkgListAdapter extends QuickAdapter<MyCollectingPkgListItem> {
    private Context mContext;
    /**
     * Optional; it stays null until setPkGItemCheckListener is called, and the checkbox listener
     * checks it before each call.
     */
    private OnPKGCheckChangeListener listener;

    public void setPkGItemCheckListener(OnPKGCheckChangeListener listener) {
        this.listener = listener;
    }

    public interface OnPKGCheckChangeListener {
        void onPKGCheck(MyCollectingPkgListItem pkg);
    }

    public MyCollectingPkgListAdapter(Context context, int curLayoutResId) {
        super(context, curLayoutResId);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final MyCollectingPkgListItem item) {
        // A blank URL clears the image rather than leaving whatever the view showed before.
        if (!StringUtils.isBlank(item.getImgUrl())) {
            SimpleDraweeView draweeView = helper.getView(R.id.item_my_collecting_pkg_express_logo_iv);
            draweeView.setImageURI(Uri.parse(AppSetting.getFullUrl(item.getImgUrl())));
        } else {
            ((SimpleDraweeView) helper.getView(R.id.item_my_collecting_pkg_express_logo_iv)).setImageURI((Uri) null);
        }
        final CheckBox cb = helper.getView(R.id.cb_select);
        if (cb != null) {
            // The old listener is detached first, so the setChecked calls below cannot fire it and
            // change another item's selection.
            cb.setOnCheckedChangeListener(null);
        }
        if (cb != null && "STORAGE".equals(item.getStatus())) {
            cb.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                if (cb != null) {
                    cb.setChecked(true);
                }
            } else {
                if (cb != null) {
                    cb.setChecked(false);
                }
            }

        } else {
            // Items not in "STORAGE" are forced to unselected, so their data matches the hidden,
            // unchecked box.
            item.setSelected(false);
            if (cb != null) {
                // INVISIBLE rather than GONE keeps the box's space, so row content stays aligned.
                cb.setVisibility(View.INVISIBLE);
                cb.setChecked(false);
            }
        }

        if(cb!=null){
            // This listener is attached only after the checked state is set, so it reacts to user
            // taps and not to binding.
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    item.setSelected(b);
                    if(listener!=null)
                        listener.onPKGCheck(item);
                }
            });
        }
        helper.setText(R.id.item_my_collecting_pkg_express_name_and_bill_tv, item.getExpressName() + " - " + item.getBill());
        helper.setText(R.id.item_my_collecting_pkg_explain_tv, item.getExplain());
        helper.setText(R.id.item_my_collecting_pkg_time_tv, item.getTime());
        helper.setText(R.id.item_my_collecting_pkg_status_type_tv, item.getStatusType());
        // getStatus() must be non-null here, because equals is called on it directly.
        if(item.getStatus().equals("SIGNED")){
            helper.setTextColor(R.id.item_my_collecting_pkg_status_type_tv,mContext.getResources().getColor(R.color.text_title4));
        }else {
            helper.setTextColor(R.id.item_my_collecting_pkg_status_type_tv,mContext.getResources().getColor(R.color.text_price));
        }
        // With 3 rows: position 0 shows both dividers, position 1 shows only the bottom one, and
        // position 2 (the last) hides both. A single row is position 0, so it shows both.
        if (helper.getPosition() != 0 && helper.getPosition() == getCount() - 1) {
            helper.getView(R.id.id_divider).setVisibility(View.GONE);
            helper.getView(R.id.id_divider_top).setVisibility(View.GONE);
        }else if(helper.getPosition() != 0) {
            helper.getView(R.id.id_divider).setVisibility(View.VISIBLE);
            helper.getView(R.id.id_divider_top).setVisibility(View.GONE);
        }else if(helper.getPosition() == 0){
            helper.getView(R.id.id_divider).setVisibility(View.VISIBLE);
            helper.getView(R.id.id_divider_top).setVisibility(View.VISIBLE);
        }
    }
}
