/*
 * Keeps an editable list of goods, each row with an id, a name field and a count changed by plus
 * and minus buttons. Each row finds its entity by reading the id shown in the row and scanning the
 * list for a match. The name watcher and the button handlers both work this way, and one onClick
 * on this adapter serves every row's buttons. Plus stops at 99, and minus never lowers a count
 * below 1. Pressing minus at 1 opens a reused dialog that deletes the entity marked in deleteId,
 * or resets it if it is the last one.
 */
package com.belnevia.app.im.activity.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belnevia.app.im.R;
import com.belnevia.app.im.base.BaseAlertDialogBuilder;
import com.belnevia.app.im.entity.GoodsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：物品列表
 */
public class GoodsListAdapter extends BaseAdapter implements View.OnClickListener {

    private List<GoodsEntity> list = new ArrayList<>();
    private Context context;
    private Activity activity;
    private AlertDialog dialog;
    /**
     * Id of the entity awaiting deletion. handleMinus sets it before the dialog opens, and the
     * delete button reads it.
     */
    private int deleteId;
    private boolean isAddOpen = false;


    /**
     * Starts with a single empty entity with id 1, so addItem has a head to read.
     */
    public GoodsListAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        GoodsEntity entity = new GoodsEntity();
        entity.setId(1);
        list.add(entity);
        notifyDataSetChanged();
    }

    /**
     * Copies the given entities into the adapter's own list, so later changes to the caller's list
     * have no effect here.
     */
    public GoodsListAdapter(Context context, Activity activity, List<GoodsEntity> list) {
        this.context = context;
        this.activity = activity;
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    //item添加
    public void addItem() {
        GoodsEntity entity = new GoodsEntity();
        // The new id is the current head's id plus one, and the new entity goes to the front. With
        // a head of id 3, the new row gets id 4. The list must not be empty, because get(0) is
        // read first.
        entity.setId(list.get(0).getId() + 1);
        list.add(0, entity);
        notifyDataSetChanged();
        isAddOpen = true;
    }

    //item移除
    public void removeItem(int position) {
        // Removes by list position, not by entity id.
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public GoodsEntity getItem(int i) {
        return list.get(i);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Listeners that must be attached once per row view are added only when the row is newly
        // inflated.
        boolean isNewView = convertView == null;
        if (isNewView)
            convertView = View.inflate(context, R.layout.item_goods, null);
        //唯一ID
        TextView tv_goods_id = (TextView) convertView.findViewById(R.id.tv_goods_id);
        // The id text must be set before the name below. Setting the name fires the watcher, which
        // finds its entity through this id text.
        tv_goods_id.setText(String.valueOf(list.get(i).getId()));

        //物品名称
        final EditText et_name = (EditText) convertView.findViewById(R.id.et_name);
        // The watcher is added only to new rows. On a recycled row the old watcher stays and still
        // works, because it looks up the entity by the row's id text at the time of each edit.
        if (isNewView)
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LinearLayout rl_goods = (LinearLayout) et_name.getParent();
                // Expects the EditText's parent to hold the count TextView at child 2 and the id
                // TextView at child 4.
                TextView tv_id = (TextView) rl_goods.getChildAt(4);
                TextView tv_num = (TextView) rl_goods.getChildAt(2);
                int tv_id_int = Integer.valueOf(tv_id.getText().toString());
                for (GoodsEntity entity : list) {
                    if (tv_id_int == entity.getId()) {
                        // Typing a name into an entity whose count is 0 raises the count to 1.
                        // Both branches redraw the count and store the name.
                        if (entity.getNum() == 0 && !TextUtils.isEmpty(s.toString())) {
                            entity.setNum(1);
                            tv_num.setText(String.valueOf(entity.getNum()));
                            entity.setName(s.toString());
                        } else {
                            tv_num.setText(String.valueOf(entity.getNum()));
                            entity.setName(s.toString());
                        }
                        break;
                    }
                }
            }
        });
        //数量+
        View iv_add = convertView.findViewById(R.id.iv_add);
        // This adapter is the click listener for the plus and minus buttons of every row, and
        // onClick tells them apart by view id.
        iv_add.setOnClickListener(this);
        //数量-
        View iv_minus = convertView.findViewById(R.id.iv_minus);
        iv_minus.setOnClickListener(this);
        //数量
        TextView tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        // The watcher is already attached, so this setText also runs afterTextChanged and writes
        // the name back to the matching entity.
        if (!TextUtils.isEmpty(list.get(i).getName())) {
            et_name.setText(list.get(i).getName());
        } else {
            et_name.setText("");
        }
        tv_num.setText(String.valueOf(list.get(i).getNum()));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                handleAdd(v);
                break;
            case R.id.iv_minus:
                handleMinus(v);
                break;
        }

    }


    /**
     * Uses the same layout assumption as the name watcher: the count is at child 2 and the id at
     * child 4 of the button's parent.
     */
    private void handleMinus(View v) {
        LinearLayout ll_add = (LinearLayout) v.getParent();
        TextView tv_num = (TextView) ll_add.getChildAt(2);
        TextView tv_id = (TextView) ll_add.getChildAt(4);
        for (GoodsEntity entity : list) {
            if (entity.getId() == Integer.valueOf(tv_id.getText().toString())) {
                // A count below 2 is not decremented; deletion is offered instead. The prompt
                // always appears when other rows exist, and for the only row it appears just when
                // that row has a name.
                if (entity.getNum() < 2) {
                    deleteId = entity.getId();
                    if(list.size()>1) {
                        showCertificateDialog();
                    }else {
                        if(!TextUtils.isEmpty(entity.getName())) {
                            showCertificateDialog();
                        }
                    }
                    // Skips the decrement below for this entity.
                    continue;
                }
                entity.setNum(entity.getNum() - 1);
                tv_num.setText(String.valueOf(entity.getNum()));
            }
        }
    }

    private void handleAdd(View v) {

        LinearLayout ll_add = (LinearLayout) v.getParent();
        TextView tv_num = (TextView) ll_add.getChildAt(2);
        TextView tv_id = (TextView) ll_add.getChildAt(4);

        for (GoodsEntity entity : list) {
            if (entity.getId() == Integer.valueOf(tv_id.getText().toString())) {
                // Caps the count at 99: 98 becomes 99, and 99 stays 99.
                if (entity.getNum() >= 99) {
                    continue;
                }
                entity.setNum(entity.getNum() + 1);
                tv_num.setText(String.valueOf(entity.getNum()));
            }
        }
    }

    private void showCertificateDialog() {
        // A builder is made on every call but used only when no dialog exists yet. After that, the
        // same dialog is shown again.
        AlertDialog.Builder  builder  = new BaseAlertDialogBuilder(activity);
        if(dialog==null) {
            dialog = builder
                    .setMessage("确定删除该物品吗?")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //实现删除功能
                            for (int j = 0; j < list.size(); j++) {
                                // deleteId is read when the button is pressed, not when the dialog
                                // was built, so the reused dialog acts on whichever entity
                                // handleMinus marked last.
                                if (deleteId == list.get(j).getId()) {
                                    // With more than one row, the entity is removed. The only row
                                    // is instead reset to id 1, count 1 and an empty name, so the
                                    // list does not become empty here.
                                    if (list.size() > 1) {
                                        removeItem(j);
                                    } else {
                                        list.get(0).setId(1);
                                        list.get(0).setNum(1);
                                        list.get(0).setName("");
                                        notifyDataSetChanged();
                                    }
                                    break;
                                }
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }

        dialog.show();

    }
}
