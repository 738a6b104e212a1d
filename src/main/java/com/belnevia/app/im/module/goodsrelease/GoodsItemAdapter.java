/*
 * Binds each GoodsEntity to a release-goods row. Typing in the row's name field writes the text
 * straight back into the entity. The row's decrease and increase buttons are passed on as child
 * clicks for the host screen to handle.
 */
package com.belnevia.app.im.module.goodsrelease;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belnevia.app.im.R;
import com.belnevia.app.im.base.adapter.CBaseAdapter;
import com.belnevia.app.im.entity.GoodsEntity;

import java.util.List;

public class GoodsItemAdapter extends CBaseAdapter<GoodsEntity, BaseViewHolder> {
    public GoodsItemAdapter(@Nullable List<GoodsEntity> data) {
        super(R.layout.item_release_goods, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int type) {
        // The watcher is attached once per holder rather than in convert, so recycled rows do not
        // pile up listeners. It looks up the entity by the holder's adapter position at the moment
        // of the edit, so it follows whichever item the row is showing.
        final BaseViewHolder holder = super.createBaseViewHolder(parent, type);
        ((EditText) holder.getView(R.id.et_goods_name)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getItem(holder.getAdapterPosition()).setName(s.toString());
            }
        });
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity item) {
        helper.setText(R.id.et_goods_name, item.getName());
        helper.setText(R.id.tv_num, item.getNum() + "");
        helper.addOnClickListener(R.id.tv_decrease).addOnClickListener(R.id.tv_increase);
    }
}
