/*
 * Plain BaseAdapter that lists gate keys by key name, one text view per row. It uses a view
 * holder, so a recycled row reuses its looked-up TextView instead of searching the layout again.
 */
package com.belnevia.app.im.activity.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.deling.bean.KeyInfo;

import com.belnevia.app.im.R;

import java.util.ArrayList;
import java.util.List;

public class SelectGateForPasscodeAdapter extends BaseAdapter {

	private List<KeyInfo> mDatas = new ArrayList<KeyInfo>();
	private Context mContext;

	public SelectGateForPasscodeAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * Replaces the whole list with the caller's list object rather than appending to it, then
	 * redraws. Later changes made to that list show up on the next redraw.
	 */
	public void addAllData(List<KeyInfo> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.deling_item_selectgateforpasscode_adapter, null);
			holder.tvHavePwd = (TextView) convertView.findViewById(R.id.tv_havepwd);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setData(holder, mDatas.get(position));
		return convertView;
	}

	private void setData(ViewHolder holder, KeyInfo keyInfo) {
		holder.tvHavePwd.setText(keyInfo.getKeyname());
	}

	private class ViewHolder {
		TextView tvHavePwd;
	}
}
