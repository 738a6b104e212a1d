/*
 * Shows paid bills grouped by year for a PinnedHeaderListView. Each row shows its month and total,
 * plus a year title when its year differs from the row before. While scrolling, onScroll passes
 * the first visible position to the list view. getPinnedHeaderState then returns 2 when the next
 * row starts a new year, and configurePinnedHeader writes the year of a given position into the
 * header. Year comparisons only count when both years are above 1000. changeData replaces the
 * whole content in place.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.PaidBillBean;
import com.belnevia.app.im.view.PinnedHeaderListView;

import java.util.ArrayList;

public class HistoryBillAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

    private LayoutInflater mLayoutInflater;

    private ArrayList<PaidBillBean> mPaidBillList;

    private Context mContext;

    public HistoryBillAdapter(Context context){
        mContext = context;
        mPaidBillList = new ArrayList<PaidBillBean>();
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void changeData(ArrayList<PaidBillBean> paidBillList){
        // Contents are copied into the adapter's own list, so the caller may change or reuse its
        // list afterwards.
        mPaidBillList.clear();
        mPaidBillList.addAll(paidBillList);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(mPaidBillList != null){
            return mPaidBillList.size();
        }
        else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing, and isMove relies on this
        // for the last row.
        if(mPaidBillList != null && position < getCount()){
            return mPaidBillList.get(position);
        }
        else{
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder{
        TextView titleTv;

        TextView dateTv;

        TextView statusTv;

        TextView totalTv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.item_history_bill, null);

            holder = new ViewHolder();

            holder.titleTv = (TextView)convertView.findViewById(R.id.ihb_title_tv);
            holder.dateTv = (TextView)convertView.findViewById(R.id.ihb_date_tv);
            holder.totalTv = (TextView)convertView.findViewById(R.id.ihb_total_tv);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag() ;
        }

        PaidBillBean paidBill = (PaidBillBean) getItem(position);

        // 日期
        holder.dateTv.setText(paidBill.getMonth()+"月");

        // 费用
        holder.totalTv.setText(paidBill.getTotalCost()+"元");

        //标题
        if(needTitle(position)){
            // The title carries the row's year with "年" appended.
            int year = paidBill.getYear();
            holder.titleTv.setText(year+"年");
            holder.titleTv.setVisibility(View.VISIBLE);
        }
        else{
            // GONE removes the title's space. The else is needed because a recycled row may still
            // show a title from another position.
            holder.titleTv.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if(view instanceof PinnedHeaderListView){
            PinnedHeaderListView item = (PinnedHeaderListView)view;
            // Hands the first visible position to the list view, which decides how to draw its
            // header.
            item.controlPinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public int getPinnedHeaderState(int position) {
        // 0: 隐藏, 1: 显示, 2: 被推上去
        if(getCount() == 0 || position < 0){
            return 0;
        }

        // If the row at position and the next row have different years, both above 1000, state 2
        // is returned.
        if(isMove(position)){
            return 2;
        }

        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int i, int alpha) {
        // The header text is the year of the item at the given position; alpha is not used here.
        Object obj = getItem(i);

        PaidBillBean paidBill = (PaidBillBean)obj;
        String title = paidBill.getYear()+"年";
        if(!TextUtils.isEmpty(title)){
            final TextView textView = (TextView) header.findViewById(R.id.ihb_header_title_tv);
            textView.setText(title);
        }
    }

    /**
     * 需要在当前项添加标题
     */
    private boolean needTitle(int position){
        /**
         * 第一项一定要title
         */
        if(position == 0){
            return true;
        }

        if (position < 0) {
            return false;
        }

        // If row 4 is in year A and row 5 in year B, both over 1000 and A differs from B, then row
        // 5 gets a title. If either year is 1000 or less, no title is shown for that row.
        PaidBillBean currentObj = (PaidBillBean)getItem(position);
        PaidBillBean previousObj = (PaidBillBean)getItem(position-1);

        if(null!=currentObj && null!=previousObj){

            int year = currentObj.getYear();
            int prevYear = previousObj.getYear();

            if(year>1000 && prevYear>1000){
                if(year != prevYear){
                    return true;
                }else {
                    return false;                }
            }else {
                return false;
            }
        }

        return false;
    }


    /**
     * 日期不一样了
     */
    private boolean isMove(int position) {
        // 分组的第一个要改变日期

        PaidBillBean currentObj = (PaidBillBean) getItem(position);
        // At the last position this is past the end, so getItem returns null and the method
        // returns false.
        PaidBillBean nextObj = (PaidBillBean) getItem(position + 1);

        if(null!=currentObj && null!=nextObj){

            int year = currentObj.getYear();
            int prevYear = nextObj.getYear();

            if(year>1000 && prevYear>1000 && year != prevYear){
                return true;
            }
        }

        return false;

    }
}
