/*
 * Shows the keywords of past highlight searches, one text row each, from a list the caller swaps
 * in with setDataList.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 集锦搜索历史关键字
 */
public class SearchRecordHistoryAdapter extends android.widget.BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Starts as an empty list, so the adapter shows no rows before setDataList is called.
	 */
	private List<String> dataList = new ArrayList<String>();

	public SearchRecordHistoryAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 持有传入的列表本身，界面改动后调用notifyDataSetChanged即可
	 */
	public void setDataList(List<String> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list passed to setDataList also counts as empty here.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_search_history, null);
		}
		((TextView) convertView.findViewById(R.id.search_history_tv)).setText(dataList.get(position));
		return convertView;
	}
}
