/*
 * Shows a list of paid fee items, each row with the charge name, bill date and price followed by
 * "元". Rows read straight from the list given to the constructor. getView keeps a recycled row's
 * TextViews in an ItemViewTag, so findViewById runs only when a row is first inflated.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.PropertyFeeItem;

import java.util.ArrayList;

public class BillDetailPaidAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<PropertyFeeItem> mPaidList;
    private Context mContext;

    public BillDetailPaidAdapter(Context context, ArrayList<PropertyFeeItem> paidList){
        this.mContext = context;
        // The caller's list is kept by reference, not copied, so changes to it appear here after
        // notifyDataSetChanged.
        this.mPaidList = paidList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mPaidList.size();
    }

    @Override
    public Object getItem(int i) {
        return mPaidList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ItemViewTag viewTag;
        PropertyFeeItem item = mPaidList.get(i);

        // A null view means no recycled row is available, so the holder is built once and stored
        // as the row's tag for later reuse.
        if(view == null){
            view = mInflater.inflate(R.layout.item_bill_detail_paid, viewGroup, false);
            viewTag = new ItemViewTag();

            viewTag.titleTv = (TextView)view.findViewById(R.id.bdp_title_tv);
            viewTag.dateTv = (TextView)view.findViewById(R.id.bdp_date_tv);
            viewTag.totalTv = (TextView)view.findViewById(R.id.bdp_total_tv);

            view.setTag(viewTag);

        }else {
            viewTag = (ItemViewTag)view.getTag();
        }

        String cost = item.getChargeItemName();
        viewTag.titleTv.setText(cost);

        String date = item.getBillDate();
        viewTag.dateTv.setText(date);

        // The double is appended as is, so a price of 12.5 shows as "12.5元" and 12 as "12.0元".
        double totalCost = item.getPrice();
        viewTag.totalTv.setText(totalCost+"元");

        return view;
    }

    /**
     * Holds the row's three TextViews and lives in the row's tag.
     */
    class ItemViewTag{
        private TextView titleTv;

        private TextView dateTv;

        private TextView totalTv;
    }
}
