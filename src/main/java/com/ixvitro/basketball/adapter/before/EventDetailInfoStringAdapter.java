/*
 * Puts each string of the list into the event_detail_string TextView of its own row.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;

import java.util.List;

/**
 * 赛事详情中的一行文字(如协办单位)
 */
public class EventDetailInfoStringAdapter extends android.widget.BaseAdapter {
	private List<String> dataList;
	private LayoutInflater inflater;

	public EventDetailInfoStringAdapter(Context context, List<String> dataList) {
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView never runs for it.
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
		// Recycled rows skip only the inflation. There is no holder, so the TextView is looked up
		// again on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_event_detail_info_string, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.event_detail_string);
		textView.setText(dataList.get(position));
		return convertView;
	}
}
