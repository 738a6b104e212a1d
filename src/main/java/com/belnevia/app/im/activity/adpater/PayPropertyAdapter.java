/*
 * Lists property-fee months, each row showing the month name, the sum of its selected fees and a
 * select icon. Tapping the left area toggles the month and all of its fees together, then redraws
 * that row's icon and total and recomputes the grand total. Tapping the right area passes the row
 * position to the listener. Grand totals go to countChange as the number of selected months and
 * the sum of selected fees within them. Selection state lives on the item objects in the list
 * passed in, which is held directly, not copied.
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
import com.belnevia.app.im.entity.PropertyMonthItem;
import com.belnevia.app.im.util.ArithUtil;

import java.util.ArrayList;

public class PayPropertyAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<PropertyMonthItem> mMonthList;
	/**
	 * Must be non-null, because getView and the click handlers call it without a check.
	 */
	private OnItemListener mListener;

	/**
	 * Holds a row's looked-up views and is stored as the row's tag, so findViewById runs only when
	 * the row is inflated.
	 */
	class ItemViewTag {
		private ImageView selectBtn;
		private LinearLayout leftLl, rightLl;
		private TextView monthNameTv;
		private TextView totalTv;
	}

	public PayPropertyAdapter(Context context,
			ArrayList<PropertyMonthItem> monthList, OnItemListener listener) {
		mContext = context;
		mMonthList = monthList;
		mListener = listener;
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mMonthList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMonthList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PropertyMonthItem item = mMonthList.get(position);
		ItemViewTag viewTag;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_pay_property, parent,false);
			viewTag = new ItemViewTag();
			viewTag.leftLl = (LinearLayout) convertView.findViewById(R.id.ipp_left_ll);
			viewTag.rightLl = (LinearLayout) convertView.findViewById(R.id.ipp_right_ll);
			viewTag.selectBtn = (ImageView) convertView.findViewById(R.id.ipp_select_btn);
			viewTag.monthNameTv = (TextView) convertView.findViewById(R.id.ipp_month_tv);
			viewTag.totalTv = (TextView) convertView.findViewById(R.id.ipp_total_tv);
			convertView.setTag(viewTag);
		} else {
			viewTag = (ItemViewTag) convertView.getTag();
		}
		String date = item.getShouldChargeDate();
		// The first four characters are taken as the year and the rest as the month, e.g. "202403"
		// becomes "2024年03月". Null or five-or-fewer characters leave the text view unset.
		if (date != null && date.length() > 5) {
			viewTag.monthNameTv.setText(date.substring(0, 4) + "年"
					+ date.substring(4, date.length()) + "月");
		}
		setItemTotal(viewTag,item);

		setSelectItemView(viewTag.selectBtn,item);
		setItemEven(viewTag,item);
		// Reattached on each bind, so the captured position matches the row currently shown.
		viewTag.rightLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onItemClick(position);
			}
		});
		// This runs on every getView, so countChange fires repeatedly while rows are laid out or
		// scrolled.
		countTotal();
		return convertView;
	}

	private void setItemTotal(ItemViewTag viewTag,PropertyMonthItem item) {
		// The row total counts selected fees even when the month itself is unselected. Example:
		// fees 30 (selected) and 20 (unselected) show "30.0元".
		double total = 0;
		for (PropertyFeeItem feeItem : item.getFeeItemlVOs()) {
			if (feeItem.isSelect()) {
				total = ArithUtil.add(total, feeItem.getPrice());
			}
		}
		viewTag.totalTv.setText(total+"元");
	}

	private void setItemEven(final ItemViewTag viewTag,final PropertyMonthItem item) {
		viewTag.leftLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(item.isSelect()){
					setItemSelectStatus(item,false);
				}else {
					setItemSelectStatus(item,true);
				}
				setSelectItemView(viewTag.selectBtn,item);
				setItemTotal(viewTag,item);
				countTotal();
			}
		});
	}
	/**
	 * The month and all its fees get the same flag, so toggling a month discards any per-fee
	 * choices.
	 */
	private void setItemSelectStatus(PropertyMonthItem item,boolean isChecked){
		item.setSelect(isChecked);
		for (PropertyFeeItem feeItem : item.getFeeItemlVOs()) {
			feeItem.setSelect(isChecked);
		}
	}
	// 统计总金额
	private void countTotal() {
		// Example: month A is selected with a 100 fee selected and a 50 fee unselected, and month
		// B is unselected; the result is countChange(1, 100.0).
		double total = 0;
		int monthCount = 0;
		for (PropertyMonthItem monthItem : mMonthList) {
			if (monthItem.isSelect()) {
				for (PropertyFeeItem feeItem : monthItem.getFeeItemlVOs()) {
					if (feeItem.isSelect()) {
						total = ArithUtil.add(total, feeItem.getPrice());
					}
				}
				monthCount++;
			}
		}
		mListener.countChange(monthCount, total);
	}


	private void setSelectItemView(ImageView btn,PropertyMonthItem item) {
		if(item.isSelect()){
			btn.setImageResource(R.drawable.ic_select_on);
		}else {
			btn.setImageResource(R.drawable.ic_select_off);
		}
	}

	public interface OnItemListener {
		void countChange(int monthCount, double total);
		void onItemClick(int position);
	}
}
