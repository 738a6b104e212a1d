/*
 * Displays a read-only list of image URIs in the same cell layout as SelectPicAdapter, with the
 * remove button hidden. Tapping a cell opens ShowImageActivity with a copy of all URIs and the
 * tapped position, passing false as its last argument.
 */
package com.belnevia.app.im.view;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.app.im.R;
import com.belnevia.app.im.module.showimage.ShowImageActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class ShowPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ShowPicAdapter(Context context) {
        super(R.layout.item_select_pic);
        setOnItemClickListener((adapter, view, position) -> {
            context.startActivity(ShowImageActivity.intent(context, new ArrayList<>(getData()), position, false));
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView sdv = helper.getView(R.id.sdv);
        helper.setGone(R.id.ib_remove, false);
        sdv.setImageURI(item);
    }
}
