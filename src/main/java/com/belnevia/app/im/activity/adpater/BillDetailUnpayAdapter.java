/*
 * Lists unpaid fee items with a tick icon on each row. Tapping a row's left area flips the item's
 * select flag and reports the new state to the OnItemListener given at construction. The selection
 * lives in each PropertyFeeItem, not in the adapter, so getView redraws the icon from the item
 * every time. The listener receives the list position and the new state, and it must be non-null
 * before any tap.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.PropertyFeeItem;

import java.util.ArrayList;

public class BillDetailUnpayAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private OnItemListener mListener;
    private ArrayList<PropertyFeeItem> mFeeList;
    private Context mContext;

    public BillDetailUnpayAdapter(Context context, ArrayList<PropertyFeeItem> feeList,
                                  OnItemListener listener){
        this.mContext = context;
        // The caller's list is shared by reference, so select flags set here are visible to the
        // caller on the same PropertyFeeItem objects.
        this.mFeeList = feeList;
        this.mListener = listener;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mFeeList.size();
    }

    @Override
    public Object getItem(int i) {
        return mFeeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ItemViewTag viewTag;
        final PropertyFeeItem item = mFeeList.get(i);

        if(view == null){
             view = mInflater.inflate(R.layout.item_bill_detail, viewGroup, false);

             viewTag = new ItemViewTag();
             viewTag.leftLl = (LinearLayout)view.findViewById(R.id.bd_left_ll);
             viewTag.selectBtn = (ImageView)view.findViewById(R.id.bd_select_btn);
             viewTag.titleTv = (TextView)view.findViewById(R.id.bd_title_tv);
             viewTag.dateTv = (TextView)view.findViewById(R.id.bd_date_tv);
             viewTag.totalTv = (TextView)view.findViewById(R.id.bd_total_tv);

             view.setTag(viewTag);
        }else {
            viewTag = (ItemViewTag)view.getTag();
        }

        String cost = item.getChargeItemName();
        viewTag.titleTv.setText(cost);

        String date = item.getBillDate();
        viewTag.dateTv.setText(date);

        double totalCost = item.getPrice();
        viewTag.totalTv.setText(totalCost+"元");

        // Both calls run on every getView, recycled or not. The icon must match this item, and the
        // click handler must be replaced because the old one still holds the item the row showed
        // before.
        setSelectItem(viewTag.selectBtn,item);
        setItemEven(viewTag,i,item);

        return view;
    }

    public void changeDate(){

    }

    /**
     * Puts the click listener on the left area, capturing this binding's position and item as
     * final values.
     */
    private void setItemEven(final ItemViewTag viewTag, final int position, final PropertyFeeItem item){
        viewTag.leftLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is flipped first and the listener is notified after, so it sees the
                // item already in its new state. For example, an unselected item at position 3
                // becomes selected and onItemSelect(3, true) is called.
                if(item.isSelect()){
                    item.setSelect(false);
                    mListener.onItemSelect(position,false);
                }else {
                    item.setSelect(true);
                    mListener.onItemSelect(position,true);
                }

                // Only this row's icon is redrawn, and no notifyDataSetChanged is needed for it.
                setSelectItem(viewTag.selectBtn,item);
            }
        });
    }

    /**
     * Picks ic_select_on or ic_select_off from the item's flag.
     */
    private void setSelectItem(ImageView selectBtn, PropertyFeeItem item){

        if(item.isSelect()){
            selectBtn.setImageResource(R.drawable.ic_select_on);
        }else{
            selectBtn.setImageResource(R.drawable.ic_select_off);
        }
    }

    class ItemViewTag{
        private LinearLayout leftLl;
        private ImageView selectBtn;

        private TextView titleTv;

        private TextView dateTv;

        private TextView totalTv;
    }

    public interface OnItemListener{

        /**
         * 在item被选中的时候触发回调接口
         * @param position  输入需要选中的item的子项
         * @param isCheck   如果被选中的时候，该值为true
         */
        void onItemSelect(int position,boolean isCheck);
    }
}
