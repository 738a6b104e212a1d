/*
 * Shows a dialog that lists a user's houses, with the default one preselected and its user name
 * shown above the list. Tapping a row moves the default flag to that house, shows its name and
 * records its position in currentId. The confirm view hands the adapter item at that position to
 * the OnOkClickListener and closes the dialog, while the close view only dismisses it. The
 * isDefault flags are changed on the HouseInfoObject instances in the caller's own list.
 */
package com.belnevia.app.im.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.activity.adpater.HouseListAdapter;
import com.belnevia.app.im.entity.HouseInfoObject;
import com.belnevia.app.im.util.DensityUtil;

import java.util.List;

/**
 * Description:选择业主信息弹层
 */
public class SelectHouseListDialog extends Dialog implements  View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView lv_hose_list;
    private Context mContext;
    private HouseListAdapter adapter;
    private int currentId;
    private List<HouseInfoObject> list;

    private TextView tv_owner_name;

    public interface OnOkClickListener {
        void onHouseSelectedListener(HouseInfoObject houseInfo);
    }

    private OnOkClickListener mListener;

    public SelectHouseListDialog(Context context, OnOkClickListener listener, List<HouseInfoObject> list){
        super(context, R.style.iPone_dialogbg);
        this.list = list;
        mContext = context;
        this.mListener = listener;
        setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_house_list, null);
        setContentView(view);
        Window dialogWindow= this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The constructor casts context to Activity here, so the dialog must be built from an
        // Activity.
        lp.width = DensityUtil.getDeviceWidth((Activity) context);

        getViewPointers(view);
    }

    private void getViewPointers(View view) {
        view.findViewById(R.id.oc_close_btn).setOnClickListener(this);
        view.findViewById(R.id.tv_have_a_try).setOnClickListener(this);
        lv_hose_list = (ListView) view.findViewById(R.id.lv_hose_list);
        tv_owner_name =(TextView) view.findViewById(R.id.tv_owner_name);
        adapter = new HouseListAdapter(mContext);
        lv_hose_list.setAdapter(adapter);

        // When several houses are marked default, currentId keeps the last one's index. With none
        // marked, the first house is marked and currentId keeps its initial 0, so an empty list
        // makes list.get(0) throw.
        boolean hasDefault = false;
        for (int i=0; i < list.size(); i++) {
            if (list.get(i).isDefault) {
                hasDefault = true;
                currentId = i;
            }
        }
        if (!hasDefault) {
            list.get(0).isDefault = true;
        }
        adapter.replaceAll(list);
        lv_hose_list.setOnItemClickListener(this);

        // Shows the user name of the marked house; if several are marked, the last one's name is
        // the one that stays.
        for (HouseInfoObject houseInfo : list) {
            if (houseInfo.isDefault) {
                tv_owner_name.setText(houseInfo.userName);
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.oc_close_btn:
                dismiss();
                break;
            case R.id.tv_have_a_try:
                // currentId is the adapter position last tapped, and it starts at the default house. The listener
                // gets that item before the dialog closes.
                this.mListener.onHouseSelectedListener(adapter.getItem(currentId));
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        tv_owner_name.setText(adapter.getItem(i).userName);
        this.currentId = i;
        // Every flag is cleared before the tapped row is marked, so exactly one house is default
        // afterwards; the list is then handed to the adapter again.
        for (HouseInfoObject houseInfo : list) {
            houseInfo.isDefault = false;
        }
        list.get(i).isDefault = true;
        adapter.replaceAll(list);
    }
}
