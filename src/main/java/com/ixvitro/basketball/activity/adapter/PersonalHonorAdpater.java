/*
 * Shows a list of honor entries grouped under year headers. Each row shows the entry's honor text.
 * A header is shown on the first row, and on any row whose creation-time year token differs from
 * the previous row's token. The list is never sorted here, so entries from the same year must
 * already be adjacent for each year to get one header. updataList replaces the list and triggers a
 * redraw.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.TeamUserHonorDTO;
import com.ixvitro.basketball.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalHonorAdpater extends BaseAdapter {
	/**
	 * Starts empty, so getCount returns 0 until updataList supplies data.
	 */
	private List<TeamUserHonorDTO> dataList = new ArrayList<TeamUserHonorDTO>();
	/**
	 * Holds the holder of the row most recently bound by getView; it only has meaning during that
	 * call.
	 */
	private ViewHolder holder;
	private LayoutInflater inflater;

	public PersonalHonorAdpater(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the caller's list object itself, so the caller's later changes show up on the next
	 * redraw.
	 */
	public void updataList(List<TeamUserHonorDTO> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A fresh row view is built only when there is no recycled one; later bindings fetch
			// its holder through the tag.
			convertView = inflater.inflate(R.layout.adpater_personal_honor,
					null);
			holder = new ViewHolder();
			holder.top = (LinearLayout) convertView
					.findViewById(R.id.top_year_ll);
			holder.yearTV = (TextView) convertView
					.findViewById(R.id.honor_year_tv);
			holder.contextTV = (TextView) convertView
					.findViewById(R.id.honor_content_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeamUserHonorDTO dto = dataList.get(position);
		String[] strs = null;
		// The first row has no previous row to compare with, so it always shows the year header.
		if (position == 0) {
			strs = DateUtil
					.getLongTime3(dto.getCreateTime())
					.split("-");
			holder.top.setVisibility(View.VISIBLE);
			holder.yearTV.setText(strs[0] + "年");
		} else {
			TeamUserHonorDTO dto2 = dataList.get(position - 1);
			// Both rows' formatted creation times are split on '-', and only the first token of
			// each is compared.
			strs = DateUtil
					.getLongTime3(dto.getCreateTime())
					.split("-");
			String[] strs2 = DateUtil
					.getLongTime3(dto2.getCreateTime())
					.split("-");
			// Recycled views keep their old header visibility, so every branch must set it.
			// Example: first tokens A, A, B give headers on rows 0 and 2 only.
			if (strs[0].equals(strs2[0])) {
				holder.top.setVisibility(View.GONE);
			} else {
				holder.top.setVisibility(View.VISIBLE);
				holder.yearTV.setText(strs[0] + "年");
			}
		}
		holder.contextTV.setText(dto.getHonor());
		return convertView;
	}

	class ViewHolder {
		LinearLayout top;
		TextView yearTV;
		TextView contextTV;
	}
}
