/*
 * Shows the user's houses by asset name. The default house gets a visible background and the
 * app_main color; other houses get an invisible background and the text_title3 color. Both colors
 * are resolved once in the constructor. replaceAll copies a new list into the adapter and redraws.
 */
package com.belnevia.app.im.activity.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevia.app.im.R;
import com.belnevia.app.im.entity.HouseInfoObject;

import java.util.ArrayList;
import java.util.List;

public class HouseListAdapter extends BaseAdapter {

	private List<HouseInfoObject> list = new ArrayList<>();
	private Context context;
	private final int black;
	private final int blue;

	public HouseListAdapter(Context context) {
		this.context = context;
		blue = context.getResources()
				.getColor(R.color.app_main);
		black = context.getResources()
				.getColor(R.color.text_title3);
	}

	public void replaceAll(List<HouseInfoObject> list) {
		this.list.clear();
		this.list.addAll(list);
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
	public HouseInfoObject getItem(int i) {
		return list.get(i);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		if (view == null) {
			view = View.inflate(context, R.layout.item_house, null);
		}
		// 是否是默认地址
		View selected_bg = view.findViewById(R.id.selected_bg);
		// 地址信息
		TextView tv_address = (TextView) view.findViewById(R.id.tv_address);

		// Both branches set visibility and color, because a recycled row may still carry the other
		// state. INVISIBLE keeps the background's space in the layout.
		if (getItem(i).isDefault) {
			selected_bg.setVisibility(View.VISIBLE);
			tv_address.setTextColor(blue);
		}else {
			selected_bg.setVisibility(View.INVISIBLE);
			tv_address.setTextColor(black);
		}
		tv_address.setText(getItem(i).getAssetName());
		return view;
	}

}
