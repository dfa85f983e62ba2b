/*
 * Lists activation code strings with one TextView per row, reusing recycled rows.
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
 * 观赛劵激活码列表
 */
public class ActivationCodeResultAdapter extends android.widget.BaseAdapter {

	private List<String> dataList;
	private LayoutInflater inflater;

	public ActivationCodeResultAdapter(Context context, List<String> dataList) {
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list never asks getView or getItem for a row.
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
		TextView codeTV;
		// A new row stores its TextView directly as the row's tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_activation_code_result, null);
			codeTV = (TextView) convertView.findViewById(R.id.activation_code_result_tv);
			convertView.setTag(codeTV);
		} else {
			codeTV = (TextView) convertView.getTag();
		}
		codeTV.setText(dataList.get(position));
		return convertView;
	}
}
