/*
 * Binds MsgVO rows to the item_msg layout. Each new holder offsets the unread dot by its
 * background's right padding once. convert then sets the title margin, dot, content and time for
 * each row from the item's read flag and text.
 */
package com.belnevia.app.im.module.msgcenter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.app.im.R;
import com.belnevia.app.im.base.adapter.CBaseAdapter;
import com.belnevia.app.im.util.viewuitil.ViewUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MsgAdapter extends CBaseAdapter<MsgVO, BaseViewHolder> {

    public MsgAdapter() {
        super(R.layout.item_msg);
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        //通知样式兼容
        View ivUnread = holder.getView(R.id.iv_unread);
        // Requires the dot to sit in a RelativeLayout and to have a background drawable; otherwise
        // the cast or getPadding fails.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivUnread.getLayoutParams();
        Rect padding = new Rect();
        ivUnread.getBackground().getPadding(padding);
        // A negative margin equal to the drawable's right padding pulls the visible badge to the
        // edge; 6px of padding gives a -6px margin.
        layoutParams.rightMargin = -padding.right;
        ivUnread.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgVO item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getItem().getTitle());
        // setGone(id, true) makes the view visible, so unread rows show the dot and get a 35dp
        // title margin; read rows hide it and use 14dp.
        if (!item.getItem().isUsed()) {
            ViewUtils.setMargin(tvTitle, null, null, AutoSizeUtils.dp2px(mContext, 35), null);
            helper.setGone(R.id.iv_unread, true);
        } else {
            ViewUtils.setMargin(tvTitle, null, null, AutoSizeUtils.dp2px(mContext, 14), null);
            helper.setGone(R.id.iv_unread, false);
        }
        if (TextUtils.isEmpty(item.getItem().getActionContent())) {
            helper.setGone(R.id.tv_content, false);
            // Clearing the text keeps a recycled row from showing another message's content.
            helper.setText(R.id.tv_content, "");
        } else {
            helper.setGone(R.id.tv_content, true);
            helper.setText(R.id.tv_content, item.getItem().getActionContent());
        }
        helper.setText(R.id.tv_time, item.getTimeStr());
    }
}
